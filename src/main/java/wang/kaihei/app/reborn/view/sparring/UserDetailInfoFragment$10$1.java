/*
 * A confirm/cancel dialog callback in which cancel does nothing and confirm calls addBlackList
 * through this$1.this$0.
 */
package wang.kaihei.app.reborn.view.sparring;

import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;

class UserDetailInfoFragment$10$1 implements AlertDialogManager.OnAlertDialogListener {
    final UserDetailInfoFragment$10 this$1;

    UserDetailInfoFragment$10$1(UserDetailInfoFragment$10 owner) {
        this.this$1 = owner;
    }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        this$1.this$0.addBlackList();
    }
}
