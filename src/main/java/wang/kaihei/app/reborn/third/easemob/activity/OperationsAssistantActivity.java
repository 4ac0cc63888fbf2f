/*
 * Lets the user edit an invitation's title and content, showing each value both in its editable
 * field and in a preview. initData shows the logged-in user's avatar, nickname and level, then
 * fetches the saved invitation. That fetch sets the palace and editor ids and prefills both
 * fields. Tapping the title or content opens a text input page, and its result comes back through
 * onActivityResult by request code. The title bar's right button calls updateCustomize, which
 * posts the fields and ids and closes the page on success.
 */
package wang.kaihei.app.reborn.third.easemob.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class OperationsAssistantActivity extends BaseActivity {


    /**
     * 自定义邀请函标题输入页面传值code
     */
    private static final int REQUEST_CODE_TITLE = 1;

    /**
     * 自定义邀请函内容输入页面传值code
     */
    private static final int REQUEST_CODE_CONTENT = 2;

    /**
     * 宫殿id
     */
    private String mPalaceId = null;

    /**
     * 小编id
     */
    private String mEditorId = null;

    /**
     * 开黑头部导航
     */
    @Bind(R.id.title_bar)
    CommonTitleBar mTitleBar;

    /**
     * 用户头像
     */
    @Bind(R.id.iv_userhead)
    EaseImageView mImageAvatar;

    /**
     * 用户等级
     */
    @Bind(R.id.text_level)
    TextView mTextLevel;

    /**
     * 用户名
     */
    @Bind(R.id.tv_userid)
    TextView mTextName;

    /**
     * 邀请函标题
     */
    @Bind(R.id.text_title)
    TextView mTextTitle;

    /**
     * 邀请函内容
     */
    @Bind(R.id.text_content)
    TextView mTextContent;

    /**
     * 邀请函预览标题
     */
    @Bind(R.id.text_invite_title)
    TextView mTextInviteTitle;

    /**
     * 邀请函预览内容
     */
    @Bind(R.id.text_invite_content)
    TextView mTextInviteContent;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_operations_assistant);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A view keeps only the listener set last, so whichever of these calls and the binder's
        // debouncing listener runs later decides whether taps are debounced; both paths end in
        // onClick.
        mTextTitle.setOnClickListener(this);
        mTextContent.setOnClickListener(this);
        mTitleBar.setRightTextVisible(View.VISIBLE);
        mTitleBar.setRightTextStr("确定");
        mTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // Back only finishes the page, so edits that were never confirmed are not sent.
                OperationsAssistantActivity.this.finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // The right-hand "确定" text is the only path that saves the invitation.
                updateCustomize();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // With no logged-in user the header stays empty, but the invitation is still fetched
        // below.
        UserInfoDataModel loginUser = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (loginUser != null) {
            if (mImageAvatar != null) {
                // 圆形头像
                mImageAvatar.setShapeType(1);
            }
            EaseUserUtils.setUserAvatar(this, loginUser.avatar, mImageAvatar);
            EaseUserUtils.setUserNick(loginUser.nickName, mTextName);
            // The level is shown through the same nickname setter, which puts it into its view as
            // text.
            EaseUserUtils.setUserNick(loginUser.level,mTextLevel);
        }
        // This runs after the header is filled; its response later sets the ids that
        // updateCustomize needs.
        getCustomizeInvitation();
    }

    @OnClick({R.id.text_title, R.id.text_content})
    @Override
    public void onClick(View view) {
        // Each branch passes the field's current text and hint to the input page as its starting
        // value and placeholder. The request code tells onActivityResult which field to fill, for
        // example 1 for the title.
        if (view.getId() == R.id.text_title) {
            new CommonPageExchange().toEditTextInputActivity(
                    new KaiheiHost(OperationsAssistantActivity.this),
                    "邀请标题",
                    mTextTitle.getText().toString(),
                    mTextTitle.getHint().toString(),
                    null,
                    REQUEST_CODE_TITLE
            );
        } else if (view.getId() == R.id.text_content) {
            new CommonPageExchange().toEditTextInputActivity(
                    new KaiheiHost(OperationsAssistantActivity.this),
                    "邀请内容",
                    mTextContent.getText().toString(),
                    mTextContent.getHint().toString(),
                    null,
                    REQUEST_CODE_CONTENT
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent is applied; a null intent leaves both
        // fields unchanged.
        if (data != null) {
            if (requestCode == REQUEST_CODE_TITLE) {
                // The same "content" extra fills the editable field and its preview so the two
                // stay in step.
                mTextTitle.setText(data.getStringExtra("content"));
                mTextInviteTitle.setText(data.getStringExtra("content"));
            } else if (requestCode == REQUEST_CODE_CONTENT) {
                mTextContent.setText(data.getStringExtra("content"));
                mTextInviteContent.setText(data.getStringExtra("content"));
            }
        }
    }

    /**
     * 获取邀请函信息
     */
    private void getCustomizeInvitation() {
        String url = BaseConfig.getHostPHttps() + "/api/v6/palace/getInviation";
        CommonRequest<Feed<String>> request = new CommonRequest<>(1, url, null,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        // The loading view is hidden on both the success and error paths, pairing
                        // with onStart, which shows it.
                        hideLoadingView();
                        // response.data is a JSON string, and the ids and texts are read from it
                        // by the keys "palaceid", "editorId", "title" and "content".
                        if (response != null && response.success()) {
                            String responseData = response.data;
                            if (!TextUtils.isEmpty(responseData)){
                                // This is the only place mPalaceId is set, and updateCustomize
                                // does nothing while it is empty.
                                mPalaceId = JsonUtil.getJsonValue(responseData,"palaceid");
                                mEditorId = JsonUtil.getJsonValue(responseData,"editorId");
                                String savedTitle = JsonUtil.getJsonValue(responseData,"title");
                                String savedContent = JsonUtil.getJsonValue(responseData,"content");
                                // An empty saved title or content leaves that field as it was, so
                                // its hint still shows.
                                if (!TextUtils.isEmpty(savedTitle)){
                                    mTextTitle.setText(savedTitle);
                                    mTextInviteTitle.setText(savedTitle);
                                }
                                if (!TextUtils.isEmpty(savedContent)){
                                    mTextContent.setText(savedContent);
                                    mTextInviteContent.setText(savedContent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                        showLoadingView();
                    }
                });
        // The request only starts here; the listener callbacks above run later, when the response
        // or error arrives.
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * 更新邀请函
     */
    private void updateCustomize(){
        // If the fetch failed or returned no data, the palace id is still empty and tapping
        // confirm does nothing, with no toast.
        if (!TextUtils.isEmpty(mPalaceId)){
            String title = mTextTitle.getText().toString();
            String content = mTextContent.getText().toString();
            // The title is checked first, so when both are blank only the title prompt shows.
            if (TextUtils.isEmpty(title)){
                CommonUtil.showToast("请输入标题!");
                return;
            }
            if (TextUtils.isEmpty(content)){
                CommonUtil.showToast("请输入内容!");
                return;
            }
            Map<String,String> params = new HashMap<>();
            params.put("palaceId",mPalaceId);
            params.put("title",title);
            params.put("content",content);
            // editorId is sent as read from the fetch response, even if that response lacked the
            // key.
            params.put("editorId",mEditorId);
            Requester.post().params(params)
                    .url(BaseConfig.getHostPHttps() + "/api/v6/palace/custermizeInviation")
                    .build(mContext)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            CommonUtil.showToast("设置成功!");
                            // The page closes only on success; on failure it stays open with the
                            // edits kept, so the user can confirm again.
                            finish();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }
}
