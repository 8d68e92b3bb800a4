// Stand-in for a support library's lock object.
package y;

public final class a_2 {
    public static final Object a = new Object();

    private a_2() { }
}
