/*
 * Opens a one-to-one chat with the user passed in the intent extra. It asks the server for the
 * private conversation id with that peer, makes sure the shared IM client is open, then finds the
 * conversation on the client or by a query. It then sets the from and to nickname and avatar
 * attributes and hands the conversation to ChatFragment. Each failing step shows an error and
 * closes the page, except a query that finds no private conversation, which is only logged.
 */
package wang.kaihei.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.List;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.chat.ChatFragment;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.utils.NotificationUtils;

public class SingleChat extends KJActivity  {

    private static final String TAG = SingleChat.class.getSimpleName();

    @BindView(click = true, id = R.id.titlebar_back_iv) private ImageView mImgBack;
    @BindView(click = true, id = R.id.titlebar_menu_tv) private TextView mImgMenu;
    @BindView(click = true, id = R.id.titlebar_title_tv) private TextView mTvTitle;

    /**
     * Comes from the "wang.kaihei.app.chat_to_user" extra and is read by initData, the title, the
     * menu and the conversation steps.
     */
    private User peerUser;
    // 当前会话
    AVIMConversation mConversation;

    /**
     * Created in initData and put into main_content in initWidget. It gets its conversation later,
     * from an asynchronous callback.
     */
    protected ChatFragment chatFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_single_chat);
    }

    @Override
    public void initData() {
        super.initData();
        peerUser = (User) getIntent().getSerializableExtra("wang.kaihei.app.chat_to_user");
        chatFragment = new ChatFragment();
        // Opening the chat resets the unread private-message count kept for this peer.
        NotificationUtils.clearPrivateChatMsgCount(peerUser.getId());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        changeFragment(R.id.main_content, chatFragment);
        mTvTitle.setText(peerUser.getNickName());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back_iv: // 返回
                aty.finish();
                break;
            case R.id.titlebar_menu_tv:
                // 查看对方的主页
                UIHelper.showPersonal(aty, peerUser.getId());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation lookup starts after the base class setup, and the request reads
        // peerUser.
        getConversation();
    }

    /**
     * The request uses cache expiry 0 so the id is always fetched from the server. The "id" field
     * of the reply is the conversation id. On failure the page closes, because chat cannot work
     * without a conversation.
     */
    private void getConversation() {
        Api.jsonBuilder()
                .setCacheExpiry(0)
                .getPrivateConversation(peerUser.getId())
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        String convId = Api.parseStr("id", t);
                        openConversation(convId);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                        SingleChat.this.finish();
                    }
                });
    }

    private void openConversation(final String convId) {
        AVIMClient client = AVImClientManager.getInstance().getClient();
        // With no open client, one is opened for the logged-in id first. If that fails, the error
        // is shown and the page closes.
        if (client == null) {
            // 客户端未打开，尝试重新连接
            AVImClientManager.getInstance().open(AppConfig.getLoginId(), new AVIMClientCallback() {

                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        prepareConversation(avimClient, convId);
                    } else {
                        e.printStackTrace();
                        Log.e(TAG, "open AVIMClient failed in SingleChat!");
                        ViewInject.toast(e.getMessage());
                        SingleChat.this.finish();
                    }
                }
            });
        } else {
            // client已经存在，可以直接进行操作
            prepareConversation(client, convId);
        }
    }

    /**
     * When the client returns an object for the id, it is used at once; otherwise the server is
     * queried by objectId and the same steps run in the callback.
     */
    private void prepareConversation(AVIMClient client, final String convId) {

        final String myselfClientId = AppConfig.getLoginId();

        mConversation = client.getConversation(convId);
        if (mConversation != null) {
            // 设置会话属性
            mConversation.setAttribute("conversationType", "privateChat");
            // The side whose id matches fromUid gets the from attributes. For example, with login
            // id "7" and fromUid "7", fromNickname is the own nickname and toNickname is the
            // peer's; otherwise the two sides are swapped.
            if (myselfClientId.equals(mConversation.getAttribute("fromUid"))) {
                mConversation.setAttribute("fromNickname", AppConfig.getCurrentNickName());
                mConversation.setAttribute("fromAvatar", AppConfig.getCurrentUserAvatar());
                mConversation.setAttribute("toNickname", peerUser.getNickName());
                mConversation.setAttribute("toAvatar", peerUser.getAvatar());
            } else {
                mConversation.setAttribute("fromNickname", peerUser.getNickName());
                mConversation.setAttribute("fromAvatar", peerUser.getAvatar());
                mConversation.setAttribute("toNickname", AppConfig.getCurrentNickName());
                mConversation.setAttribute("toAvatar", AppConfig.getCurrentUserAvatar());
            }

            chatFragment.setConversation(mConversation);
        } else {
            client.getQuery().whereEqualTo("objectId", convId)
                    .findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                            // A query error closes the page.
                            if (e != null) {
                                e.printStackTrace();
                                Log.e(TAG, "query conversation failed. convId=" + convId);
                                ViewInject.toast(e.getMessage());
                                SingleChat.this.finish();
                                return;
                            }
                            if (avimConversations != null && !avimConversations.isEmpty()) {
                                // Takes the first result whose conversationType is privateChat. If
                                // none matches, mConversation stays null, because this branch only
                                // runs after getConversation returned null.
                                for (AVIMConversation conversation : avimConversations) {
                                    Object conversationType = conversation.getAttribute("conversationType");
                                    if ("privateChat".equals(conversationType)) {
                                        mConversation = conversation;
                                        break;
                                    }
                                }
                            } else {
                                // 找不到conversation
                                mConversation = null;
                                Log.e(TAG, "conversation is null. convId=" + convId);
                            }

                            // Same attribute setting as the direct branch, repeated because this
                            // path finishes inside the query callback.
                            if (mConversation != null) {
                                if (myselfClientId.equals(mConversation.getAttribute("fromUid"))) {
                                    mConversation.setAttribute("fromNickname", AppConfig.getCurrentNickName());
                                    mConversation.setAttribute("fromAvatar", AppConfig.getCurrentUserAvatar());
                                    mConversation.setAttribute("toNickname", peerUser.getNickName());
                                    mConversation.setAttribute("toAvatar", peerUser.getAvatar());
                                } else {
                                    mConversation.setAttribute("fromNickname", peerUser.getNickName());
                                    mConversation.setAttribute("fromAvatar", peerUser.getAvatar());
                                    mConversation.setAttribute("toNickname", AppConfig.getCurrentNickName());
                                    mConversation.setAttribute("toAvatar", AppConfig.getCurrentUserAvatar());
                                }

                                chatFragment.setConversation(mConversation);
                            } else {
                                // When nothing is found, the page stays open without a
                                // conversation; the case is only logged.
                                Log.e(TAG, "can not find conversation from LeanCloud. convId=" + convId);
                            }

                        }
                    });
        }
    }
}
