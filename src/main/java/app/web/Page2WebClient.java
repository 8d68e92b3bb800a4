package app.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevan.android.MainActivity;

/**
 * Page 2's load errors. OpenPage2Task hides this offline layout again on the next open.
 */
public final class Page2WebClient extends WebViewClient {

    public final MainActivity activity;

    public Page2WebClient(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        // Any load error in page 2's web view shows its offline layout; it is not hidden here.
        activity.nonetView2Layout.setVisibility(View.VISIBLE);
    }
}
