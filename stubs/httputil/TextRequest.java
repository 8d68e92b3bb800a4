// Stand-in for an HTTP request-queue library: a GET whose answer is text.
package httputil;

import http.HttpRequest;

public final class TextRequest extends HttpRequest {
    public final h1.p.b_2 listener;
    public final h1.p.a_2 errorListener;

    public TextRequest(String url, h1.p.b_2 listener, h1.p.a_2 errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void deliverResponse(String text) {
        listener.a(text);
    }

    @Override
    public void deliverError(Exception error) {
        errorListener.a(error);
    }
}
