/*
 * A Runnable that carries a target, a string argument and a mode, so page requests can be replayed
 * on the UI thread. Mode 0 treats the target as the activity and opens one of the user's posts: it
 * shows the loading layout and hides the main view before loading. Any other mode treats the
 * target as the web bridge and follows the page's show or hide request. A show request marks
 * sweetAlertOpen and recolors the status and navigation bars. Any other value clears the flag and
 * reapplies the stored theme.
 */
package app.web;

import android.graphics.Color;
import android.view.View;

import com.mibevan.android.MainActivity;

public final class UiTask implements Runnable {

  public final int mode;
  public final Object target;

  public final String argument;
  public UiTask(Object target, String argument, int mode) {
    this.mode = mode;
        this.target = target;

        this.argument = argument;
    }

  @Override
  public final void run() {
    switch (mode) {
      case 0: { // post link
        final MainActivity activity = (MainActivity) target;
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.mainWebView.setVisibility(View.GONE);
            // The post id goes after the fragment marker, so an argument of 42 loads the base URL
            // followed by "profile/my-posts#postID42".
            activity.mainWebView.loadUrl(activity.settings.getBaseUrl() + "profile/my-posts#postID" + argument);
            break;
        }
      default: { // "show" or hide request from the page
        final MainActivity.WebBridge bridge = (MainActivity.WebBridge) target;
                // Every argument other than "show" takes the hide branch; a null argument throws
                // NullPointerException here.
                if(argument.equals("show")) {
                    bridge.activity.sweetAlertOpen = 1;
                    // Both color modes give the bars the stored setStatusbarcolorSW value, which
                    // defaults to white.
                    if (bridge.activity.settings.preferences.getString("setColorMode", "light").equals("dark")){
                        // A stored value that Color.parseColor cannot read throws
                        // IllegalArgumentException, and the bars keep their old color.
                        bridge.activity.getWindow().setStatusBarColor(Color.parseColor(bridge.activity.settings.preferences.getString("setStatusbarcolorSW", "#ffffff")));
                        bridge.activity.getWindow().setNavigationBarColor(Color.parseColor(bridge.activity.settings.preferences.getString("setStatusbarcolorSW", "#ffffff")));
                    }
                    else {
                        bridge.activity.getWindow().setStatusBarColor(Color.parseColor(bridge.activity.settings.preferences.getString("setStatusbarcolorSW", "#ffffff")));
                        bridge.activity.getWindow().setNavigationBarColor(Color.parseColor(bridge.activity.settings.preferences.getString("setStatusbarcolorSW", "#ffffff")));
                    }
                }
                else {
                    // The flag is cleared before the theme call; any stored mode other than "dark"
                    // falls through to the light theme.
                    bridge.activity.sweetAlertOpen = 0;
                    if (bridge.activity.settings.preferences.getString("setColorMode", "light").equals("dark")){
                        MainActivity.applyDarkTheme(bridge.activity);
                    }
                    else {
                        MainActivity.applyLightTheme(bridge.activity);
                    }

                }
            }
        }
    }
}
