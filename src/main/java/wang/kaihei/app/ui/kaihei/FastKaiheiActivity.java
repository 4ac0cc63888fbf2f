/*
 * Shows the current user's own team in a bar above a list of open teams fetched from the hall
 * endpoint, filtered by the user's game and a selected game mode. Each onResume fetches the user's
 * team with requestOneTeam, and a response there reloads the first batch of the list through
 * requestData(null). The change-batch button pages with the last team id as a cursor until the
 * server reports no more, then starts over. A join from the adapter runs through doJoinTeam's
 * checks and requestJoinTeam, then refetches the user's team and opens its chat. Push events,
 * received between EventBus registration in initWidget and unregistration in onDestroy, update
 * mCurrentFastKaiheiOneTeamInfo, which the bar, the join checks and the event filters all read.
 */
package wang.kaihei.app.ui.kaihei;

import android.content.Intent;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiOneTeamInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamMember;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamResponse;
import wang.kaihei.app.event.ExitTeamEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.FastKaiheiAdapter;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.UIUtils;
import wang.kaihei.app.widget.FastKaiheiTeamBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;

public class FastKaiheiActivity extends BaseActivity implements FastKaiheiAdapter.JoinTeamClickListener {

    @Bind(R.id.layout_title_bar)
    RelativeLayout mLayoutTitleBar;//弹出窗口对齐的控件

    @Bind(R.id.image_titlebar_back)
    ImageView mImageBack;

    @Bind(R.id.layout_choose_type)
    LinearLayout mLayoutChooseType;

    @Bind(R.id.text_server_name)
    TextView mTextServerName;

    @Bind(R.id.text_model_type)
    TextView mTextModelType;

    @Bind(R.id.image_arrow)
    ImageView mImageArrow;

    /**
     * Shows the members of the user's current team; fillTeamMemberInfo makes it visible only when
     * that team has at least one member.
     */
    @Bind(R.id.fast_kaihei_team_bar)
    FastKaiheiTeamBar mFastKaiheiTeamBar;

    @Bind(R.id.team_list_view)
    ListView mListView;

    @Bind(R.id.layout_invite)
    LinearLayout mLayoutInvite;

    @Bind(R.id.layout_change_batch)
    LinearLayout mLayoutChangeBatch;

    /**
     * Shown in place of the list when the latest batch holds no teams.
     */
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Bind(R.id.text_invite_friend)
    TextView mTextInviteFriend;

    /**
     * Created on the first showPopUpWindow call and then reused, so its selection and dismiss
     * listeners are attached only once.
     */
    private GameModelFilterPopupWindow modelFilterPopupWindow = null;
    /**
     * Replaced, not appended, by each successful hallList response, so it holds only the latest
     * batch and may become null if the response has no team list.
     */
    private List<FastKaiheiTeamInfo> mDataList = null;

    private FastKaiheiAdapter mAdapter = null;

    /**
     * Sent as gameModeId in the hall request. initData restores it from preferences with a default
     * of 0, which pairs with the default label "全部模式".
     */
    private int mSelectModelId;

    private String mSelectModelName = null;

    /**
     * Team id of the last entry in the most recent non-empty batch; requestChangeBatch sends it as
     * the cursor for the next batch.
     */
    private String mLastTeamId = null;

    /**
     * True when the last hall response had hasMore equal to 1. It starts true, but mLastTeamId is
     * still null then, so the first change-batch request still asks for the first batch.
     */
    private boolean mHasMore = true;

    /**
     * The user's current team as returned by the oneteam or teamInfo endpoint, or null when there
     * is none.
     */
    private FastKaiheiOneTeamInfo mCurrentFastKaiheiOneTeamInfo = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_fast_kaihei);
        setImmerseLayout(this, findViewById(R.id.root));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Must be paired with the unregister call in onDestroy; the two onEvent methods below
        // receive PushMessageEvent and ExitTeamEvent.
        EventBus.getDefault().register(this);
        // The activity is the click listener for these five views, and their ids are the cases
        // handled in widgetClick.
        mImageBack.setOnClickListener(this);
        mLayoutInvite.setOnClickListener(this);
        mLayoutChangeBatch.setOnClickListener(this);
        mLayoutChooseType.setOnClickListener(this);
        mTextInviteFriend.setOnClickListener(this);

        mFastKaiheiTeamBar.setTeamBarClickListener(new FastKaiheiTeamBar.TeamBarClickListener() {
            @Override
            public void onClickTeamDeatil() {
                // With no team loaded there is no team id to open a chat for, so the tap does
                // nothing.
                if (mCurrentFastKaiheiOneTeamInfo != null) {
                    Intent intent = new Intent(FastKaiheiActivity.this, TeamChatActivity.class);
                    intent.putExtra("teamId", mCurrentFastKaiheiOneTeamInfo.getTeamId());
                    startActivity(intent);
                }
            }

            @Override
            public void onClickClose() {

                // Hides only the bar and reloads the first batch. mCurrentFastKaiheiOneTeamInfo is
                // kept, so doJoinTeam still treats the user as in that team.
                mFastKaiheiTeamBar.setVisibility(View.GONE);
                requestData(null);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.image_titlebar_back:
                this.finish();
                break;
            case R.id.layout_choose_type:
                showPopUpWindow();
                break;
            // This view and layout_invite both open FriendKaiheiActivity; this one uses a plain
            // Intent, the other uses IntentBuilder.
            case R.id.text_invite_friend:
                Intent intent = new Intent(this, FriendKaiheiActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_invite:
                IntentBuilder.create(this).startActivity(FriendKaiheiActivity.class);

                break;
            case R.id.layout_change_batch:
                requestChangeBatch();
                break;
            default:
                break;
        }
    }

    /**
     * Example: if the last batch ended with team "t9" and hasMore was 1, the next request sends
     * teamId=t9. If hasMore was 0, it sends null and the list starts again from the first batch.
     */
    private void requestChangeBatch() {
        if (!mHasMore) {
            requestData(null);
        } else {
            requestData(mLastTeamId);
        }

    }


    /**
     * 显示popupWindow
     */
    private boolean showPopUpWindow() {

        if (modelFilterPopupWindow == null) {
            modelFilterPopupWindow = new GameModelFilterPopupWindow(this, mLayoutTitleBar, mSelectModelId, new GameModelFilterPopupWindow.GameModelSelectListener() {
                @Override
                public void onModelItemChecked(int modelTypeId, String modelTypeName) {

                    //区服和模式变了，请求的队伍就是从头开始
                    mSelectModelId = modelTypeId;
                    mSelectModelName = modelTypeName;
                    // These keys match the ones initData reads, so the selected mode survives a
                    // restart of the screen.
                    PreferenceHelper.write("KEY_GAME_MODEL_ID", mSelectModelId);
                    PreferenceHelper.write("KEY_GAME_MODEL_NAME", mSelectModelName);
                    mTextModelType.setText(mSelectModelName);
                    requestData(null);
                }
            });
            modelFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the arrow to its unrotated position whenever the popup closes,
                    // however it was dismissed.
                    rotateImageArrow(0);
                }
            });
        }

        // Points the arrow the other way while the popup is open; the dismiss listener undoes
        // this.
        rotateImageArrow(180);

        modelFilterPopupWindow.show();

        return true;
    }

    /**
     * Builds a new Matrix on each call, so the angle is absolute rather than cumulative: 180
     * followed by 0 returns the arrow to its original position. The pivot is the centre of the
     * measured size, using integer division; for example, a 24 by 25 view rotates around (12, 12).
     */
    private void rotateImageArrow(float angle) {

        Matrix matrix = new Matrix();
        // ImageView applies the matrix set with setImageMatrix only when the scale type is MATRIX,
        // so without this line the rotation would not show.
        mImageArrow.setScaleType(ImageView.ScaleType.MATRIX);   //required
        int width = mImageArrow.getMeasuredWidth();
        int heigth = mImageArrow.getMeasuredHeight();
        matrix.postRotate(angle,  width / 2, heigth / 2);
        mImageArrow.setImageMatrix(matrix);
    }

    @Override
    public void initData() {
        super.initData();
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        mTextServerName.setText(userInfo.getServerName());

        // When nothing has been saved yet, the screen starts with mode id 0 and the "全部模式" label.
        mSelectModelId = PreferenceHelper.readInt("KEY_GAME_MODEL_ID", 0);
        mSelectModelName = PreferenceHelper.readString("KEY_GAME_MODEL_NAME", "全部模式");

        mTextModelType.setText(mSelectModelName);

        // An empty footer reserves space at the end of the list equal to the change-batch layout's
        // height plus the default margin. The layout is measured first so getMeasuredHeight has a
        // value before the first layout pass.
        View footerView = new View(this);
        UIUtils.measureView(mLayoutChangeBatch);
        footerView.setMinimumHeight(mLayoutChangeBatch.getMeasuredHeight() + getResources().getDimensionPixelOffset(R.dimen.layout_margin_default));
        mListView.addFooterView(footerView);

        mDataList = new ArrayList<>();
        // Passing this as the listener routes each row's join action to onclickJoinIteam.
        mAdapter = new FastKaiheiAdapter(this, mDataList, this);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Its response handler calls requestData(null), so the list is also
        // reloaded from the first batch each time the screen returns.
        requestOneTeam(false);
    }

    /**
     * A null lastTeamId asks for the first batch; otherwise the id acts as a cursor. Nothing is
     * sent when there is no current user.
     */
    private void requestData(final String lastTeamId) {

        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if(userInfo != null){

            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("teamId", lastTeamId);
            params.put("gameId", "" + userInfo.getGameId());
            params.put("gameModeId", String.valueOf(mSelectModelId));

            CommonRequest<Feed<FastKaiheiTeamResponse>> request = new CommonRequest<>(
                    Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/hall/hallList",
                    params,
                    new TypeReference<Feed<FastKaiheiTeamResponse>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiTeamResponse>>() {

                        @Override
                        public void onResponse(Feed<FastKaiheiTeamResponse> response) {

                            if (response != null) {
                                if (response.success()) {
                                    FastKaiheiTeamResponse kaiheiTeamResponse = response.data;
                                    // Any hasMore value other than 1 counts as no more.
                                    mHasMore = kaiheiTeamResponse.hasMore == 1;
                                    mDataList = kaiheiTeamResponse.getHallTeam();
                                    // The cursor moves only when the batch is non-empty; an empty
                                    // batch keeps the previous mLastTeamId.
                                    if (mDataList != null && mDataList.size() >= 1) {
                                        FastKaiheiTeamInfo lastTeamInfo = mDataList.get(mDataList.size() - 1);
                                        mLastTeamId = lastTeamInfo.getTeamId();
                                    }
                                    // An empty batch leaves the adapter showing the previous rows,
                                    // but the visibility block below then hides the list and shows
                                    // the empty layout.
                                    if (mDataList != null && mDataList.size() > 0) {
                                        mAdapter.update(mDataList);
                                    }
                                } else {
                                    showMyToast(response.message);
                                }

                                // mListView is null once ButterKnife.unbind has run in onDestroy,
                                // so a response that arrives later returns here before touching
                                // any views.
                                if (mListView == null) {
                                    return;
                                }
                                // On an unsuccessful response mDataList is unchanged, so the
                                // visibility shown still reflects the previous batch.
                                if (mDataList == null || mDataList.size() == 0) {
                                    hideLoadingViewImmediate();
                                    mListView.setVisibility(View.GONE);

                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mLayoutChangeBatch.setVisibility(View.GONE);

                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    mEmptyLayout.setVisibility(View.GONE);
                                    mLayoutChangeBatch.setVisibility(View.VISIBLE);
                                }

                            }
                            hideLoadingView();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            hideLoadingView();
                            // When offline, the shared error handler reports the failure; when
                            // online, the empty layout and the change-batch button are set from
                            // whatever data is already held.
                            if (!NetworkUtil.isNetworkConnected(FastKaiheiActivity.this)) {
                                UIHelper.onErrorResponse(error);
                            } else {
                                if (mDataList ==null || mDataList.size() == 0) {
                                    hideLoadingViewImmediate();

                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mLayoutChangeBatch.setVisibility(View.GONE);

                                } else {
                                    mEmptyLayout.setVisibility(View.GONE);
                                    mLayoutChangeBatch.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        @Override
                        public void onStart() {

                            // Shows the loading view as the request starts; each response path
                            // above hides it.
                            showLoadingView();

                        }
                    });

            CommonDataLoader.getInstance(this).request(request);
        }
    }


    @Override
    public void onclickJoinIteam(FastKaiheiTeamInfo fastKaiheiTeamInfo) {

        doJoinTeam(fastKaiheiTeamInfo);

    }

    /**
     * Decides the join type: 1 joins alone and 2 brings the current teammates. If the user is
     * already in the target team, it shows a toast and stops. Without usable current-team info, it
     * joins directly with type 1. If the target's server and mode match the current team, it asks
     * about teammates when there are any. If they differ, it warns that the current team will be
     * left.
     */
    private void doJoinTeam(final FastKaiheiTeamInfo fastKaiheiTeamInfo) {
        //提前判断是否为当前用户的队伍
        if (mCurrentFastKaiheiOneTeamInfo != null && !TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getTeamId())
                && fastKaiheiTeamInfo != null && !TextUtils.isEmpty(fastKaiheiTeamInfo.getTeamId())
                && mCurrentFastKaiheiOneTeamInfo.getTeamId().equals(fastKaiheiTeamInfo.getTeamId())) {
            showMyToast("您已经加入该队伍");

            return;
        }
        final UserInfo mUserInfo = UserDataHelper.getCurrentUserInfo();
        if (mUserInfo != null && mCurrentFastKaiheiOneTeamInfo != null
                && !TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getGameServerId())
                && !TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getGameMode())) {

            //进行一次客户端判断
            if (mCurrentFastKaiheiOneTeamInfo.getGameServerId().equals(String.valueOf(fastKaiheiTeamInfo.getGameServerId()))
                    && mCurrentFastKaiheiOneTeamInfo.getGameMode().equals(String.valueOf(fastKaiheiTeamInfo.getGameModeId()))) {

                // More than one member means the user has teammates who could be brought along; a
                // team of one joins directly.
                if (mCurrentFastKaiheiOneTeamInfo.getTeamMember() != null && mCurrentFastKaiheiOneTeamInfo.getTeamMember().size() > 1) {
                    UIHelper.kaiheiJoinDialog(FastKaiheiActivity.this, "要把队友拉过去吗?", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestJoinTeam(fastKaiheiTeamInfo.getTeamId(), 2);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestJoinTeam(fastKaiheiTeamInfo.getTeamId(), 1);
                        }
                    });
                } else {
                    requestJoinTeam(fastKaiheiTeamInfo.getTeamId(), 1);
                }

            } else {
                UIHelper.kaiheiJoinDialog(FastKaiheiActivity.this, "加入该队伍会导致您退出当前的队伍", "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                requestJoinTeam(fastKaiheiTeamInfo.getTeamId(), 1);
                            }
                        },
                        new View.OnClickListener() {
                            // Declining sends no request, so the user stays in the current team.
                            @Override
                            public void onClick(View view) {
                            }
                        });
            }
        } else { //直接加入

            requestJoinTeam(fastKaiheiTeamInfo.getTeamId(), 1);
        }
    }

    /**
     * On success the loading view stays up while requestOneTeam(true) refreshes the user's team
     * and opens its chat. On failure or a null response the loading view is hidden here.
     */
    private void requestJoinTeam(String teamId, final int joinType) {

        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if(userInfo != null){

            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("teamId", teamId);
            params.put("gameId", "" + userInfo.getGameId());
            params.put("joinType", String.valueOf(joinType));

            CommonRequest<Feed<FastKaiheiTeamResponse>> request = new CommonRequest<>(
                    Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/team/join",
                    params,
                    new TypeReference<Feed<FastKaiheiTeamResponse>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiTeamResponse>>() {

                        @Override
                        public void onResponse(Feed<FastKaiheiTeamResponse> response) {

                            if (response != null) {
                                if (response.success()) {
                                    requestOneTeam(true);
                                } else {
                                    showMyToast(response.message);
                                    hideLoadingView();
                                }
                            } else {
                                hideLoadingView();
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

            CommonDataLoader.getInstance(this).request(request);
        }
    }


    /**
     * needJumpChat is true only after a successful join, so a plain resume or exit event refreshes
     * the bar without opening the chat. The type parameter is always "1".
     */
    private void requestOneTeam(final boolean needJumpChat) {

        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if(userInfo != null){

            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("gameId", "" + userInfo.getGameId());
            params.put("type", "1");

            CommonRequest<Feed<FastKaiheiOneTeamInfo>> request = new CommonRequest<>(
                    Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/team/oneteam",
                    params,
                    new TypeReference<Feed<FastKaiheiOneTeamInfo>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiOneTeamInfo>>() {

                        @Override
                        public void onResponse(Feed<FastKaiheiOneTeamInfo> response) {

                            if (response != null) {
                                // data may be null when the user has no team; fillTeamMemberInfo
                                // then hides the bar.
                                mCurrentFastKaiheiOneTeamInfo = response.data;
                                fillTeamMemberInfo();

                                if (needJumpChat && mCurrentFastKaiheiOneTeamInfo != null) {

                                    Intent intent = new Intent(FastKaiheiActivity.this, TeamChatActivity.class);
                                    intent.putExtra("teamId", mCurrentFastKaiheiOneTeamInfo.getTeamId());
                                    startActivity(intent);
                                }

                            } else {
                                mFastKaiheiTeamBar.setVisibility(View.GONE);
                            }

                            // Runs for every delivered response, including a null one, so the list
                            // reloads from the first batch after each team refresh. The error path
                            // does not reload the list.
                            requestData(null);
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

            CommonDataLoader.getInstance(this).request(request);
        }
    }

    /**
     * Shows the bar only for a non-empty member list. The game mode is expected to be a numeric
     * string, which is parsed into the bar's team type; when the mode is empty, the team type is
     * left as it was.
     */
    private void fillTeamMemberInfo() {
        // Guards against a response arriving after unbind has cleared the view field.
        if (mFastKaiheiTeamBar != null) {
            if (mCurrentFastKaiheiOneTeamInfo != null) {
                List<FastKaiheiTeamMember> teamMemberList = mCurrentFastKaiheiOneTeamInfo.getTeamMember();
                if (teamMemberList != null && !teamMemberList.isEmpty()) {
                    mFastKaiheiTeamBar.setVisibility(View.VISIBLE);
                    mFastKaiheiTeamBar.setTeamMembers(teamMemberList);
                    if (!TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getGameMode()))
                        mFastKaiheiTeamBar.setTeamType(Integer.parseInt(mCurrentFastKaiheiOneTeamInfo.getGameMode()));
                } else
                    mFastKaiheiTeamBar.setVisibility(View.GONE);
            } else
                mFastKaiheiTeamBar.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the user has a current team. gotoType 1 or 2 refreshes that team when the
     * message's teamId matches it, and reloads the list either way. 6 marks the bar when the team
     * id matches. 9 loads the new team when quitTeamId matches. Any parse failure, such as
     * malformed JSON or a non-numeric gotoType, is swallowed and the event is ignored.
     */
    public void onEvent(PushMessageEvent event) {

        try {
            if (mCurrentFastKaiheiOneTeamInfo != null && !TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {

                MessageContent content = JSON.parseObject(event.getMessage().getContent(), MessageContent.class);
                if (content != null && !TextUtils.isEmpty(content.gotoType)) {
                    int gotoTye = Integer.parseInt(content.gotoType);

                    switch (gotoTye) {

                        case 1:
                        case 2:

                            String gotoInfoJsonStr = content.gotoInfo;

                            if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                                // Example: gotoType 2 with gotoInfo {"teamId":"42"}, while the
                                // current team id is "42", calls requestTeamInfoById("42") and
                                // then requestData(null).
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                                if (jsonObject != null && jsonObject.containsKey("teamId")) {
                                    String teamId = jsonObject.getString("teamId");
                                    if (!TextUtils.isEmpty(teamId)
                                            && teamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                                        requestTeamInfoById(teamId);
                                    }
                                }
                            }
                            requestData(null);
                            break;
                        case 6:
                            String gotoInfoJsonStr6 = content.gotoInfo;
                            if (!TextUtils.isEmpty(gotoInfoJsonStr6)) {
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr6);
                                if (jsonObject != null && jsonObject.containsKey("teamId")) {
                                    String teamId = jsonObject.getString("teamId");
                                    if (!TextUtils.isEmpty(teamId) && teamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                                        displayTeamOutHall();
                                    }
                                }
                            }

                            break;
                        case 9://原队伍解散，转入新队伍

                            String gotoInfoJsonStr9 = content.gotoInfo;
                            if (!TextUtils.isEmpty(gotoInfoJsonStr9)) {
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr9);
                                if (jsonObject != null && jsonObject.containsKey("quitTeamId")) {
                                    String quitTeamId = jsonObject.getString("quitTeamId");
                                    if (!TextUtils.isEmpty(quitTeamId)
                                            && quitTeamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {

                                        if (jsonObject != null && jsonObject.containsKey("joinTeamId")) {
                                            String joinTeamId = jsonObject.getString("joinTeamId");
                                            if (!TextUtils.isEmpty(joinTeamId)) {
                                                // The toast appears only if the old team had at
                                                // least two members; a user who was alone is moved
                                                // without a message.
                                                if (mCurrentFastKaiheiOneTeamInfo.getTeamMember() !=null && mCurrentFastKaiheiOneTeamInfo.getTeamMember().size() >= 2) {
                                                    showMyToast("队伍已解散，并加入新队伍");
                                                }
                                                // Loading the new team replaces
                                                // mCurrentFastKaiheiOneTeamInfo, so later pushes are
                                                // matched against the new team's id.
                                                requestTeamInfoById(joinTeamId);
                                            }
                                        }

                                    }
                                }
                            }
                            requestData(null);
                            break;
                        default:
                            break;

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onEvent(ExitTeamEvent event) {

        // Refetches the user's team; that response also reloads the list from the first batch.
        requestOneTeam(false);
    }

    /**
     * 队伍解散或者退组
     */
    private void displayTeamOutHall() {
        mFastKaiheiTeamBar.showTeamQuitHall();
    }


    /**
     * Sends only the team id and no access token, although a current user is still required.
     * Unlike requestOneTeam, it neither shows the loading view nor reloads the list, so the push
     * handlers call requestData themselves.
     */
    private void requestTeamInfoById(String teamId) {

        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if(userInfo != null){

            Map<String, String> params = new HashMap<>();
            params.put("teamId", teamId);

            CommonRequest<Feed<FastKaiheiOneTeamInfo>> request = new CommonRequest<>(
                    Request.Method.POST, TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/team/teamInfo",
                    params,
                    new TypeReference<Feed<FastKaiheiOneTeamInfo>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiOneTeamInfo>>() {

                        @Override
                        public void onResponse(Feed<FastKaiheiOneTeamInfo> response) {

                            if (response != null) {
                                // Overwrites the current team with the fetched one;
                                // fillTeamMemberInfo then redraws or hides the bar.
                                mCurrentFastKaiheiOneTeamInfo = response.data;
                                fillTeamMemberInfo();
                            } else {
                                mFastKaiheiTeamBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onStart() {

                        }
                    });

            CommonDataLoader.getInstance(this).request(request);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // After this point push events stop arriving. unbind then clears the bound views, which is
        // why the callbacks above check mListView and mFastKaiheiTeamBar for null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
