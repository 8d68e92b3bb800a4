// Stand-in for a fancy alert-dialog library: a button with no listener of its own closes the
// dialog.
package ui;

import android.view.View;

import dialog.DialogHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogHolder holder;

    public DialogClickListener(int mode, DialogHolder holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }
}
