/*
 * Dialog click handler chosen by mode. Mode 0 opens the system details screen for this app, and
 * any other mode answers the activity's pending file chooser callback with null and clears it.
 */
package app.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.ValueCallback;

import com.mibevan.android.MainActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public SettingsDialogListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                // Uri.fromParts yields package: followed by this app's package name, which the
                // details screen uses to pick the app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                
                // The settings screen is started in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;

            default:
                ValueCallback callback = activity.uploadMessage;

                // Cancel the pending file chooser request
                if (callback != null) {
                    callback.onReceiveValue(null);
                }
                // Cleared after the answer, so a repeated click finds null and does nothing.
                activity.uploadMessage = null;

                break;
        }
    }
}
