package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mibevan.android.MainActivity;
import com.otaliastudios.cameraview.FileCallback;

import java.io.File;

/**
 * The camera's saved picture: cropped as a gallery pick is; a picture that could not be saved
 * answers the page as a cancelled pick does.
 */
public final class PictureFileCallback implements FileCallback {
    public final CameraCaptureCallback callback;

    public PictureFileCallback(CameraCaptureCallback callback) { this.callback = callback; }

    @Override
    public final void onFileReady(File file) {
        MainActivity activity = callback.activity;
        // Both answers reuse the file chooser's request code, so onActivityResult takes the
        // picture as that chooser's result.
        if (file == null) {
            activity.onActivityResult(activity.fileChooserRequestCode, Activity.RESULT_CANCELED, null);
        } else {
            // The file's URI goes in the intent's data, where a gallery pick puts it.
            activity.onActivityResult(activity.fileChooserRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }
}
