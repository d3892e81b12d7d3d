// Stand-in for the outside library TourGuide (package tourguide.tourguide); not its real code.
// Written from this program's calls only: playOn shows the tooltip's title in a PopupWindow
// anchored to the view, cleanUp dismisses it.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TourGuide {

    public enum Technique {
        Click
    }

    private final Activity mActivity;
    private ToolTip mToolTip;
    private PopupWindow mPopup;
    private boolean mCleanedUp;

    private TourGuide(Activity activity) {
        mActivity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    /**
     * The technique is ignored here; TourGuide uses it to animate its pointer.
     */
    public TourGuide with(Technique technique) {
        return this;
    }

    /**
     * The pointer is dropped here, while TourGuide draws it over the target view.
     */
    public TourGuide setPointer(Pointer pointer) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        mToolTip = toolTip;
        return this;
    }

    /**
     * The overlay is dropped, so nothing dims the screen here, unlike TourGuide.
     */
    public TourGuide setOverlay(Overlay overlay) {
        return this;
    }

    public TourGuide playOn(final View view) {
        TextView text = new TextView(mActivity);
        text.setText(mToolTip != null ? mToolTip.mTitle : "");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xFF1A4E8A);
        text.setPadding(24, 16, 24, 16);
        mPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The anchor has no window until it is attached, so the popup is shown once it is.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!mCleanedUp && view.getWindowToken() != null && !mActivity.isFinishing()) {
                    mPopup.showAsDropDown(view);
                }
            }
        });
        return this;
    }

    public void cleanUp() {
        mCleanedUp = true;
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }
}
