/*
 * Shows the members of one invited team and lets the user accept. initWidget reads inviteId and
 * fid from the intent extras and adds a hidden header above the player list. initData posts fid as
 * otherUserId to the oneteam endpoint. A non-null reply reveals the header with the server and
 * game mode names and appends the team members to the list. Tapping accept posts inviteId to
 * receiveInvite and opens TeamChatActivity with the returned teamId. Both requests depend on
 * fields set in initWidget, so that method must run first.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.helper.kaiheiHelper.adapter.KaiheiHelperDetailAdapter;
import wang.kaihei.app.ui.helper.kaiheiHelper.bean.KaiheiHelperDetailBean;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * @描述 开黑助手-查看详情
 */
public class KaiheiHelperDetailActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    CommonTitleBar titleBar;

    /**
     * Inflated in initWidget and kept hidden until a non-null team reply fills its text.
     */
    private View headerView;
    @Bind(R.id.kaihei_player_list)
    ListView kaiheiPlayerList;

    @Bind(R.id.btn_accept)
    TextView btnAccept;

    private KaiheiHelperDetailAdapter khdAdapter;
    /**
     * This and fid come from the keys "inviteId" and "fid", the same keys KaiheiHelperAdapter puts
     * in the bundle.
     */
    private String inviteId;
    private String fid;
    private TextView tv_server_game_mode;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_kaihei_helper_detail);
    }

    @Override
    public void initWidget() {
        // Clicks on this button reach widgetClick below, which starts the accept request.
        btnAccept.setOnClickListener(this);
        khdAdapter = new KaiheiHelperDetailAdapter(this, R.layout.item_kaihei_helper_detail);
        // Inflating with a null parent means the header root's own layout parameters are not
        // applied.
        headerView = getLayoutInflater()
                .inflate(R.layout.header_team_detail, null);
        tv_server_game_mode = (TextView) headerView.findViewById(R.id.tv_server_game_mode);
        // Passing false makes the header unselectable. It is added before setAdapter, which
        // ListView requires on older platform versions.
        kaiheiPlayerList.addHeaderView(headerView, null, false);
        headerView.setVisibility(View.GONE);

        kaiheiPlayerList.setAdapter(khdAdapter);

        //获取参数
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with a bundle such as the one KaiheiHelperAdapter builds.
        inviteId = extras.getString("inviteId");
        fid = extras.getString("fid");
    }

    @Override
    public void initData() {
        getTeamDeatil();
    }

    private void getTeamDeatil() {
        Map<String, String> params = new HashMap<>();
        // The invitation's fid is sent to the server under the name otherUserId.
        params.put("otherUserId", fid);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/team/oneteam")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<KaiheiHelperDetailBean>(this) {
                    @Override
                    public void onSuccess(KaiheiHelperDetailBean response) {
                        // A null reply leaves the header hidden and the list empty.
                        if (response != null) {
                            headerView.setVisibility(View.VISIBLE);
                            // The text is the server name, a space, then the game mode name, each
                            // looked up by id in MetadataUtil.
                            tv_server_game_mode.setText(MetadataUtil
                                    .getInstance().getServerNameById(response.getGameServerId())
                                    + " " + MetadataUtil.getInstance().getGameModeNameById(response.getGameMode()));

                            // The members are appended to whatever the adapter already holds.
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

        // Only btn_accept has a case; other ids get only the super handling above.
        switch (v.getId()) {
            case R.id.btn_accept:// 接受邀请
                acceptKaihei();
                break;
        }
    }

    //接受开黑邀请
    private void acceptKaihei() {
        Map<String, String> params = new HashMap<>();
        params.put("inviteId", inviteId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/team/receiveInvite")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The teamId from the reply JSON is passed on as the "teamId" extra. This
                        // activity is not finished, so it stays on the back stack beneath the
                        // chat.
                        String teamId = response.getString("teamId");
                        IntentBuilder.create(KaiheiHelperDetailActivity.this)
                                .extra("teamId", teamId)
                                .startActivity(TeamChatActivity.class);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
    }
}
