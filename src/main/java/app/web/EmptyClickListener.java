package app.web;

import android.view.View;

import com.mibevan.android.MainActivity;

public final class EmptyClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Reads a static value and discards it, so a click changes nothing.
        int defaultCode = MainActivity.defaultCode;
    }
}
