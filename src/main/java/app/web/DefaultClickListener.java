package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

public final class DefaultClickListener implements android.view.View.OnClickListener {
    public final int mode;

    public DefaultClickListener(int mode) {
    	this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Both branches only read a static value, so the click has no effect whatever the mode.
        switch(this.mode) {
            case 0: {
                int defaultCode = MainActivity.defaultCode;
                break;
            }

            default: {
                int defaultCode = MainActivity.defaultCode;
                break;
            }
        }
    }
}
