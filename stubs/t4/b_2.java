// Stand-in for a camera library's listener.
package t4;

public abstract class b_2 {
    public void a(com.otaliastudios.cameraview.f_2 result) { }
}
