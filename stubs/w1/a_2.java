// Stand-in for an event-transport library's priorities, by their number.
package w1;

public enum a_2 {
    DEFAULT, VERY_LOW, HIGHEST;

    public static a_2 b(int value) {
        // Bad numbers throw ArrayIndexOutOfBounds, not the library's IllegalArgumentException.
        return values()[value];
    }
}
