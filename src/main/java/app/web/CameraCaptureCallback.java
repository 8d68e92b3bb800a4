package app.web;

import android.os.Handler;
import android.view.View;

import com.mibevan.android.MainActivity;

import java.io.File;

public final class CameraCaptureCallback extends t4.b_2 {

    public final MainActivity activity;

    public CameraCaptureCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public final void a(com.otaliastudios.cameraview.f_2 result) {
        // The pending flag is cleared before the captureRequested check, so it is reset even when
        // the picture is dropped.
        activity.uploadProcess = 0;
        // The picture is saved only when captureRequested is 1; otherwise the captured bytes are
        // discarded.
        if(activity.captureRequested == 1) {
            activity.cameraLayout.setVisibility(View.GONE);
            activity.cameraView.close();
            File file = MainActivity.getStorageFile(activity.pendingTitle);

            PictureFileCallback fileCallback = new PictureFileCallback(this);
            byte[] data = result.a;
            // The picture bytes are written to the file on a background thread.
            t4.e_2 writeTask = new t4.e_2(data, file, new Handler(), fileCallback);
            h5.j_2.a("FallbackCameraThread").c.post(writeTask);
        }
    }
}
