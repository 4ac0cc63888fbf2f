/*
 * Shows a team's details for an invite and lets the user accept the invite. initWidget builds the
 * list with a hidden header and reads inviteId and fid from the intent extras. initData then
 * requests the team for fid; on success, the header shows the game server name and the members
 * fill the adapter. Tapping the accept button posts inviteId to receiveInvite, and the teamId in a
 * successful reply opens a group chat screen for result. Both requests use the ids stored in
 * initWidget.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.hyphenate.easeui.EaseConstant;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.RecommendHelper.adapter.KaiheiHelperDetailAdapter;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperDetailBean;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 陪玩队信息的界面
 */
public class KaiheiHelperDetailActivity extends BaseActivity {

    @Bind(R.id.kaihei_player_list)
    ListView kaiheiPlayerList;
    @Bind(R.id.btn_accept)
    TextView btnAccept;
    private KaiheiHelperDetailAdapter khdAdapter;
    /**
     * Read from the intent extra of the same name and sent as inviteId when accepting.
     */
    private String inviteId;
    /**
     * Read from the intent extra of the same name and sent as otherUserId to fetch the team.
     */
    private String fid;
    private View headerView;
    private TextView tv_server_game_mode;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_kaihei_helper_detail);
    }

    @Override
    public void initWidget() {
        // The activity itself is the listener, so the click reaches widgetClick, which dispatches
        // on the view id.
        btnAccept.setOnClickListener(this);
        khdAdapter = new KaiheiHelperDetailAdapter(this, R.layout.item_kaihei_helper_detail);
        headerView = getLayoutInflater().inflate(R.layout.header_team_detail, null);
        tv_server_game_mode = (TextView) headerView.findViewById(R.id.tv_server_game_mode);
        // Added before setAdapter. Passing false for isSelectable keeps the header from acting as
        // a list item.
        kaiheiPlayerList.addHeaderView(headerView, null, false);
        // Stays hidden until the team data arrives, so an empty header is not shown while loading.
        headerView.setVisibility(View.GONE);
        kaiheiPlayerList.setAdapter(khdAdapter);
        Bundle extras = getIntent().getExtras();
        inviteId = extras.getString("inviteId");
        fid = extras.getString("fid");
    }

    @Override
    public void initData() {
        getTeamDeatil();
    }

    private void getTeamDeatil() {
        Map<String, String> params = new HashMap<>();
        params.put("otherUserId", fid);
        Requester
                .post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/team/oneteam")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<KaiheiHelperDetailBean>(this) {
                    @Override
                    public void onSuccess(KaiheiHelperDetailBean response) {
                        if (response != null) {
                            headerView.setVisibility(View.VISIBLE);
                            // The numeric server id is turned into a string to look up its display
                            // name.
                            tv_server_game_mode.setText(KaiheiApplication.getInstance()
                                    .getGameServerNameById(response.getGameServerId() + ""));
                            // Members are appended to whatever the adapter already holds.
                            khdAdapter.addAll(response.getTeamMember());
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_accept:
                acceptKaihei();
                break;
        }
    }

    private void acceptKaihei() {
        Map<String, String> params = new HashMap<>();
        params.put("inviteId", inviteId);
        // The reply data is a JSON object, and only its teamId field is read.
        CommonRequest<Feed<JSONObject>> request = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/team/receiveInvite", params, new TypeReference<Feed<JSONObject>>() {
        }.getType(), new Response.Listener<Feed<JSONObject>>() {
            @Override
            public void onResponse(Feed<JSONObject> response) {
                if (response != null && response.success()) {
                    String teamId = response.data.getString("teamId");
                    // Opens the team's group chat with request code 101, passing the team id as
                    // userId, the group chat type, and isPeiwanRoom set to true.
                    IntentBuilder.create(KaiheiHelperDetailActivity.this)
                            .extra("userId", teamId)
                            .extra("chatType", EaseConstant.CHATTYPE_GROUP)
                            .extra("isPeiwanRoom", true)
                            .startActivityForResult(ChatActivity.class, 101);
                } else {
                    CommonUtil.showToast(response.message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            // Empty, so unlike the greeting screen, this request shows no loading view.
            @Override
            public void onStart() {
            }
        });
        CommonDataLoader.getInstance(KaiheiHelperDetailActivity.this).request(request);
    }
}
