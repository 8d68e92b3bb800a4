// Stand-in for an HTTP request-queue library's listener types.
package h1;

public final class p {
    /** Takes a request's failure. */
    public interface a_2 {
        void a(Exception error);
    }

    /** Takes a request's answer. */
    public interface b_2 {
        void a(Object response);
    }
}
