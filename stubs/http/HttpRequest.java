// Stand-in for an HTTP request-queue library: one request.
package http;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpRequest {
    public final String url;
    public HttpRequestQueue queue;
    public int sequence;
    public boolean shouldCache = true;
    public final List<String> markers = new ArrayList<>();

    protected HttpRequest(String url) {
        this.url = url;
    }

    public void addMarker(String tag) {
        synchronized (markers) {
            markers.add(tag);
        }
    }

    /** Called on the main thread with the answer's text. */
    public abstract void deliverResponse(String text);

    /** Called on the main thread when the request failed. */
    public abstract void deliverError(Exception error);
}
