// Stand-in for a component library's provider: gives its value.
package inject;

public interface ValueProvider {
    Object get();
}
