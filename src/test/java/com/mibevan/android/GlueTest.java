package com.mibevan.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.StateSet;
import android.widget.CheckBox;
import android.widget.EditText;

import app.web.ActionRunnable;
import app.web.CallbackAdapter;
import app.web.ResultConverter;
import app.web.SwitchClickListener;
import completion.CompletionSource;
import components.DeferredProvider;
import drawable.StateDrawable;
import textinput.PasswordToggleDelegate;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library glue that the app's classes carry, and StateDrawable. */
@RunWith(RobolectricTestRunner.class)
public class GlueTest {

    /**
     * This fills the registration task with the bundle and returns what CallbackAdapter makes of
     * it, or throws its IOException.
     */
    private static Object registration(Bundle bundle) {
        t2.i_2 task = new t2.i_2();
        task.c(bundle);
        return new CallbackAdapter(null).a(task);
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private static void assertFailure(String message, Bundle bundle) {
        IOException failure = assertThrows(IOException.class, () -> registration(bundle));
        assertEquals(message, failure.getMessage());
    }

    @Test
    public void registrationAnswerRules() {
        // A registration id or an unregistered value comes back unchanged.
        assertEquals("token-1", registration(bundle("registration_id", "token-1")));
        assertEquals("gone", registration(bundle("unregistered", "gone")));
        // The error code RST is renamed; other error codes pass through as the message.
        assertFailure("INSTANCE_ID_RESET", bundle("error", "RST"));
        assertFailure("TOO_MANY_REGISTRATIONS", bundle("error", "TOO_MANY_REGISTRATIONS"));
        // An empty bundle and a null bundle both mean the service was not available.
        assertFailure("SERVICE_NOT_AVAILABLE", new Bundle());
        assertFailure("SERVICE_NOT_AVAILABLE", null);
    }

    @Test
    public void deferredProviderIsProvidedOnce() {
        DeferredProvider holder = new DeferredProvider();
        inject.ValueProvider[] handed = new inject.ValueProvider[1];
        // The pending handler receives the provider once it is set.
        holder.pendingHandler = provider -> handed[0] = provider;
        new ActionRunnable(2, holder, (inject.ValueProvider) () -> "value").run();
        assertEquals("value", holder.get());
        assertEquals("value", handed[0].get());
        // A second provide throws IllegalStateException and leaves the first value in place.
        assertThrows(IllegalStateException.class, () -> new ActionRunnable(2, holder, (inject.ValueProvider) () -> "again").run());
        assertEquals("value", holder.get());
    }

    @Test
    public void sequencedWorkCompletesItsTask() {
        CompletionSource done = new CompletionSource();
        // The sequencer's result completes the task. A thrown exception fails it with that exact
        // cause and no result.
        new ActionRunnable(3, (work.Sequencer) () -> 42, done).run();
        assertEquals(42, done.task.result);

        CompletionSource failed = new CompletionSource();
        IllegalArgumentException cause = new IllegalArgumentException("bad");
        new ActionRunnable(3, (work.Sequencer) () -> { throw cause; }, failed).run();
        assertSame(cause, failed.task.exception);
        assertNull(failed.task.result);
    }

    @Test
    public void cursorConverters() {
        MatrixCursor count = new MatrixCursor(new String[]{"n"});
        // An empty cursor counts as 0.
        assertEquals(0L, new ResultConverter(1).apply(count));
        count.addRow(new Object[]{7L});
        // Moving back before the first row lets the converter walk the cursor from the start.
        count.moveToPosition(-1);
        assertEquals(7L, new ResultConverter(1).apply(count));

        MatrixCursor rows = new MatrixCursor(new String[]{"id", "backend", "priority", "extras"});
        rows.addRow(new Object[]{1, "cct", 2, "AQI="});
        rows.addRow(new Object[]{2, "log", 0, null});
        @SuppressWarnings("unchecked")
        List<m1.j_2> contexts = (List<m1.j_2>) new ResultConverter(2).apply(rows);
        assertEquals(2, contexts.size());
        assertEquals("cct", contexts.get(0).backendName);
        // Priority 2 maps to HIGHEST and 0 to DEFAULT. Extras are read as base64, and a null extra
        // stays null.
        assertEquals(w1.a_2.HIGHEST, contexts.get(0).priority);
        assertArrayEquals(new byte[]{1, 2}, contexts.get(0).extras);
        assertEquals(w1.a_2.DEFAULT, contexts.get(1).priority);
        assertNull(contexts.get(1).extras);
    }

    @Test
    public void stateDrawablePicksTheFirstMatchAndFallsBackToTheWildcard() {
        StateDrawable.StateDrawableState state = new StateDrawable.StateDrawableState(null, null, null);
        ColorDrawable pressed = new ColorDrawable(1);
        ColorDrawable pressedAgain = new ColorDrawable(2);
        ColorDrawable other = new ColorDrawable(3);
        state.children[0] = pressed;
        state.stateSets[0] = new int[]{android.R.attr.state_pressed};
        state.children[1] = pressedAgain;
        state.stateSets[1] = new int[]{android.R.attr.state_pressed};
        state.children[2] = other;
        state.stateSets[2] = StateSet.WILD_CARD;
        // index 3 makes all three slots count.
        state.index = 3;

        StateDrawable drawable = (StateDrawable) state.newDrawable();
        // The first matching set wins even though slot 1 matches too. An unmatched state falls to
        // the wildcard.
        assertTrue(drawable.setState(new int[]{android.R.attr.state_pressed}));
        assertSame(pressed, drawable.currentDrawable);
        assertTrue(drawable.setState(new int[]{android.R.attr.state_focused}));
        assertSame(other, drawable.currentDrawable);
    }

    @Test
    public void passwordToggleMasksAndUnmasksKeepingTheCursor() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText("secret");
        input.setSelection(3);
        CheckBox endIcon = new CheckBox(RuntimeEnvironment.getApplication());
        SwitchClickListener toggle = new SwitchClickListener(1, new PasswordToggleDelegate(input, endIcon));

        // The first click masks the text. The cursor stays at 3 through both toggles, and the
        // check box is checked only while the text is unmasked.
        toggle.onClick(endIcon);
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(endIcon.isChecked());
        assertEquals(3, input.getSelectionEnd());

        toggle.onClick(endIcon);
        assertNull(input.getTransformationMethod());
        assertTrue(endIcon.isChecked());
        assertEquals(3, input.getSelectionEnd());
    }
}
