package app.web;

import android.view.View;

public final class DefaultClickListener implements android.view.View.OnClickListener {
    public final int mode;

    public DefaultClickListener(int mode) {
    	this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // The click has no effect whatever the mode.
    }
}
