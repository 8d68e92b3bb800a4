package androidx.emoji2.text;

import android.view.View;

import com.mibevan.android.MainActivity;

/**
 * Closes page 2.
 */
public final class m implements Runnable {
    public final int mode;
    public final Object target;

    public m(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) target;
        activity.web2Layout.setVisibility(View.GONE);
        activity.page2Open = 0;
    }
}
