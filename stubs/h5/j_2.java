// Stand-in for a camera library's named worker threads.
package h5;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    private static final Map<String, j_2> threads = new HashMap<>();

    public final Handler c;

    private j_2(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        this.c = new Handler(thread.getLooper());
    }

    public static synchronized j_2 a(String name) {
        j_2 worker = threads.get(name);
        if (worker == null) {
            worker = new j_2(name);
            threads.put(name, worker);
        }
        return worker;
    }
}
