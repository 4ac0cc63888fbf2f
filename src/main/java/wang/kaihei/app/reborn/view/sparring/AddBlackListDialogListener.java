/*
 * Passes a confirm tap in an alert dialog on to the fragment's addBlackList call. A cancel tap
 * does nothing, so the fragment is left as it was.
 */
package wang.kaihei.app.reborn.view.sparring;

import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;

class AddBlackListDialogListener implements AlertDialogManager.OnAlertDialogListener {

    private final SparringDetailInfoFragment fragment;

    AddBlackListDialogListener(SparringDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickConfirm() {
        fragment.addBlackList();
    }

    @Override
    public void onClickCancel() {
    }
}
