// Stand-in for an event-transport library's store: its default encoding and its cursor function.
package t1;

public final class q_2 {
    public static final j1.b_2 g = new j1.b_2("proto");

    private q_2() { }

    public interface a_2 {
        Object apply(Object cursor);
    }
}
