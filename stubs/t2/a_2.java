// Stand-in for a task library's continuation: turns a finished task into a value.
package t2;

public interface a_2 {
    Object a(i_2 task);
}
