// Stand-in for an event-transport library's store: its cursor function.
package t1;

public final class q_2 {
    private q_2() { }

    public interface a_2 {
        Object apply(Object cursor);
    }
}
