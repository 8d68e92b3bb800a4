package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

/**
 * Opens page 2; its web view stays hidden behind the progress bar until CropChromeClient sees
 * the page loaded.
 */
public final class OpenPage2Task implements Runnable {
    public final MainActivity.WebBridge bridge;
    public final String url;
    public final String title;

    public OpenPage2Task(MainActivity.WebBridge bridge, String url, String title) {
        this.bridge = bridge;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        final MainActivity activity = bridge.activity;
        activity.page2Open = 1;
        activity.web2TitleText.setText(title);
        // Any offline layout from an earlier load is cleared. The view stays hidden behind the
        // progress bar until the page reports it has loaded.
        activity.nonetView2Layout.setVisibility(View.GONE);
        activity.secondWebView.setVisibility(View.GONE);
        activity.web2ProgressBar.setVisibility(View.VISIBLE);
        activity.web2Layout.setVisibility(View.VISIBLE);
        activity.secondWebView.loadUrl(url);
    }
}
