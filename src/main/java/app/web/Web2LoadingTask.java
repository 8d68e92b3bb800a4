package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

/**
 * Page 2 shows its loading state again until CropChromeClient sees the page loaded.
 */
public final class Web2LoadingTask implements Runnable {
    public final int mode;
    public final MainActivity.WebBridge bridge;
    public final String closeBtn;

    public Web2LoadingTask(int mode, MainActivity.WebBridge bridge, String closeBtn) {
        this.mode = mode;
        this.bridge = bridge;
        this.closeBtn = closeBtn;
    }

    @Override
    public final void run() {
        // Only visibility changes and nothing is loaded here. The view stays hidden until
        // CropChromeClient next sees a page loaded.
        final MainActivity activity = bridge.activity;
        activity.web2ProgressBar.setVisibility(View.VISIBLE);
        activity.secondWebView.setVisibility(View.GONE);
    }
}
