// Stand-in for the outside library TourGuide (package tourguide.tourguide); not its real code.
package tourguide.tourguide;

public class ToolTip {
    String mTitle;

    public ToolTip setTitle(String title) {
        mTitle = title;
        return this;
    }
}
