package app.web;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mibevan.android.MainActivity;
import com.mibevan.android.R;

import java.io.IOException;

import p4.k0_2;

/**
 * Single adapter class that implements several small SDK callback
 * interfaces around one wrapped object.
 */
public final class CallbackAdapter implements
        h1.p.a_2,
        u1.b_2.a_2,
        i0.d_2,
        t2.a_2,
        t2.d_2,
        z3.d_2 {

    public final Object target;

    public CallbackAdapter(Object target) { this.target = target; }

    // Reads the registration id from the result bundle, or fails with the reported error.
    @Override
    public Object a(t2.i_2 task) {
        try {
            // A null bundle is reported as SERVICE_NOT_AVAILABLE.
            Bundle bundle = (Bundle) task.i(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            // An "unregistered" value is returned like a registration id when no id is present.
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    // "RST" maps to INSTANCE_ID_RESET; any other error text becomes the exception
                    // message.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // A bundle with none of the three keys is logged and reported as
                    // SERVICE_NOT_AVAILABLE.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable thrown) {
            // Rethrows the original exception unwrapped, so callers see IOException even though a
            // does not declare it.
            throw sneakyThrow(thrown);
        }
    }

    // The setup call failed: the server can't be reached or its answer can't be read.
    @Override
    public void a(Exception error) {
        MainActivity activity = (MainActivity) target;
        activity.cantConnectTextFa.setText(R.string.cantConnectToSV);
        activity.cantConnectTextEn.setText(R.string.emptyText);
        activity.cantConnectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public Object b() {
        return ((t1.c) target).e();
    }

    @Override
    public Object c(z3.t_2 container) {
        return target;
    }

    @Override
    public void d(t2.i_2 task) {
        // target must be a k0_2.a_2 here; the task result is ignored.
        k0_2.a_2 pending = (k0_2.a_2) this.target;
        pending.b.c(null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so any Throwable passes through as it is.
        throw (T) thrown;
    }
}
