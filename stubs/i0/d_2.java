// Stand-in for a library's marker type; the app calls none of its members.
package i0;

public interface d_2 {
}
