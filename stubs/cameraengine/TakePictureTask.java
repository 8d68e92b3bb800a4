// Stand-in for a camera library's capture: takes a plain frame as a JPEG and hands it to the
// view's listeners on the main thread.
package cameraengine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import cameraoptions.CameraFacing;
import com.otaliastudios.cameraview.f_2;

import java.io.ByteArrayOutputStream;

public final class TakePictureTask implements Runnable {
    public final CameraController controller;
    public final f_2.a_2 stub;
    public final boolean snapshot;

    public TakePictureTask(CameraController controller, f_2.a_2 stub, boolean snapshot) {
        this.controller = controller;
        this.stub = stub;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        // A flat 640x480 frame takes the place of a camera picture; cropped 1:1 it gives 480x480.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(controller.view.getFacing() == CameraFacing.FRONT ? Color.rgb(90, 110, 255) : Color.rgb(60, 160, 90));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        stub.a = jpeg.toByteArray();
        f_2 result = new f_2(stub);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (t4.b_2 listener : controller.view.t) {
                listener.a(result);
            }
        });
    }
}
