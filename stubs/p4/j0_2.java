// Stand-in for a push library's constant holder.
package p4;

public final class j0_2 {
    public static int b;

    private j0_2() { }
}
