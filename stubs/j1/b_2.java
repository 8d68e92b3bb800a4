// Stand-in for an event-transport library's encoding name.
package j1;

public final class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
