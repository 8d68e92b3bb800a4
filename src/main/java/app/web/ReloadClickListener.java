/*
 * Click listener chosen by mode: 0 reloads the second web view and hides its no-network layout, 1
 * closes the camera view, and any other mode forwards the click to a ClickDelegate.
 */
package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;
import textinput.ClickDelegate;

public final class ReloadClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The content must be a MainActivity for modes 0 and 1 and a ClickDelegate otherwise; a
     * mismatch throws ClassCastException on click.
     */
    public ReloadClickListener(int mode, Object content) {
        this.mode = mode;
        this.target = content;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                activity.secondWebView.reload();
                activity.nonetView2Layout.setVisibility(View.GONE);
                break;

            case 1:
                ((MainActivity) this.target).closeCameraView();
                break;

            default:
                ((ClickDelegate)this.target).handleClick();
                break;
        }
    }
}
