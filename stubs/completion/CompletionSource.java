// Stand-in for a task library's completion source: keeps a task's result or exception.
package completion;

public final class CompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public static final class Task {
        public Object result;
        public Exception exception;
        public boolean complete;

        public void setException(Exception exception) {
            complete(null, exception);
        }

        synchronized void complete(Object result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            this.complete = true;
        }
    }
}
