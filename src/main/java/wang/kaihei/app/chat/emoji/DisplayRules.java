package wang.kaihei.app.chat.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import wang.kaihei.app.chat.bean.ImageIcon;

/**
 * Rules of the emoji keyboard: which icon is the delete key, and how deleting acts on the input box.
 */
public final class DisplayRules {

    /** Value of the delete key among the emoji icons (drawn as text, not as an image). */
    public static final String DELETE_EMOJI = "\u232B";

    private DisplayRules() {
    }

    public static boolean isDeleteEmojicon(ImageIcon emojicon) {
        return emojicon != null && DELETE_EMOJI.equals(emojicon.getValue());
    }

    /** Deletes one character (or one whole emoji span) before the cursor, as the DEL key does. */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
