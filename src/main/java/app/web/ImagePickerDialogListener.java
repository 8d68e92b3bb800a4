/*
 * Dialog click handler that asks the user to pick an image, delivering the result to the activity
 * under its fileChooserRequestCode.
 */
package app.web;

import android.content.DialogInterface;
import android.content.Intent;

import com.mibevan.android.MainActivity;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ImagePickerDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "انتخاب عکس"), activity.fileChooserRequestCode);
    }
}
