package exit;

import com.mibevan.android.MainActivity;

/**
 * The exit dialog's yes: closes the app.
 */
public final class ExitListener implements v5.b_2 {
    public final MainActivity activity;

    public ExitListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void a() {
        // finish() ends this activity only. BridgeTest checks isFinishing after yes.
        activity.finish();
    }
}
