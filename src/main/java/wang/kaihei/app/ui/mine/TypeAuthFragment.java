/*
 * Builds its form in code: a hint, a RadioGroup with one button per certification type from the
 * application's list, and a submit button. Each button's view id is its type id parsed as an int,
 * so the checked id read in submitTypeAuth is directly the typeId that gets posted. The user's
 * current type starts checked. On success the host activity closes.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;

import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCertifyDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;

/**
 * Lets a sparring user pick one certification type (真人认证, 认证大神, 认证工作室) and posts it.
 */
public class TypeAuthFragment extends BaseFragment {

    /**
     * Created in inflaterView and read in submitTypeAuth, so submitting needs the view to exist.
     */
    private RadioGroup typeGroup;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: density 2.75 gives 44 px, and density 1.33 gives 21.28, which
        // the cast truncates to 21.
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(getActivity());
        hint.setText("选择认证类型");
        root.addView(hint);

        typeGroup = new RadioGroup(getActivity());
        String current = currentType();
        for (SparringCertifyDataModel type : KaiheiApplication.getInstance().getSparringCertifyList()) {
            // An entry with id "0" gets no button, so it can never be submitted.
            if ("0".equals(type.id)) {
                continue;
            }
            RadioButton button = new RadioButton(getActivity());
            // type.id must be a decimal integer string, or parseInt throws from inflaterView. The
            // id must also not be -1, which the group reports when nothing is checked.
            button.setId(Integer.parseInt(type.id));
            button.setText(type.name);
            typeGroup.addView(button);
            // The button is added to the group before check so the group can find it by id; with
            // no current type, nothing starts checked.
            if (TextUtils.equals(type.id, current)) {
                typeGroup.check(button.getId());
            }
        }
        root.addView(typeGroup);

        Button submit = new Button(getActivity());
        submit.setText("提交认证");
        submit.setGravity(Gravity.CENTER);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTypeAuth();
            }
        });
        root.addView(submit);
        return root;
    }

    private String currentType() {
        UserSparringDataModel model = KaiheiApplication.getInstance().getUserSparringDataModel();
        // Null when the sparring record or its mentorInfo is missing.
        return model != null && model.mentorInfo != null ? model.mentorInfo.mentorTypeCertify : null;
    }

    private void submitTypeAuth() {
        int typeId = typeGroup.getCheckedRadioButtonId();
        if (typeId == -1) {
            CommonUtil.showToast("请选择认证类型");
            return;
        }
        // The loading view is hidden only in onCompleted below, not in onSuccess or onFailure.
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(typeId));
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/mentor/typecertify")
                .params(params).tag(getClass().getSimpleName()).build(getContext())
                .request(new AbstractListener<Feed<String>>() {
                    @Override
                    public void onSuccess(Feed<String> feed) throws Exception {
                        CommonUtil.showToast("申请认证成功");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                    }
                });
    }
}
