// Stand-in for a component library's factory.
package z3;

public interface d_2 {
    Object c(t_2 container);
}
