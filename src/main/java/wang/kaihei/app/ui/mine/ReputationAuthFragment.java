/*
 * Lets the user pick one or both of two credit types with check boxes and posts the choice to the
 * server. initWidget labels the boxes from the application-wide credit list. onClick toggles a box
 * when its row is tapped, or starts the submission. submitReputationAuth checks that at least one
 * box is set, builds the form fields and sends a POST whose callbacks report the result and close
 * the host activity on success.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import java.util.HashMap;

import wang.kaihei.app.R;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCreditDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;

public class ReputationAuthFragment extends BaseFragment {

    @Bind(R.id.cb_sparring)
    CheckBox cbSparring;
    @Bind(R.id.cb_ensure)
    CheckBox cbEnsure;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout parameters declared on the layout's root
        // element are not applied.
        return inflater.inflate(R.layout.fragment_auth_reputation, null);
    }

    @OnClick({R.id.ll_sparring, R.id.ll_ensure, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sparring) {
            // Tapping the row inverts its box, so the whole row acts as the toggle target: an
            // unchecked box becomes checked, and a second tap restores it.
            cbSparring.setChecked(cbSparring.isChecked() ? false : true);

        } else if (v.getId() == R.id.ll_ensure) {
            cbEnsure.setChecked(cbEnsure.isChecked() ? false : true);

        } else if (v.getId() == R.id.btn_submit) {
            submitReputationAuth();
        }
    }

    @Override
    protected void initWidget(View parentView) {
        // When there is no credit list, both boxes keep the text defined in the layout.
        if (KaiheiApplication.getInstance().getSparringCreditList() == null)
            return;

        // Entry 0 labels the first box and entry 1 the second, each guarded by a size check and a
        // null check. For example, a one-entry list relabels only the first box and leaves the
        // second with its layout text.
        if (KaiheiApplication.getInstance().getSparringCreditList().size() >= 1 &&
                KaiheiApplication.getInstance().getSparringCreditList().get(0) != null) {
            cbSparring.setText(KaiheiApplication.getInstance().getSparringCreditList().get(0).name);
        }

        if (KaiheiApplication.getInstance().getSparringCreditList().size() >= 2
                && KaiheiApplication.getInstance().getSparringCreditList().get(1) != null) {
            cbEnsure.setText(KaiheiApplication.getInstance().getSparringCreditList().get(1).name);
        }
    }

    private void submitReputationAuth() {
        // The loading view is shown before validation, so the branch for an empty selection has to
        // hide it again itself.
        showLoadingView();

        HashMap<String, String> parmas = new HashMap<>();
        if (!cbSparring.isChecked() && !cbEnsure.isChecked()) {
            CommonUtil.showToast("至少勾选一项");
            hideLoadingView();

        } else {
            if (cbSparring.isChecked()) {
                // Keys use fixed indexes and the values are literal ids, independent of the list
                // used for the labels. With only the second box checked, the map is
                // {creditTypeId[1]=2}, with no index 0 entry.
                parmas.put("creditTypeId[0]", "1");
            }

            if (cbEnsure.isChecked()) {
                parmas.put("creditTypeId[1]", "2");
            }

            // Sends the selected ids as form parameters to the mentor credit-certify path on the
            // configured host, tagged with this class's simple name.
            Requester.post().url(BaseConfig.getHostPHttps() +"/api/v3/mentor/creditcertify")
                    .params(parmas).tag(getClass().getSimpleName()).build(getContext())
                    .request(new AbstractListener<Feed<String>>() {
                        @Override
                        public void onSuccess(Feed<String> feed) throws Exception {
                            CommonUtil.showToast("申请认证成功");
                            // The host activity is closed only in the success callback, so the
                            // user stays on this screen after a failed request.
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onCompleted() {
                            // The loading view shown at the start is hidden in this callback
                            // rather than in onSuccess or onFailure.
                            hideLoadingView();
                        }
                    });
        }
    }
}
