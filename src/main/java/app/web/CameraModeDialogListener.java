/*
 * Dialog click handler that sets the camera up for front-facing JPEG pictures with audio off,
 * shows and opens it, then resets the upload and capture flags and builds the file name for the
 * coming picture.
 */
package app.web;

import android.content.DialogInterface;
import android.view.View;

import cameraoptions.CameraAudio;
import cameraoptions.CameraFacing;
import cameraoptions.CameraMode;
import cameraoptions.CameraPictureFormat;
import com.mibevan.android.MainActivity;

public final class CameraModeDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CameraModeDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MainActivity activity = this.activity;

        // All options are applied before open() is called.
        activity.cameraView.setMode(CameraMode.PICTURE);
        activity.cameraView.setPictureFormat(CameraPictureFormat.JPEG);
        activity.cameraView.setAudio(CameraAudio.OFF);
        activity.cameraView.setFacing(CameraFacing.FRONT);
        activity.cameraLayout.setVisibility(View.VISIBLE);
        activity.cameraView.setVisibility(View.VISIBLE);
        activity.cameraView.open();

        activity.uploadProcess = 1;
        activity.captureRequested = 0;

        // Integer division drops the milliseconds, so a clock of 5999 ms gives 5 and a name ending
        // in -5.jpg.
        activity.pendingTitle = "ExampleApp-" + Long.toString(System.currentTimeMillis() / 1000) + ".jpg";
    }
}
