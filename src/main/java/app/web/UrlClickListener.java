/*
 * Click listener that opens its stored URL with an ACTION_VIEW intent started from the activity.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mibevan.android.MainActivity;

public final class UrlClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public UrlClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate, and startActivity throws ActivityNotFoundException when no
        // app can handle the intent.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
