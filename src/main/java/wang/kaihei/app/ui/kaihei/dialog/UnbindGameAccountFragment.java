/*
 * Shows a dialog that offers to bind a game account or to ignore the prompt. Ignore only dismisses
 * the dialog. Bind opens the add-game screen with request code 100, and when that screen returns
 * RESULT_OK the listener, if set, is told of the success before the dialog closes.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.helper.UIHelper;

public class UnbindGameAccountFragment extends DialogFragment {
    @Bind(R.id.btn_to_bind_account)
    TextView btnToBindAccount;
    @Bind(R.id.btn_ignore)
    TextView btnIgnore;

    private OnBindAccountListener bindAccountListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unbind_game_account, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because it sets listeners on the bound buttons.
        initData();
        return view;
    }

    private void initData() {
        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnToBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 100 is the request code that onActivityResult matches below, so the two values
                // must stay equal.
                UIHelper.showAddGameWithoutNext(UnbindGameAccountFragment.this, 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel from the add screen, leaves the dialog open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (bindAccountListener != null) {
                        bindAccountListener.onBindAccountSuccess();
                    }
                    // Unlike dismiss, this does not throw if the host's state has already been
                    // saved, which can be the case while returning from another activity.
                    dismissAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialog_common);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public interface OnBindAccountListener {
        void onBindAccountSuccess();
    }

    /**
     * Optional. Without a listener, a successful bind only closes the dialog.
     */
    public void setBindAccountListener(OnBindAccountListener bindAccountListener) {
        this.bindAccountListener = bindAccountListener;
    }
}
