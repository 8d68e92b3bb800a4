// Stand-in for a fancy alert-dialog library: what the dialog shows and its buttons' listeners.
package dialog;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

public final class DialogHolder {
    public final WeakReference<Activity> activityRef;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public int backgroundColor;
    public int positiveColor;
    public int negativeColor;
    public int iconRes;
    public int iconVisibility;
    public boolean cancelable;
    public v5.b_2 positiveListener;
    public v5.b_2 negativeListener;
    public Dialog dialog;

    public DialogHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
