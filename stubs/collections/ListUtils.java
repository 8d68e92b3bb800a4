// Stand-in for a collections helper library.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() { }

    public static <T> List<T> toList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }
}
