/*
 * Shows the sparring detail fragment for a user id taken from the intent, without first checking
 * what kind of user it is. The id and both boolean flags are copied into the fragment's arguments
 * under the fragment's own keys, and the fragment is placed in the container.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;

/**
 * 他人信息页的分派页
 * 该页面只有陪练才能跳转进入
 */
public class PersonalDetailInfoActivity extends BaseActivity {

    public static final String ARGUMENT_USER_ID = "argumentUserId";             // 传入传出使用的key《用户id》

    public final static String ARGUMENT_HIDDEN_CHAT_BAR = "ARGUMENT_HIDDEN_CHAT_BAR";  // 是否隐藏底部的聊天栏

    public final static String ARGUMENT_IS_FROM_CHOOSE_SPARRING = "ARGUMENT_IS_FROM_CHOOSE_SPARRING";   // 是否从约陪活动点击


    @Override
    public void setRootView() {
        setContentView(R.layout.personal_detail_info_dispatch);
    }

    @Override
    public void initData() {
        super.initData();

        OtherUserInfoRequestBean otherUserInfoRequestBean = new OtherUserInfoRequestBean();
        // The id is null when the extra is missing, and it is passed on unchanged.
        otherUserInfoRequestBean.fid = getIntent().getStringExtra(ARGUMENT_USER_ID);
        boolean hiddenChatBar = getIntent().getBooleanExtra(ARGUMENT_HIDDEN_CHAT_BAR, false);
        boolean isFromChooseSparring = getIntent().getBooleanExtra(ARGUMENT_IS_FROM_CHOOSE_SPARRING, false);

        BaseFragment fragment;
        fragment = new SparringDetailInfoFragment();

        Bundle args = new Bundle();
        // These argument keys differ from the intent keys read above; the intent key is
        // argumentUserId, but the fragment reads argumentSparringId.
        args.putString("argumentSparringId", otherUserInfoRequestBean.fid);
        args.putBoolean("ARGUMENT_HIDE_CHAT_BAR", hiddenChatBar);
        args.putBoolean("argumentIsFromChooseSparring", isFromChooseSparring);
        fragment.setArguments(args);

        if (fragment != null) {
            FragmentController.initFragment(PersonalDetailInfoActivity.this,
                    fragment, R.id.fl_personal_detail_info_dispatch_fragment_conatainer);
        }

    }
}
