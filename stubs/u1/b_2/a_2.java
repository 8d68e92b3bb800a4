// Stand-in for an event-transport library's callback that gives a value.
package u1.b_2;

public interface a_2 {
    Object b();
}
