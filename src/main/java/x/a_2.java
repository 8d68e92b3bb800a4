package x;

import com.mibevan.android.MainActivity;

/**
 * Applies the saved colour mode once the main page has loaded.
 */
public final class a_2 implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public a_2(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.settings.preferences.getString("setColorMode", "light").equals("dark")) {
            MainActivity.applyDarkTheme(activity);
        } else {
            MainActivity.applyLightTheme(activity);
        }
    }
}
