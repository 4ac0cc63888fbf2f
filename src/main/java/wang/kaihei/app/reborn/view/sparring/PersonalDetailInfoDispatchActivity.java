/*
 * Fetches another user's profile first and only then decides which detail fragment to show: the
 * sparring profile for mentor users, the general user detail for everyone else. The loading view
 * is shown before the request and hidden in both the success and failure callbacks. Each outcome
 * is handled differently: a failure response shows its message as a toast, a success without data
 * leaves the container empty, and an exception thrown while starting the request shows the error
 * view.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;
import android.text.TextUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoResponseBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;

/**
 * 他人信息页的分派页
 */
public class PersonalDetailInfoDispatchActivity extends BaseActivity {

    public static final String ARGUMENT_USER_ID = "argumentUserId";             // 传入传出使用的key《用户id》
    public final static String ARGUMENT_HIDDEN_CHAT_BAR = "ARGUMENT_HIDDEN_CHAT_BAR";  // 是否隐藏底部的聊天栏
    public final static String ARGUMENT_IS_FROM_CHOOSE_SPARRING = "ARGUMENT_IS_FROM_CHOOSE_SPARRING";  // 是否从约陪活动点击
    @Override
    public void setRootView() {
        setContentView(R.layout.personal_detail_info_dispatch);
    }

    @Override
    public void initData() {
        super.initData();

        try {
            showLoadingView();

            OtherUserInfoRequestBean otherUserInfoRequestBean = new OtherUserInfoRequestBean();
            otherUserInfoRequestBean.fid = getIntent().getStringExtra(ARGUMENT_USER_ID);
            boolean hiddenChatBar = getIntent().getBooleanExtra(ARGUMENT_HIDDEN_CHAT_BAR, false);
            boolean isFromChooseSparring = getIntent().getBooleanExtra(ARGUMENT_IS_FROM_CHOOSE_SPARRING, false);
            new AccountExecutor().getOtherUserInfo(otherUserInfoRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    hideLoadingView();
                    if (responseData != null) {
                        OtherUserInfoResponseBean otherUserInfoResponseBean = (OtherUserInfoResponseBean) responseData.responseBusinessBean;
                        if (otherUserInfoResponseBean != null && otherUserInfoResponseBean.data != null) {
                            BaseFragment fragment;
                            // Only the exact string "1" counts as a mentor; any other value,
                            // including null, leads to UserDetailInfoFragment.
                            if (TextUtils.equals(otherUserInfoResponseBean.data.isMentor, "1")) {   // 是陪练
                                fragment = new SparringDetailInfoFragment();

                                Bundle args = new Bundle();
                                // The fragment gets the user id from the response rather than the
                                // id passed in the intent, together with both flags from the
                                // intent.
                                args.putString("argumentSparringId", otherUserInfoResponseBean.data.userId);
                                args.putBoolean("ARGUMENT_HIDE_CHAT_BAR", hiddenChatBar);
                                args.putBoolean("argumentIsFromChooseSparring", isFromChooseSparring);
                                fragment.setArguments(args);
                            } else {
                                fragment = new UserDetailInfoFragment();

                                Bundle args = new Bundle();
                                // The general user fragment gets only the user id; the chat-bar
                                // and origin flags are not passed to it.
                                args.putString("userId", otherUserInfoResponseBean.data.userId);
                                fragment.setArguments(args);
                            }

                            if (fragment != null) {
                                FragmentController.initFragment(PersonalDetailInfoDispatchActivity.this,
                                        fragment, R.id.fl_personal_detail_info_dispatch_fragment_conatainer);
                            }
                        }
                    }
                }

                @Override
                public void fail(ResponseData responseData) {
                    hideLoadingView();
                    if (responseData != null) {
                        // The server's message is shown as a toast and no fragment is added, so
                        // the container stays empty.
                        CommonUtil.showToast(responseData.resultMessage);
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            showErrorView();
        }

    }
}
