// Stand-in for a library's value taken from the app's context.
package r4.f_2;

import android.content.Context;

public interface a_2 {
    String b(Context context);
}
