/*
 * Edits a nickname passed in and returns the edited text to the caller. initWidget fills the edit
 * box from the "nickName" value in the host SimpleBackActivity's bundle and moves the cursor to
 * the end. The title bar's right button validates the text and, if it is non-empty, sets RESULT_OK
 * with the new value under the same "nickName" key and closes.
 */
package wang.kaihei.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;

public class EditWindowFragment extends BaseFragment {

    public static final String TAG = EditWindowFragment.class.getSimpleName();

    @Bind(R.id.title_bar_edit) CommonTitleBar mCommonTitleBar;

    @Bind(R.id.edit_text_window) EditText editText;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_edit_window, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        initTitleBar();

        // The host must be a SimpleBackActivity holding bundle data; with any other host the cast
        // fails, and a null bundle fails on getString.
        Bundle b = ((SimpleBackActivity)getActivity()).getBundleData();

        String nickName = b.getString("nickName");

        editText.setText(nickName);

        //光标移到末尾
        editText.setSelection(editText.length());
    }



    private void initTitleBar() {
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // Back closes without setting a result, so the caller gets the default cancelled
                // result.
                getActivity().finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

                if (validateForm()) {
                    String nickname = editText.getText().toString();
                    Intent data = new Intent();
                    data.putExtra("nickName", nickname);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        });
    }



    /**
     * Only emptiness is checked here, with no length limit; a failed check shows a toast and keeps
     * the screen open.
     */
    private boolean validateForm() {
        boolean valid = true;

        String nickName = editText.getText().toString();

        if (StringUtils.isEmpty(nickName)) {
            valid = false;
            CommonUtil.showToast("请输入昵称");
        }

        return valid;
    }
}
