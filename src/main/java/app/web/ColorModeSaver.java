/*
 * Runnable that stores the colour mode and background colour in preferences, then applies the dark
 * theme when the mode is "dark" and the light theme for anything else.
 */
package app.web;

import com.mibevan.android.MainActivity;

public final class ColorModeSaver implements Runnable {
    public final MainActivity.WebBridge bridge;
    public final String colorMode;
    public final String backColor;

    public ColorModeSaver(MainActivity.WebBridge bridge, String colorMode, String backColor) {
        this.bridge = bridge;
        this.colorMode = colorMode;
        this.backColor = backColor;
    }

    @Override
    public final void run() {
        // Two separate edits, each written by apply() without waiting for disk.
        bridge.activity.settings.preferences.edit().putString("setColorMode", colorMode).apply();
        bridge.activity.settings.preferences.edit().putString("setBackColor", backColor).apply();

        // The comparison is exact and case-sensitive, so "Dark" selects the light theme, and a
        // null mode throws here.
        if (colorMode.equals("dark")) {
            MainActivity.applyDarkTheme(bridge.activity);
        } else {
            MainActivity.applyLightTheme(bridge.activity);
        }
    }
}
