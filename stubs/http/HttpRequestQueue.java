// Stand-in for an HTTP request-queue library: the queue and its worker threads. No cache is
// kept, so requests from either queue are fetched over the network.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpRequestQueue {
    public final Set<HttpRequest> currentRequests = new HashSet<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final BlockingQueue<HttpRequest> networkQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<HttpRequest> cacheQueue = new LinkedBlockingQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void start() {
        startWorker(networkQueue, "network-dispatcher");
        startWorker(cacheQueue, "cache-dispatcher");
    }

    private void startWorker(BlockingQueue<HttpRequest> source, String name) {
        Thread worker = new Thread(() -> {
            while (true) {
                HttpRequest request;
                try {
                    request = source.take();
                } catch (InterruptedException e) {
                    return;
                }
                fetch(request);
            }
        }, name);
        worker.setDaemon(true);
        worker.start();
    }

    /** Lifecycle events go to registered listeners; this queue has none, so it only marks them. */
    public void sendRequestEvent(HttpRequest request, int event) {
        request.addMarker("event-" + event);
    }

    private void fetch(HttpRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // Fixed 10 s timeouts with no retry; Volley defaults to 2500 ms and one retry.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            // Volley fails any status outside 200–299; here only 400 and up fail.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + request.url);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Always UTF-8, not StringRequest's Content-Type charset.
                text = out.toString(StandardCharsets.UTF_8.name());
            }
            finish(request);
            mainHandler.post(() -> request.deliverResponse(text));
        } catch (IOException | RuntimeException e) {
            finish(request);
            mainHandler.post(() -> request.deliverError(e));
        }
    }

    private void finish(HttpRequest request) {
        request.addMarker("done");
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
