/*
 * Passes a confirm tap in an alert dialog on to the fragment's deleteFriends call. A cancel tap
 * does nothing, so the fragment is left as it was.
 */
package wang.kaihei.app.reborn.view.sparring;

import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;

class DeleteFriendsDialogListener implements AlertDialogManager.OnAlertDialogListener {

    private final SparringDetailInfoFragment fragment;

    DeleteFriendsDialogListener(SparringDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickConfirm() {
        fragment.deleteFriends();
    }

    @Override
    public void onClickCancel() {
    }
}
