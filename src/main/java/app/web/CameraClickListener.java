/*
 * Click listener with three behaviours chosen by mode. Mode 0 recreates the activity, mode 1
 * queues a picture capture on the camera controller and flags the capture, and other modes call
 * the dialog holder's negative listener and then dismiss the dialog.
 */
package app.web;

import android.app.Activity;
import android.view.View;

import cameraengine.CameraController;
import cameraengine.TakePictureTask;
import camerastate.EngineState;
import com.mibevan.android.MainActivity;
import com.otaliastudios.cameraview.CameraView;
import dialog.DialogHolder;

public final class CameraClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;

    public CameraClickListener(int mode, Object o) {
        this.mode = mode;
        this.target = o;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ((Activity) this.target).recreate();
                break;

            case 1:
                MainActivity activity = (MainActivity) this.target;
                
                final CameraView cameraView = activity.cameraView;
                final com.otaliastudios.cameraview.f_2.a_2 callback = new com.otaliastudios.cameraview.f_2.a_2();
                final CameraController controller = cameraView.p;

                // The snapshot flag is read at click time and fixed into the task.
                final boolean snapshot = controller.snapshot;
                // The capture is queued on the controller's scheduler for EngineState.BIND, not
                // run inside onClick.
                controller.scheduler.schedule(
                    "take picture",
                    EngineState.BIND,
                    new TakePictureTask(controller, callback, snapshot));
                
                // Set as soon as the task is queued, not when the picture arrives;
                // CameraModeDialogListener resets it to 0.
                activity.captureRequested = 1;
                break;

            default:
                DialogHolder holder = (DialogHolder) this.target;

                holder.negativeListener.a();
                holder.dialog.dismiss();
                break;
        }
    }
}
