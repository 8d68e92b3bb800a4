// Stand-in for a task library's completion listener.
package t2;

public interface d_2 {
    void d(i_2 task);
}
