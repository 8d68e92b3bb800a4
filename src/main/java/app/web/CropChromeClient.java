/*
 * Chrome client for the second web view, handling its page alerts, its loading display and its
 * file uploads. A page alert becomes a native dialog. When loading finishes, the view is revealed
 * and the activity's loading dialog is closed. A file request stores the page's callback in the
 * activity's uploadMessage and opens the cropper activity, whose result comes back under request
 * code 203.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mibevan.android.MainActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropChromeClient extends WebChromeClient {
  public final MainActivity activity;
  public CropChromeClient(MainActivity activity) { this.activity = activity; }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is shown without waiting for a tap, and confirm follows at once, so the
        // page's script resumes before the user presses the button.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message) // message
                .setPositiveButton("اوکی",
                        new ConfirmClickListener())
                .create()
                .show();
        result.confirm();
        // Returning true tells WebView the alert was handled, so its own default alert dialog is
        // not shown as well.
        return true;
    }
    // -------------------- Loading Progress Indicator --------------------------------------
    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        // Only the final value 100 reveals the view; earlier progress values leave it hidden and
        // the bar showing.
        if (newProgress == 100) {
            activity.secondWebView.setVisibility(View.VISIBLE);
            activity.web2ProgressBar.setVisibility(View.GONE);
            // Since the page is loaded, the dialog can be dismissed
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
    // -------------------------------------------- file upload method ------------------------------------------------------
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        // An earlier request that was never answered gets null, which WebView reads as a cancel;
        // otherwise that request would be left pending when the new callback replaces it.
        if(activity.uploadMessage != null) {
            activity.uploadMessage.onReceiveValue(null);
        }
        activity.uploadMessage = filePathCallback;
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        options.outputCompressQuality = 70;
        // A fixed 4:4 ratio keeps the crop square, and the result is saved as JPEG at quality 70.
        options.aspectRatioX = 4;
        options.aspectRatioY = 4;
        options.fixAspectRatio = true;
        // Checks the option values before they are parcelled into the intent.
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The crop result arrives in the activity's result handler under code 203, where
        // uploadMessage still holds the page's callback.
        activity.startActivityForResult(intent, 203); // get image from cropper result

        return true;
    }
}
