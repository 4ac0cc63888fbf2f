/*
 * Shows the user's four label slots and lets them change one slot at a time. The slots are two
 * personal labels, a game position and a game mentality. Each slot opens the label selector with
 * the slot's current label id and waits for a result. A chosen label is sent to the server as
 * "slot:labelId". The user info is then fetched again, and initData redraws the slots from the
 * refreshed application-wide model. isUpdated records whether any change was sent, so the caller
 * only receives RESULT_OK when labels may have changed.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.UpdateUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.AchieveDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 编辑个人标签的页面
 */

public class EditPersonalLabelActivity extends BaseActivity {

    /**
     * Request codes that map a selector result back to its slot in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_LABEL_1 = 5;
    private static final int REQUEST_CODE_SELECT_LABEL_2 = 6;
    private static final int REQUEST_CODE_SELECT_LABEL_GAME_POSITION = 7;
    private static final int REQUEST_CODE_SELECT_LABEL_MENTALITY = 8;

    /**
     * Current label for each slot, taken by position from the user's achieves list in initData;
     * each stays null while its position is absent.
     */
    private AchieveDataModel achieveDataModel1;
    private AchieveDataModel achieveDataModel2;
    private AchieveDataModel achieveDataModelGamePosition;
    private AchieveDataModel achieveDataModelMentality;

    /**
     * Becomes true as soon as an update request is sent, whether or not it later succeeds.
     */
    private Boolean isUpdated = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.edit_personal_label);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        findViewById(R.id.layout_pref_pos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 游戏位置
                new CommonPageExchange().toSelectPersonalLabelActivity(new KaiheiHost(EditPersonalLabelActivity.this)
                        , achieveDataModelGamePosition == null ? null : achieveDataModelGamePosition.labelId
                        , "2", null, REQUEST_CODE_SELECT_LABEL_GAME_POSITION);
            }
        });

        findViewById(R.id.layout_game_psychology).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 游戏心态
                new CommonPageExchange().toSelectPersonalLabelActivity(new KaiheiHost(EditPersonalLabelActivity.this)
                        , achieveDataModelMentality == null ? null : achieveDataModelMentality.labelId
                        , "3", null, REQUEST_CODE_SELECT_LABEL_MENTALITY);
            }
        });

        // The two personal-label slots both open the selector with type "1". Each also passes the
        // other slot's label id, or null when that slot is empty.
        findViewById(R.id.rl_personal_label_container_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 个人标签1
                new CommonPageExchange().toSelectPersonalLabelActivity(new KaiheiHost(EditPersonalLabelActivity.this)
                        , achieveDataModel1 == null ? null : achieveDataModel1.labelId
                        , "1", achieveDataModel2 == null ? null : achieveDataModel2.labelId, REQUEST_CODE_SELECT_LABEL_1);
            }
        });

        findViewById(R.id.rl_personal_label_container_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 个人标签2
                new CommonPageExchange().toSelectPersonalLabelActivity(new KaiheiHost(EditPersonalLabelActivity.this)
                        , achieveDataModel2 == null ? null : achieveDataModel2.labelId
                        , "1", achieveDataModel1 == null ? null : achieveDataModel1.labelId, REQUEST_CODE_SELECT_LABEL_2);
            }
        });

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // The back button, the right button and the system back key all leave through
                // currentFinish, so the result is set the same way on every path.
                currentFinish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                currentFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        currentFinish();
    }

    private void currentFinish() {

        // With no change sent, no result is set and the caller gets the default cancelled result.
        if (isUpdated) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so the slots reload from the cached user model each time
        // the screen comes back into view, including when it returns from the selector.
        initData();
    }

    @Override
    public void initData() {
        super.initData();

        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        List<AchieveDataModel> achieveModelList = userInfoDataModel.achieves;

        // The list is read by position: index 0 and 1 are the personal labels, 2 the game position
        // and 3 the mentality. With a two-entry list, only the first two slots are assigned and
        // redrawn; the last two keep their earlier values and text.
        if (achieveModelList != null) {

            if (achieveModelList.size() > 0) {
                achieveDataModel1 = achieveModelList.get(0);
                // A null entry still sets its field to null, which clears that slot's current id
                // for the next selector launch, but its text is left as it was.
                if (achieveDataModel1 != null) {
                    ((TextView) findViewById(R.id.rl_personal_label_text_1)).setText(achieveDataModel1.labelName);
                }
            }

            if (achieveModelList.size() > 1) {
                achieveDataModel2 = achieveModelList.get(1);
                if (achieveDataModel2 != null) {
                    ((TextView) findViewById(R.id.rl_personal_label_text_2)).setText(achieveDataModel2.labelName);
                }
            }

            if (achieveModelList.size() > 2) {
                achieveDataModelGamePosition = achieveModelList.get(2);
                if (achieveDataModelGamePosition != null) {
                    ((TextView) findViewById(R.id.text_pref_pos)).setText(achieveDataModelGamePosition.labelName);
                }
            }

            if (achieveModelList.size() > 3) {
                achieveDataModelMentality = achieveModelList.get(3);
                if (achieveDataModelMentality != null) {
                    ((TextView) findViewById(R.id.text_ganme_psychology)).setText(achieveDataModelMentality.labelName);
                }
            }
        }
    }

    private void updatePersonalLabel(String labels) {
        showLoadingView();

        UpdateUserInfoRequestBean updateUserInfoRequestBean = new UpdateUserInfoRequestBean();
        // Only the changed slot is sent, in the "slot:labelId" form built in onActivityResult.
        updateUserInfoRequestBean.achieves = labels;

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.updateUserInfo(updateUserInfoRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // 获取最新的用户信息
                getUserInfo();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    private void getUserInfo() {
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                hideLoadingView();
                // The fetch refreshes the application-wide user model, and initData redraws the
                // slots from it.
                initData();
            }

            @Override
            public void onFail(String errorText) {
                hideLoadingView();
                CommonUtil.showToast(errorText);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Every request code here reads the selected id from the "dataLabelId" extra. An empty
            // or missing id sends nothing and leaves isUpdated unchanged.
            String labelId = data.getStringExtra("dataLabelId");

            switch (requestCode) {

                case REQUEST_CODE_SELECT_LABEL_1:

                    if (!TextUtils.isEmpty(labelId)) {

                        updatePersonalLabel("1:" + labelId);

                        isUpdated = true;
                    }

                    break;
                case REQUEST_CODE_SELECT_LABEL_2:

                    if (!TextUtils.isEmpty(labelId)) {

                        updatePersonalLabel("2:" + labelId);

                        isUpdated = true;
                    }

                    break;
                // The slot prefix sent to the server differs from the selector type: the game
                // position is opened with type "2" but saved as "3:", and the mentality is opened
                // with "3" but saved as "4:".
                case REQUEST_CODE_SELECT_LABEL_GAME_POSITION:

                    if (!TextUtils.isEmpty(labelId)) {

                        updatePersonalLabel("3:" + labelId);

                        isUpdated = true;
                    }

                    break;
                case REQUEST_CODE_SELECT_LABEL_MENTALITY:

                    if (!TextUtils.isEmpty(labelId)) {

                        updatePersonalLabel("4:" + labelId);

                        isUpdated = true;
                    }


                    break;
            }
        }
    }
}
