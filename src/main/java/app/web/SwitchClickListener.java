/*
 * Click listener chosen by mode. Mode 0 flips the camera between front and back, mode 1 switches a
 * text field between masked and plain text, and other modes run the dialog holder's positive
 * listener and then dismiss the dialog.
 */
package app.web;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import cameraoptions.CameraFacing;
import com.mibevan.android.MainActivity;
import dialog.DialogHolder;
import textinput.PasswordToggleDelegate;

public final class SwitchClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;

    public SwitchClickListener(int i, Object activity) {
        this.mode = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                // FRONT becomes BACK; any other facing becomes FRONT.
                activity.cameraView.setFacing(activity.cameraView.getFacing() == CameraFacing.FRONT ? CameraFacing.BACK : CameraFacing.FRONT);
                break;

            case 1:
                PasswordToggleDelegate holder = (PasswordToggleDelegate) this.target;
                TextView passwordInput = holder.textView;

                // With no text view the click does nothing.
                if (passwordInput != null) {
                    boolean passwordShown = false;
                    // Captured before the transformation change so it can be restored after it;
                    // getSelectionEnd returns -1 when there is no selection.
                    int selectionEnd = passwordInput.getSelectionEnd();

                    // The flag is true exactly when the text is currently masked, so masked text
                    // becomes plain and plain text becomes masked.
                    if (holder.textView != null && holder.textView.getTransformationMethod() instanceof PasswordTransformationMethod)
                        passwordShown = true;

                    // Toggle between masked and plain text, keeping the cursor position
                    holder.textView.setTransformationMethod(
                            passwordShown ? null : PasswordTransformationMethod.getInstance()
                    );
                    // With the cursor at 4 it returns to 4; a -1 from no selection skips the
                    // restore.
                    if (selectionEnd >= 0) {
                        holder.textView.setSelection(selectionEnd);
                    }

                    // This runs after the switch, so the icon update sees the new transformation
                    // method.
                    holder.refreshEndIcon();
                }
                break;

            default:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                // The listener runs before the dialog is dismissed.
                dialogHolder.positiveListener.a();
                dialogHolder.dialog.dismiss();
                break;
        }
    }

}
