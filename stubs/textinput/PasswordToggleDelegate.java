// Stand-in for a text-input library's password toggle: its end icon is checked while the text
// shows.
package textinput;

import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

public final class PasswordToggleDelegate {
    public final EditText textView;
    public final CheckBox endIcon;

    public PasswordToggleDelegate(EditText textView, CheckBox endIcon) {
        this.textView = textView;
        this.endIcon = endIcon;
    }

    public void refreshEndIcon() {
        endIcon.setChecked(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
