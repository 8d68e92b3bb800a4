/*
 * Stateless click listener whose every click is ignored.
 */
package app.web;

import android.view.View;

public final class EmptyClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // A click changes nothing.
    }
}
