/*
 * Lets the user pick a game account, searches for a quick-play room, and then moves to the result
 * screen. The chosen account is held in tvGameAccount: its text is the label shown, and its tag
 * holds the game id sent in the search. initData fills both from the account that matches the
 * server id in the intent, or else from the user's current quick-play info, and the option dialog
 * can replace them. checkEnter sends the search while a rotating icon runs. When a room comes back
 * it saves it, sets an alarm through FindKaiheiMetaUtil, opens the result screen and closes this
 * one.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.CurrentKaiheiInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.SearchKaiheiDataModel;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.kaihei.component.FindKaiheiMetaUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.app.utils.ImageLoaderUtils;

/**
 * 搜索开黑
 * <p/>
 */
public class FindKaiheiActivity extends BaseActivity {

    public static final String ARGUMENT_GAME_SERVER_ID = "argumentGameServerId";

    /**
     * Read from the intent with a default of -1; any value that is not above 0 skips the account
     * lookup in initData.
     */
    private Integer gameServerId;

    private TextView tvGameAccount;
    private TextView tvStart;
    private ObjectAnimator searchAnimator;

    @Override
    public void setRootView() {
        setContentView(R.layout.find_kaihei);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        // The extra is read as an int, so a caller that put a String under this key gets the
        // default of -1, and initData then goes straight to the fallback.
        gameServerId = getIntent().getIntExtra(ARGUMENT_GAME_SERVER_ID, -1);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvGameAccount = (TextView) findViewById(R.id.tv_game_account);
        tvGameAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccountOptionDialog();
            }
        });

        tvStart = (TextView) findViewById(R.id.btn_quickly_kaihei_start);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEnter();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        ImageLoaderUtils.getImageLoaderUtils()
                .displayImage(KaiheiApplication.getInstance().getUserInfoDataModel().avatar, (ImageView) findViewById(R.id
                                .civ_kaihei_room_list_fast_data_item_user_avatar),
                        ImageLoaderUtils.getDisplayImageOptions());

        List<GameAccountDataModel> accountDataModels = UserDataHelper.getGameAccounts();
        boolean hasSetting = false;
        // Searches the saved accounts for gameServerId and takes the first match; the tag is set
        // to that account's id as a String.
        if (accountDataModels != null) {
            if (gameServerId > 0) {
                for (GameAccountDataModel gameAccountDataModel : accountDataModels) {
                    if (gameAccountDataModel.serverId == gameServerId) {
                        tvGameAccount.setText(gameAccountDataModel.serverName + " " +
                                gameAccountDataModel.nickname);
                        tvGameAccount.setTag("" + gameAccountDataModel.id);
                        hasSetting = true;
                        break;
                    }
                }
            }
        }

        // When no account matched, this falls back to the current quick-play info. If its gameId
        // is empty, the label and tag are not set here, and checkEnter will ask for an account.
        if (hasSetting == false) {
            // 获取当前用户开黑信息
            CurrentKaiheiInfoDataModel current = KaiheiApplication.getInstance()
                    .getUserKaiheiDataModel().current;
            if (!TextUtils.isEmpty(current.gameId)) {
                tvGameAccount.setText(current.serverName + " " + current.accountName);
                tvGameAccount.setTag(current.gameId);
            }
        }
    }

    private void showAccountOptionDialog() {
        KaiheiSettingOptionFragment fragment = KaiheiSettingOptionFragment.newInstance
                (KaiheiSettingOptionFragment.TYPE_GAME_ACCOUNT, tvGameAccount.getText().toString(), 0, -1);
        // Only onClickConfirm acts; selecting an item or dismissing the dialog leaves the label
        // and tag unchanged.
        fragment.setSelectListener(new KaiheiSettingOptionFragment.OnSelectListener() {
            @Override
            public void onAccountSelected(int which, GameAccountDataModel item) {

            }

            @Override
            public void onDialogDismiss() {

            }

            @Override
            public void onClickConfirm(GameAccountDataModel account) {
                if (tvGameAccount != null && account != null) {
                    if (account.toString() != null) {
                        tvGameAccount.setText(account.toString());
                        // Here the tag is account.id itself rather than a String as in initData;
                        // checkEnter reads it through toString, so either form works.
                        tvGameAccount.setTag(account.id);
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(), KaiheiSettingOptionFragment.class
                .getSimpleName());
    }

    private void startAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.iv_search_anim),
                "rotation", 0f, 360f).setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        // -1 is ObjectAnimator.INFINITE. With one full turn every 2000 ms at linear timing, the
        // rotation looks continuous. stopAnim cancels it.
        animator.setRepeatCount(-1);
        animator.start();
        // The animator is kept so that stopAnim, and through it onDestroy, can cancel it.
        searchAnimator = animator;
    }

    private void stopAnim() {
        // Cancelling and clearing the field makes later calls do nothing, since the fail path, the
        // success path and onDestroy can each reach this.
        if (searchAnimator != null) {
            searchAnimator.cancel();
            searchAnimator = null;
        }
    }

    @Override
    protected void onDestroy() {
        // After a successful search the rotation is still running when finish is called, and this
        // is where it gets cancelled.
        stopAnim();
        super.onDestroy();
    }

    private void checkEnter() {
        // A null tag means no account was chosen in initData or the dialog, so no request is sent.
        if (tvGameAccount != null && tvGameAccount.getTag() != null) {
            startAnim();

            SearchKaiheiRequestBean request = new SearchKaiheiRequestBean();
            request.gameId = tvGameAccount.getTag().toString();
            // Disabling the button blocks a second search while one is pending; both callbacks
            // enable it again.
            tvStart.setEnabled(false);
            new KaiheiExecutor().searchKaiheiRoom(request, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    // When the data block is null, the animation is stopped and the user stays on
                    // this screen to try again.
                    tvStart.setEnabled(true);
                    SearchKaiheiDataModel searchKaiheiDataModel = ((SearchKaiheiResponseBean)
                            responseData.responseBusinessBean).data;
                    if (searchKaiheiDataModel != null) {
                        // The record id, room id and label are saved and the alarm is set before
                        // the result screen opens and this activity finishes.
                        FindKaiheiMetaUtil.saveCurrentKaiheiInfo(searchKaiheiDataModel.recordId,
                                searchKaiheiDataModel.roomId, tvGameAccount.getText().toString());
                        FindKaiheiMetaUtil.setAlarm(getApplicationContext());
                        toFindKaiheiResultActivity(searchKaiheiDataModel.recordId, searchKaiheiDataModel.roomId);
                        finish();
                    } else {
                        stopAnim();
                    }
                }

                @Override
                public void fail(ResponseData responseData) {
                    CommonUtil.showToast(responseData.resultMessage);
                    stopAnim();
                    tvStart.setEnabled(true);
                }
            });
        } else {
            CommonUtil.showToast("请选择游戏账号");
        }
    }

    private void toFindKaiheiResultActivity(String recordId, String roomId) {
        new CommonPageExchange().toFindKaiheiResultActivity(new KaiheiHost(this), recordId, roomId, tvGameAccount.getText().toString());
    }
}
