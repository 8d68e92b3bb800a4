// Stand-in for a component library's container, handed to a component factory.
package z3;

public interface t_2 {
}
