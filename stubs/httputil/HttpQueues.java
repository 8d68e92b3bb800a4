// Stand-in for an HTTP request-queue library: makes a started queue.
package httputil;

import android.content.Context;

import http.HttpRequestQueue;

public final class HttpQueues {
    private HttpQueues() { }

    public static HttpRequestQueue create(Context context) {
        HttpRequestQueue queue = new HttpRequestQueue();
        queue.start();
        return queue;
    }
}
