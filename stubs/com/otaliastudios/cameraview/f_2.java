// Stand-in for a camera library's picture result.
package com.otaliastudios.cameraview;

public final class f_2 {
    public final byte[] a;

    public f_2(a_2 stub) {
        this.a = stub.a;
    }

    /** What a capture fills in. */
    public static final class a_2 {
        public byte[] a;
    }
}
