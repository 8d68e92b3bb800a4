// Stand-in for a push library's pending call: its task is completed when the call ends.
package p4;

public final class k0_2 {
    private k0_2() { }

    public static final class a_2 {
        public final t2.i_2 b = new t2.i_2();
    }
}
