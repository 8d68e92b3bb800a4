package app.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevan.android.MainActivity;

public final class FallbackWebClient extends WebViewClient {

    public final MainActivity activity;

    public FallbackWebClient(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        // Any load error in the fallback view shows its offline layout; it is not hidden here.
        activity.nonetView2Layout.setVisibility(View.VISIBLE);
    }
}
