// Stand-in for the outside library TourGuide (package tourguide.tourguide); not its real code.
package tourguide.tourguide;

public class Overlay {
}
