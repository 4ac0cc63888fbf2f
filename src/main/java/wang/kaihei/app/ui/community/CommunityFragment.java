package wang.kaihei.app.ui.community;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.fragments.TopicFeedFragment;
import com.umeng.common.ui.domain.AddTrendsEvent;
import com.umeng.common.ui.domain.PostCommentEvent;
import com.umeng.common.ui.domain.PostLikeEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.NetWorkStatusEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 社区动态碎片
 * <p>
 * 主要是动态，提供评论，点赞功能，以及发表动态的入口
 */
public class CommunityFragment extends TopicDetailBaseFragment {
    @Bind(R.id.umeng_comm_title_back_btn)
    ImageView umeng_comm_title_back_btn;
    @Bind(R.id.umeng_comm_title_tv)
    TextView umeng_comm_title_tv;
    @Bind(R.id.umeng_comm_title_setting_btn)
    ImageButton umeng_comm_title_setting_btn;
    @Bind(R.id.text_unread_count)
    TextView text_unread_count;
    @Bind(R.id.umeng_comm_title_layout)
    ViewGroup umeng_comm_title_layout;

    private TopicFeedFragment mDetailFragment;

    private long lastLoadTime = System.currentTimeMillis();
    private static Response.Listener postLikeResponseListener;

    @Override
    protected void initTitles() {
        mTitles = new String[]{"最新发布"};
        umeng_comm_title_back_btn
                .setImageResource(R.drawable.common_title_bar_back_icon_reborn);
        umeng_comm_title_layout
                .setBackgroundColor(getResources().getColor(R.color.color_reborn_title_bar_ff8916));
        umeng_comm_title_setting_btn.setVisibility(View.VISIBLE);
        umeng_comm_title_setting_btn.setBackgroundResource(R.drawable.common_title_bar_msg_icon_reborn);
        umeng_comm_title_setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isLogin(getActivity())) {
                    IntentBuilder.create(CommunityFragment.this)
                            .extra("user", CommonUtils.getLoginUser(getActivity()))
                            .startActivity(NewMsgActivity.class);
                }
            }
        });
        umeng_comm_title_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getUnreadMessageCount();
    }

    /**
     * 是否显示系统消息按钮以及未读的消息
     */
    private void processTitleRightButton() {
        if (UserInfoUtil.isLogin()) {
            umeng_comm_title_setting_btn.setVisibility(View.VISIBLE);
            // 获取系统未读消息
            getUnreadMessageCount();
        } else {
            umeng_comm_title_setting_btn.setVisibility(View.GONE);
            text_unread_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isVisible()) {
            processTitleRightButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        postLikeResponseListener = null;
    }

    @Override
    public void onChange() {
        super.onChange();
        getUnreadMessageCount();
        if (mDetailFragment != null) {
            long span = System.currentTimeMillis() - lastLoadTime;
            if (span >= 1000 * 60 * 5) { // 两次加载超过5分钟，则重加载数据
                lastLoadTime = System.currentTimeMillis();
                mDetailFragment.presenter.loadDataFromServer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            processTitleRightButton();
        }
    }

    private void getUnreadMessageCount() {
        if (KaiheiApplication.getInstance().mCommSDK != null) {
            MessageCount mMessageCount = KaiheiApplication.getInstance().mCommSDK.getConfig().mMessageCount;

            if (mMessageCount != null) {
                if (mMessageCount.unReadTotal < 100)
                    text_unread_count.setText("" + mMessageCount.unReadTotal);
                else
                    text_unread_count.setText("99+");
                text_unread_count.setVisibility(mMessageCount.unReadTotal > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected int getLayout() {
        return ResFinder.getLayout("umeng_comm_topic_detail_layout");
    }

    @Override
    protected void gotoPostFeedActivity() {
        IntentBuilder.create(CommunityFragment.this).extra("topic", mTopic)
                .startActivity(PostFeedActivity.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        umeng_comm_title_tv.setText("动态");
        umeng_comm_title_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
    }

    @Override
    protected Fragment getFragment(int pos) {
        Fragment fmt = null;
        switch (pos) {
            case 0:
                if (mDetailFragment == null) {
                    mDetailFragment = TopicFeedFragment.newTopicFeedFrmg(mTopic);
                }
                fmt = mDetailFragment;
                break;
        }

        return fmt;
    }

    /**
     * 检测到网络可用时，重新获取话题，并更新动态列表的话题id.
     */
    public void onEventMainThread(NetWorkStatusEvent event) {
        NetworkInfo networkInfo = event.getNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                CommunityUtils.getTopic(this.getActivity(), KaiheiApplication.getInstance().mCommSDK, new CommunityUtils.FetchTopicListener() {

                    @Override
                    public void onComplete(Topic topic) {
                        if (mDetailFragment != null && mDetailFragment.presenter != null) {
                            if (topic != null) {
                                mDetailFragment.presenter.setId(topic.id);
                            }

                        }

                    }
                });
            }
        }
    }

    public void onEventMainThread(PostLikeEvent event) {
        postLikeResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("userid", event.userId);
        params.put("trendsid", event.id);
        params.put("sayflag", String.valueOf(event.isLike ? 1 : 0));
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v5/saygood/trends", params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                postLikeResponseListener);
        CommonDataLoader dataLoader = CommonDataLoader.getInstance(KaiheiApplication.getInstance()
                .getApplicationContext());
        dataLoader.request(request);
    }

    public void onEventMainThread(PostCommentEvent event) {
        postLikeResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("userid", event.userId);
        params.put("trendsid", event.trendsid);
        params.put("commentid", event.commentid);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v7/saygood/trendsAddComment", params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                postLikeResponseListener);
        CommonDataLoader dataLoader = CommonDataLoader.getInstance(KaiheiApplication.getInstance()
                .getApplicationContext());
        dataLoader.request(request);
    }

    public void onEventMainThread(AddTrendsEvent event) {
        postLikeResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onResponse(Feed<String> response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("trendsid", event.trendsid);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v7/saygood/addTrends", params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                postLikeResponseListener);
        CommonDataLoader dataLoader = CommonDataLoader.getInstance(KaiheiApplication.getInstance()
                .getApplicationContext());
        dataLoader.request(request);
    }
}
