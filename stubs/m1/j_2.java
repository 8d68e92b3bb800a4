// Stand-in for an event-transport library's context of a send: a backend, a priority and extras.
package m1;

public final class j_2 {
    public final String backendName;
    public final w1.a_2 priority;
    public final byte[] extras;

    public j_2(String backendName, w1.a_2 priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    /** Builds a j_2 from what it was given. */
    public static final class a_2 {
        public String backendName;
        public w1.a_2 priority;
        public byte[] b;

        public a_2 b(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public a_2 c(w1.a_2 priority) {
            this.priority = priority;
            return this;
        }

        public j_2 a() {
            // Unlike the library's builder, this accepts a missing backend name or priority.
            return new j_2(backendName, priority, b);
        }
    }
}
