// Stand-in for a task library's task: completed with a value, or failed with an exception.
package t2;

public class i_2 {
    public Object result;
    public Exception exception;

    /** Completes the task with a value. */
    public void c(Object value) {
        this.result = value;
    }

    /** The result; a failure of the given type is thrown as it is, any other wrapped. */
    public <X extends Throwable> Object i(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            throw new IllegalStateException(exception);
        }
        // An unfinished task gives null here; the Tasks API throws IllegalStateException.
        return result;
    }
}
