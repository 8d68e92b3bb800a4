package app.web;

import com.mibevan.android.MainActivity;

/**
 * Applies the saved colour mode once the main page has loaded.
 */
public final class ApplyColorModeTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public ApplyColorModeTask(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Anything other than a saved "dark", including no saved value at all, gives the light theme.
     */
    @Override
    public final void run() {
        if (activity.settings.preferences.getString("setColorMode", "light").equals("dark")) {
            MainActivity.applyDarkTheme(activity);
        } else {
            MainActivity.applyLightTheme(activity);
        }
    }
}
