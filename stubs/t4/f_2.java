// Stand-in for a camera library's holder of its shared instance.
package t4;

public final class f_2 {
    public static final c a = new c();

    private f_2() { }
}
