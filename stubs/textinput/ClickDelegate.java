// Stand-in for a text-input library's click handler.
package textinput;

public interface ClickDelegate {
    void handleClick();
}
