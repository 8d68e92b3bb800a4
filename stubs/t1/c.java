// Stand-in for an event-transport library's value source.
package t1;

public interface c {
    Object e();
}
