/*
 * Click listener for MainActivity: mode 0 reloads the main web view and hides the no-network
 * layout, and any other mode posts a ClosePage2Task to the UI thread.
 */
package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

public final class ActivityClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                activity.mainWebView.reload();
                activity.noNetLayout.setVisibility(View.GONE);
                break;

            default:
                // runOnUiThread runs the task at once when already on the UI thread, otherwise it
                // queues it.
                activity.runOnUiThread(
                    new ClosePage2Task(1, activity)
                );
        }
    }
}
