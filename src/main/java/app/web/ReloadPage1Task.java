package app.web;

import com.mibevan.android.MainActivity;

/**
 * Mode 0 reloads page 1; mode 1 hands the stored push id to page 1.
 */
public final class ReloadPage1Task implements Runnable {
    public final MainActivity.WebBridge bridge;
    public final int mode;

    public ReloadPage1Task(MainActivity.WebBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public final void run() {
        final MainActivity activity = bridge.activity;
        // Any mode other than 0 takes the push-id branch.
        if (mode == 0) {
            activity.mainWebView.reload();
        } else {
            // With no stored id, the page is handed the text "null".
            String storedId = activity.settings.preferences.getString("UserFCM_ID", "null");
            activity.mainWebView.loadUrl("Javascript:updateFCM('" + storedId + "');");
        }
    }
}
