/*
 * Chrome client for the main web view. When a page finishes loading, its title decides the screen
 * shown: the page content, a can't-connect notice, or a waiting layout. The splash is then
 * replaced by the web view, the color mode is reapplied and fullscreen is turned off. Page alerts
 * become native dialogs that confirm at once. A file request from the page stores its callback in
 * the activity's uploadMessage. If the activity's upload type is "photo", the request then either
 * asks for the missing permissions or opens the activity's image chooser.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mibevan.android.MainActivity;
import com.mibevan.android.R;

import java.util.ArrayList;

public final class MainChromeClient extends WebChromeClient {
  public final MainActivity activity;
  public MainChromeClient(MainActivity activity) { this.activity = activity; }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // The script is released by the confirm below right after show, so it does not wait for
        // the button tap.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("اوکی",
                        new AlertClickListener())
                .create()
                .show();
        result.confirm();
        return true;
    }
    // -------------------- Loading Progress Indicator --------------------------------------
    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        // Everything below runs only once loading reaches 100.
        if (newProgress == 100) {
            // A page without a title reads as "null", which carries neither marker.
            String title = String.valueOf(activity.mainWebView.getTitle());
            // The two checks run separately: a title such as "Android Native - Home" skips both
            // warnings and hides the loading layout, while a "Cloudflare" title skips the
            // can't-connect notice but shows the loading layout and the long toast.
            if (!title.contains("Android Native") && !title.contains("Cloudflare")) {
                activity.cantConnectTextFa.setText(R.string.cantConnectToSV);
                activity.cantConnectTextEn.setText(R.string.emptyText);
                activity.cantConnectLayout.setVisibility(View.VISIBLE);
            }
            if (title.contains("Cloudflare")) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "در حال اتصال به بهترین سرور برای دریافت اطلاعات چند ثانیه صبر کنید", Toast.LENGTH_LONG).show();
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
            }
            activity.splashLayout.setVisibility(View.GONE);
            activity.mainWebView.setVisibility(View.VISIBLE);
            // Mode 1 of the color task is queued on the UI thread, so the bar colors follow the
            // page that just loaded.
            activity.runOnUiThread(new ApplyColorModeTask(1, activity));
            // Swapping the fullscreen flag for force-not-fullscreen brings the status bar back
            // once the splash is gone.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Since the page is loaded, the dialog can be dismissed
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
    // -------------------------------------------- file upload method ------------------------------------------------------
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A previous unanswered chooser callback is answered with null, which WebView treats as
        // cancelled, before the new callback takes its place.
        if(activity.uploadMessage != null) {
            activity.uploadMessage.onReceiveValue(null);
        }
        activity.uploadMessage = filePathCallback;
        // With any other upload type, the callback is stored but nothing opens, so it stays
        // pending until a later request answers it with null.
        if(activity.uploadSelectorType.equals("photo")) {
            // collect the required permissions that are not granted yet
            ArrayList<String> missing = new ArrayList<>();
            boolean permReady = false;
            // Each required permission is checked against this app's own process and user id; a
            // null entry stops the loop with a NullPointerException.
            for (String permission : activity.REQUIRED_SDK_PERMISSIONS) {
                Context applicationContext = activity.getApplicationContext();
                if (permission == null) {
                    throw new NullPointerException("permission must be non-null");
                }
                if (applicationContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                // Only the missing permissions are requested. For example, with two required and
                // one already granted, the array holds one. permReady stays false, so the chooser
                // waits for a later request.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), activity.REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                permReady = true;
            }
            if(permReady){
                // Open image chooser dialog
                activity.showImageChooserDialog();
            }
        }
        // True is returned on every path, so WebView always leaves the stored callback to the app.
        return true;
    }
}
