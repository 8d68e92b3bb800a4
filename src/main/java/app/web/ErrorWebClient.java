/*
 * Web client for the main view that shows the offline layout when a page load fails and leaves
 * certificate errors to WebView's default handling.
 */
package app.web;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevan.android.MainActivity;

public final class ErrorWebClient extends WebViewClient {

    public final MainActivity activity;

    public ErrorWebClient(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        // The layout is only made visible here; nothing in this class hides it again.
        activity.noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load instead of going on past the certificate error.
        super.onReceivedSslError(view, handler, error);
    }
}
