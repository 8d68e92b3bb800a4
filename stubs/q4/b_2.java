// Stand-in for a push library's message.
package q4;

public final class b_2 {
    public final String text;

    public b_2(String text) {
        this.text = text;
    }
}
