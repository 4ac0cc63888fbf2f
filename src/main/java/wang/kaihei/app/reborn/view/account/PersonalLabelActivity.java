/*
 * Shows up to four of the user's personal labels from the cached user info's achieves list, each
 * with its name and like count in a fixed container. The section is hidden when the list is null
 * or empty. Containers beyond the number of labels are made INVISIBLE, so the filled ones keep
 * their place in the layout. Tapping edit opens the label editor for result. On RESULT_OK the
 * activity refetches user info to refresh the cache, then redraws the labels from it.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.AchieveDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;

/**
 * 我的个性标签页面
 */
public class PersonalLabelActivity extends BaseActivity {

    /**
     * 个性标签容器列表
     */
    private List<LinearLayout> personalLabelContainerList = new ArrayList<>();

    /**
     * 编辑个性标签页面请求码
     */
    private final int REQUEST_CODE_EDIT_PERSONAL_LABEL = 0x01;

    @Override
    public void setRootView() {
        setContentView(R.layout.personal_label);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Containers must be added in display order before initPersonalLabel runs: the label at
        // index i goes into container i, and the list size is the maximum number of labels shown.
        personalLabelContainerList.add((LinearLayout) findViewById(R.id.ll_personal_label_container_1));
        personalLabelContainerList.add((LinearLayout) findViewById(R.id.ll_personal_label_container_2));
        personalLabelContainerList.add((LinearLayout) findViewById(R.id.ll_personal_label_container_3));
        personalLabelContainerList.add((LinearLayout) findViewById(R.id.ll_personal_label_container_4));

        // If this ran before the containers were added, maxLabelNum would be 0 and no label would
        // be drawn.
        initPersonalLabel();

        // 编辑个性标签
        findViewById(R.id.rl_mine_personal_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonPageExchange().toEditPersonalLabelActivity(new KaiheiHost(PersonalLabelActivity.this), REQUEST_CODE_EDIT_PERSONAL_LABEL);
            }
        });
    }

    /**
     * 初始化个性标签
     */
    private void initPersonalLabel() {
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        // When the cached model is null, nothing is touched and the section keeps its layout
        // default.
        if (userInfoDataModel != null) {
            List<AchieveDataModel> achieveDataModels = userInfoDataModel.achieves;
            if (achieveDataModels == null || achieveDataModels.isEmpty()) {
                findViewById(R.id.ll_personal_label_container).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_personal_label_container).setVisibility(View.VISIBLE);

                int labelNum = achieveDataModels.size();  // 个性标签数量
                int maxLabelNum = personalLabelContainerList.size();   // UI容器数量
                // 个性标签文字与点赞数赋值
                AchieveDataModel achieveDataModel;
                LinearLayout labelContainer;
                int i = 0;
                // The loop stops at the smaller of the label count and the container count. With 6
                // labels only the first 4 are shown; with 2 labels, containers 0 and 1 are filled.
                for (; i < labelNum && i <= (maxLabelNum - 1); i++) {
                    achieveDataModel = achieveDataModels.get(i);
                    labelContainer = personalLabelContainerList.get(i);
                    // Visibility is set explicitly because an earlier draw with fewer labels may
                    // have made this container INVISIBLE.
                    labelContainer.setVisibility(View.VISIBLE);
                    ((TextView) labelContainer.findViewById(R.id.tv_personal_label_text)).setText(achieveDataModel.labelName);
                    ((TextView) labelContainer.findViewById(R.id.tv_personal_label_thumb)).setText(achieveDataModel.goodNum);
                }
                // 未用个性标签容器透明不可见
                if (labelNum < maxLabelNum) {
                    // With 2 labels, i runs over 2 and 3, so those two containers are hidden but
                    // still take their space.
                    for (i = labelNum; i < maxLabelNum; i++) {
                        personalLabelContainerList.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor refreshes; other results leave the drawn labels
        // as they are.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT_PERSONAL_LABEL) {
            // 返回重新获取用户信息,刷与回来的个性标签，需新获取UserInfo刷新缓存才能保持数据准确
            UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                @Override
                public void onSuccess() {
                    // Redraws from the refreshed cache. On failure a toast is shown and the old
                    // labels stay on screen.
                    initPersonalLabel();
                }

                @Override
                public void onFail(String errorText) {
                    CommonUtil.showToast(errorText);
                }
            });
        }
    }
}
