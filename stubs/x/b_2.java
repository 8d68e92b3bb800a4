// Stand-in for a support library's permission helper.
package x;

import android.app.Activity;

public final class b_2 {
    private b_2() { }

    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
