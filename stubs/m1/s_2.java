// Stand-in for an event-transport library's builder factory.
package m1;

public final class s_2 {
    private s_2() { }

    public static j_2.a_2 a() {
        return new j_2.a_2();
    }
}
