/*
 * Shows the game account to play with and a start button. Pressing start posts that account to the
 * search endpoint and, on success, replaces this fragment with KaiheiMatchingFragment. The account
 * text view's tag holds the game id to send. initData sets it from the arguments' server id or the
 * user's current account, or the option dialog sets it. When the search request starts, it records
 * matchTime in preferences, which MatchSuccessFragment later reads to compute the elapsed time.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.CurrentKaiheiInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiBean;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.UmengStasticsUtil;

/**
 * 等待开黑
 */

public class WaitKaiheiFragment extends QuicklyKaiheiBaseFragment {
    @Bind(R.id.tv_game_account) TextView tvGameAccount;
    @Bind(R.id.btn_quickly_kaihei_start) TextView btnQuicklyKaiheiStart;
    /**
     * The server id from the arguments, or -1 when there are none; it is also passed to the option
     * dialog.
     */
    private int mServerId;

    @Override public int getFragmentLayoutId() {
        return R.layout.fragment_wait_kaihei;
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        tvGameAccount.setOnClickListener(this);
        btnQuicklyKaiheiStart.setOnClickListener(this);
    }

    @Override protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mServerId = arguments.getInt("serverId");
        } else {
            mServerId = -1;//默认从填充
        }
        LogUtil.log("mServerId:=" + mServerId);
        List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
        // A null gameAccounts list skips both branches and leaves the account unset.
        if (gameAccounts != null) {
            // Zero or less falls back to the user's current account; this includes -1 and a
            // missing serverId key.
            if (mServerId > 0) {
                for (GameAccountDataModel account : gameAccounts) {
                    LogUtil.log("account.getServerId():=" + account.serverId);
                    // Only the first account on the matching server is used. With no match, the
                    // text and tag are left untouched, so if the tag was never set, pressing start
                    // shows the select-account toast.
                    if (account.serverId == mServerId) {
                        tvGameAccount.setText(account.serverName + " " + account.nickname);
                        // The id is stored as a String because openQuicklyKaihei casts the tag to
                        // String.
                        tvGameAccount.setTag(account.id + "");
                        break;
                    }
                }
            } else {
                CurrentKaiheiInfoDataModel currentKaiheiInfoDataModel = KaiheiApplication.getInstance().getUserKaiheiDataModel().current;
                if (!TextUtils.isEmpty(currentKaiheiInfoDataModel.gameId)) {
                    tvGameAccount.setText(currentKaiheiInfoDataModel.serverName + " " + currentKaiheiInfoDataModel.accountName);
                    tvGameAccount.setTag(currentKaiheiInfoDataModel.gameId + "");
                }
            }
        }
    }

    @Override protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_game_account:
                showOptionDialog();
                break;
            case R.id.btn_quickly_kaihei_start:
                openQuicklyKaihei();
                // The analytics event is logged on every press, even when no account is chosen and
                // no request is sent.
                MobclickAgent.onEvent(getActivity(), "quickBlack", UmengStasticsUtil.getBasicParams(getActivity()));
                break;
        }
    }

    private void openQuicklyKaihei() {
        // Both the view and its tag must be present; otherwise a toast asks the user to choose an
        // account.
        if (tvGameAccount != null && tvGameAccount.getTag() != null) {
            // The search icon spins while the request runs and stops on failure; on success the
            // fragment is replaced.
            startAnim();
            Map<String, String> map = new HashMap<>();
            map.put("gameId", (String) tvGameAccount.getTag());
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/api/v3/room/search")
                    .params(map)
                    .tag(getClass().getSimpleName())
                    .build(getActivity())
                    .request(new AbstractListener<QuicklyKaiheiBean>((BaseActivity) getActivity()) {
                        @Override public void onSuccess(QuicklyKaiheiBean quicklyKaiheiBean) {
                            KaiheiMatchingFragment kaiheiMatchingFragment = new KaiheiMatchingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("quicklyKaiheiBean", quicklyKaiheiBean);
                            kaiheiMatchingFragment.setArguments(bundle);
                            // A plain commit is used here, so a response that arrives after the
                            // activity saved its state throws instead of being dropped.
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.fl_sparring_base_fragment_container, kaiheiMatchingFragment)
                                    .commit();
                        }

                        @Override public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                            stopAnim();
                        }

                        @Override public void onStart() {
                            super.onStart();
                            // MatchSuccessFragment subtracts this press time from the current time
                            // to show how long matching took. Disabling the button blocks a second
                            // request while this one is open.
                            PreferenceHelper.write("matchTime", System.currentTimeMillis());
                            btnQuicklyKaiheiStart.setEnabled(false);
                        }

                        @Override public void onCompleted() {
                            super.onCompleted();
                            // Re-enabling the button here lets the user retry.
                            btnQuicklyKaiheiStart.setEnabled(true);
                        }
                    });
        } else {
            CommonUtil.showToast("请选择游戏账号");
        }

    }

    private void showOptionDialog() {
        KaiheiSettingOptionFragment kaiheiSettingOptionFragment = KaiheiSettingOptionFragment.newInstance(KaiheiSettingOptionFragment.TYPE_GAME_ACCOUNT, tvGameAccount.getText().toString(),
                0, mServerId);
        kaiheiSettingOptionFragment.setSelectListener(new KaiheiSettingOptionFragment.OnSelectListener() {

            @Override public void onClickConfirm(GameAccountDataModel gameAccount) {
                // Only a confirmed account, with a non-null view and text, updates the label and
                // the tag that openQuicklyKaihei sends.
                if (tvGameAccount != null && gameAccount != null && gameAccount.toString() != null) {
                    tvGameAccount.setText(gameAccount.toString());
                    tvGameAccount.setTag(gameAccount.id);
                }
            }

            @Override public void onAccountSelected(int id, GameAccountDataModel item) {

            }

            @Override public void onDialogDismiss() {

            }
        });
        kaiheiSettingOptionFragment.show(getFragmentManager(), KaiheiSettingOptionFragment.class.getSimpleName());
    }

}
