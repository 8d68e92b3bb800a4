// Stand-in for an in-app broadcast library: receivers registered by action, and delivery on the
// main thread.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcaster {
    public static final Object lock = new Object();
    public static LocalBroadcaster instance;

    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<Registration>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<Registration>> actions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocalBroadcaster(Context context) {
        this.context = context;
    }

    /** Returns whether any receiver matched. */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<Registration> matched = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<Registration> registrations = actions.get(intent.getAction());
            if (registrations != null) {
                for (Registration registration : registrations) {
                    if (registration.filter.match(context.getContentResolver(), intent, false, "LocalBroadcaster") >= 0) {
                        matched.add(registration);
                    }
                }
            }
        }
        for (Registration registration : matched) {
            mainHandler.post(() -> registration.receiver.onReceive(context, intent));
        }
        return !matched.isEmpty();
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<Registration> registrations = receivers.remove(receiver);
            if (registrations == null) {
                return;
            }
            for (Registration registration : registrations) {
                for (int i = 0; i < registration.filter.countActions(); i++) {
                    ArrayList<Registration> forAction = actions.get(registration.filter.getAction(i));
                    if (forAction != null) {
                        forAction.remove(registration);
                    }
                }
            }
        }
    }

    public static final class Registration {
        public final BroadcastReceiver receiver;
        public final IntentFilter filter;

        public Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
