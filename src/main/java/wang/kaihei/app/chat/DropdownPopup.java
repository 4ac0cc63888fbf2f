package wang.kaihei.app.chat;

import android.app.Activity;

/**
 * The chat screens' name for the menu popup; ui.chat.DropdownPopup does the work.
 */
public class DropdownPopup extends wang.kaihei.app.ui.chat.DropdownPopup {

    public DropdownPopup(Activity ctx, int menuResId) {
        super(ctx, menuResId);
    }
}
