package app.web;

import android.content.pm.PackageManager;

import com.mibevan.android.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the setup answer: the site's address, the lowest app version still served, an update
 * note and the store's address.
 */
public final class ConfigResponseListener implements h1.p.b_2 {
    public final int mode;
    public final MainActivity activity;

    public ConfigResponseListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void a(Object response) {
        try {
            // The answer must be a JSON object holding all four keys. A missing key or an
            // unreadable number throws JSONException.
            JSONObject setup = new JSONObject((String) response);
            String baseUrl = setup.getString("baseUrl");
            int minVersion = setup.getInt("minVersion");
            String updateNote = setup.getString("updateNote");
            String storeUrl = setup.getString("storeUrl");
            // The address is saved before the version check, so it is kept even when an update is
            // required.
            activity.settings.preferences.edit().putString("baseUrl", baseUrl).apply();

            int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Equal versions load the site. Only a lower installed version shows the update note.
            if (version < minVersion) {
                activity.runOnUiThread(new ActionRunnable(0, activity, updateNote));
                activity.updateButton.setOnClickListener(new UrlClickListener(activity, storeUrl));
            } else {
                activity.mainWebView.loadUrl(baseUrl);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // An answer that can't be read is a failed setup call.
            new CallbackAdapter(activity).a(e);
        }
    }
}
