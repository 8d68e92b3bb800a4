package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

/**
 * Closes page 2.
 */
public final class ClosePage2Task implements Runnable {
    public final int mode;
    public final Object target;

    public ClosePage2Task(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must be a MainActivity or this cast throws. A value of 0 marks page 2 as
        // closed again.
        MainActivity activity = (MainActivity) target;
        activity.web2Layout.setVisibility(View.GONE);
        activity.page2Open = 0;
    }
}
