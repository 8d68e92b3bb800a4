package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the site's address from the setup answer and the saved colours.
 */
public final class AppSettings {
    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        // All the keys live in one private file named "settings". Every reader must use this name.
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final String getBaseUrl() {
        // This returns an empty string until a setup answer has saved an address.
        return preferences.getString("baseUrl", "");
    }

    // The colour that setColorMode saved; white when none is saved.
    public final String getStatusBarColor() {
        return preferences.getString("setBackColor", "#ffffff");
    }
}
