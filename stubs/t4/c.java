// Stand-in for a camera library's shared instance, which the app reads and does not use.
package t4;

public final class c {
}
