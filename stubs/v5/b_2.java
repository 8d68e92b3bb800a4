// Stand-in for a fancy alert-dialog library: a button's listener.
package v5;

public interface b_2 {
    void a();
}
