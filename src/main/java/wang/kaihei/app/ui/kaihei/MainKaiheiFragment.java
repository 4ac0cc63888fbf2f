/*
 * Shows a pull-to-refresh list of recommended teammates, with a header that holds the quick
 * team-up switch and the user's current team status. The user's profile, the first page of
 * teammates and the team record are fetched from server endpoints. The teammate list is seeded
 * from a JSON copy kept in preferences, replaced by each first-page response, extended by
 * load-more requests keyed on the last item's order, and saved again after changes. The team
 * record drives the header texts, the captain badge and the toggle, and joining or leaving the
 * hall disables both header controls until the reply arrives. Push events received over EventBus
 * trigger a team refresh when they name the cached team, and requests tagged with TAG are
 * cancelled in onDestroyView.
 */
package wang.kaihei.app.ui.kaihei;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.event.PushMessageEvent;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.kaihei.FastKaiheiOneTeamInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateInfo;
import wang.kaihei.app.domain.kaihei.RecommendTeammateResponse;
import wang.kaihei.app.event.RefreshUserInfoEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.MainKaiheiTeammateAdapter;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingFragment;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UIUtils;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * 推荐列表界面
 */
public class MainKaiheiFragment extends BaseFragment implements MainKaiheiTeammateAdapter.StrangerListOnClickListener {

    /**
     * Used both as the log tag and as the request tag that onDestroyView cancels. Only requests
     * built with TAG are covered by that cancel.
     */
    private final static String TAG = "MainKaiHeiFragment";

    /**
     * Request code passed to UIHelper.showAddGame. onActivityResult reloads the first page only
     * for this code combined with RESULT_OK.
     */
    private static final int REQ_BIND_ACCOUNT = 300;

    @Bind(R.id.layout_kaihei_title)
    RelativeLayout mLayoutKaiheiTitle;
    @Bind(R.id.text_server_name)
    TextView mTextServerName;
    @Bind(R.id.image_user_avator)
    CircleImageView mImageUserAvator;
    @Bind(R.id.layout_friend_title)
    RelativeLayout mLayoutFriendTitle;
    @Bind(R.id.image_go_top)
    ImageView mImageGoTop;
    @Bind(R.id.text_server_title)
    TextView mTextServerTitle;
    @Bind(R.id.image_setting)
    ImageView mImageSetting;
    @Bind(R.id.main_kaihei_swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @Bind(R.id.text_fill_account)
    TextView mTextFillAccount;
    @Bind(R.id.main_kaihei_friends_list)
    BottomRefreshListView mRefreshListView;

    /**
     * The header views below are taken from the inflated header in initWidget and stay null until
     * then.
     */
    private TextView textSwitchStatus = null; // 快速开黑打开、关闭
    private TextView textOnlineTime = null; // 快速开黑描述
    private KhdsToggleButton fastKaiHeiToggle = null; // 快速开黑Toggle按钮
    private ImageView imageCaptain = null; // 队长标识
    private LinearLayout layoutFastKaihei = null; // 快速开黑按钮

    /**
     * The list reference is replaced in initData and on every first-page success. Load-more
     * mutates it in place, and each change is pushed to the adapter through update.
     */
    private List<RecommendTeammateInfo> mTeammateDataList = new ArrayList<>();
    private MainKaiheiTeammateAdapter mTeammateAdapter = null;

    private UserInfo mUserInfo = null;
    /**
     * Holds the last team record stored by requestOneTeam. onEvent compares pushed team ids
     * against it and ignores pushes while it is null or has an empty team id.
     */
    private FastKaiheiOneTeamInfo mCurrentFastKaiheiOneTeamInfo = null;

    /**
     * Makes the first onResume skip setUpTitleInfo, because requestUserInfo from initData fills
     * the title when its response arrives.
     */
    private boolean isFirstResume = true;
    /**
     * Set true in onDestroyView and cleared in onResume. onEvent does nothing while it is true.
     */
    private boolean isOnDestroy = false;
    /**
     * Set true just before requestForUpdateButton for a type 6 push, and reset to false when
     * either oneteam response arrives.
     */
    private boolean isShowTeamOut = false;

    /**
     * Shows the loading text on the list footer, then asks for the page after the last loaded
     * item.
     */
    private BottomRefreshListView.OnLoadMoreListener onLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mRefreshListView.setLoadingText("\u52a0\u8f7d\u4e2d");
            requestRecommandMore();
        }
    };

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates with a null parent, so the root layout params come from the layout file alone.
        return View.inflate(getActivity(), R.layout.main_frag_kaihei, null);
    }

    @Override
    protected void initWidget(View parentView) {
        // Registers with EventBus after the base setup, so the onEvent methods receive pushes
        // until onDestroyView unregisters.
        super.initWidget(parentView);
        EventBus.getDefault().register(this);
        // Uses this fragment as the click listener for five title views; widgetClick switches on
        // their ids.
        setUpListener();

        // setting refreshlistener
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        // A pull refresh first resets the list's load-more state, then reloads page 0 with
        // isPullRefresh true. That flag makes onCompleted stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.resetAll();
                requestRecommendList(true);
            }
        });

        mRefreshListView.setBackgroundResource(R.color.cor3);

        // 4.0版本之后，取消滑动底部的颜色
        if (Build.VERSION.SDK_INT >= 14) {
            // Applied only from API level 14 up; older devices keep the list's default fading
            // edge.
            UIUtils.cancelFadingEdge(mRefreshListView);
        }

        // listview header
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.main_kaihei_header, null);
        // Measuring with UNSPECIFIED specs gives the header's natural height before any layout
        // pass. The empty view's top margin is set to twice that height; for example, a 120 px
        // header gives a 240 px margin. The cast assumes the empty view sits inside a
        // RelativeLayout.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
        linearParams.setMargins(0, headerView.getMeasuredHeight() * 2, 0, 0);
        mEmptyLayout.setLayoutParams(linearParams);

        textSwitchStatus = (TextView) headerView.findViewById(R.id.text_switch_status);
        textOnlineTime = (TextView) headerView.findViewById(R.id.text_my_online_time);
        fastKaiHeiToggle = (KhdsToggleButton) headerView.findViewById(R.id.fast_kaihei_toggle);
        imageCaptain = (ImageView) headerView.findViewById(R.id.image_captain);

        // When the toggle is on, a confirm dialog asks before leaving: confirm calls
        // requestOutHall, and cancel forces the toggle back on. When it is off, the click joins
        // the hall with jump set, which opens FastKaiheiActivity on success.
        fastKaiHeiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fastKaiHeiToggle.isToggleOn()) {
                    UIHelper.kaiheiJoinDialog(getActivity(),
                            "\u961f\u4f0d\u4f1a\u4ece\u5f00\u9ed1\u9891\u9053\u9000\u51fa?",
                            "\u786e\u5b9a",
                            "\u53d6\u6d88",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestOutHall();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fastKaiHeiToggle.setToggleOn();
                                }
                            });
                } else {
                    requestJoinHall(true);
                }
            }
        });

        layoutFastKaihei = (LinearLayout) headerView.findViewById(R.id.layout_fast_kaihei);
        // Tapping the header row opens FastKaiheiActivity directly if the toggle is on. Otherwise
        // it asks for confirmation, then joins the hall with jump set.
        layoutFastKaihei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fastKaiHeiToggle.isToggleOn()) {
                    Intent intent = new Intent(getActivity(), FastKaiheiActivity.class);
                    startActivity(intent);
                } else {
                    UIHelper.okCancelDialog(getActivity(),
                            "\u662f\u5426\u6253\u5f00\u5feb\u901f\u5f00\u9ed1?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestJoinHall(true);
                                }
                            });
                }
            }
        });

        // 添加Header
        mRefreshListView.addHeaderView(headerView, null, false);
        // The header is added with isSelectable false, so it acts as row 0 but is not a selectable
        // item; image_go_top scrolls to position 0.
        mRefreshListView.setOnLoadMoreListener(onLoadMoreListener);

        // Extra scroll distance past viewTop before the friend title replaces the team-up title.
        final int textFriendHeight = getResources().getDimensionPixelOffset(R.dimen.layout_margin_extreme);
        mRefreshListView.setmScrollYListener(new BottomRefreshListView.ScrollYListener() {
            // start and end switch the title bar when the list reaches its top or its bottom.
            @Override
            public void start() {
                // 列表滑动到顶部,显示开黑标题
                showKaiheiTitle();
            }

            @Override
            public void end() {
                // 列表滑动到底部,显示好友标题
                showFriendTitle();
            }

            @Override
            public void onScrollY(int offsetY, int viewTop, int viewBottom) {
                // Worked example with textFriendHeight 40, viewTop 100 and viewBottom 500: an
                // offsetY below 140 shows the team-up title, 140 to 499 shows the friend title,
                // and 500 or more also shows the friend title.
                if (offsetY < textFriendHeight + viewTop) {
                    showKaiheiTitle();
                }

                if (offsetY >= textFriendHeight + viewTop
                        && offsetY < viewBottom) {
                    showFriendTitle();
                }

                // This branch covers offsetY at or beyond viewBottom, which the previous branch
                // excludes.
                if (offsetY == viewBottom
                        || offsetY > viewBottom) {
                    showFriendTitle();
                }
            }
        });
    }

    // 显示开黑标题
    private void showKaiheiTitle() {
        // Exactly one of the two title bars is visible after either helper runs.
        mLayoutKaiheiTitle.setVisibility(View.VISIBLE);
        mLayoutFriendTitle.setVisibility(View.GONE);
    }

    // 显示好友标题
    private void showFriendTitle() {
        mLayoutKaiheiTitle.setVisibility(View.GONE);
        mLayoutFriendTitle.setVisibility(View.VISIBLE);
    }

    private void setUpListener() {
        // The avatar is registered here but has no case in widgetClick, so its click only reaches
        // super.widgetClick.
        mTextServerName.setOnClickListener(this);
        mImageUserAvator.setOnClickListener(this);
        mImageSetting.setOnClickListener(this);
        mImageGoTop.setOnClickListener(this);
        mTextFillAccount.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // super.widgetClick runs first, then the id picks the action; unknown ids fall through to
        // default with no effect.
        switch (v.getId()) {
            case R.id.text_server_name:
                // 显示开黑设置
                showKaiheiSettingDialog();
                break;
            case R.id.image_go_top:
                // 滑动到顶部
                if (mTeammateDataList != null && !mTeammateDataList.isEmpty()) {
                    // Scrolls only when there is at least one teammate; an empty list shows only
                    // the header.
                    mRefreshListView.smoothScrollToPosition(0);
                }
                break;
            case R.id.image_setting:
                // 打开设置
                UIHelper.showKaiheiSetting(getActivity());
                break;
            case R.id.text_fill_account:
                // 绑定大区账号
                UIHelper.showAddGame(this, REQ_BIND_ACCOUNT);
                break;
            default:
                break;
        }
    }

    private void showKaiheiSettingDialog() {
        // 显示账号选择对话框
        KaiheiSettingFragment kaiheiSettingFragment = KaiheiSettingFragment.newInstance();
        // The listener is attached right after show. The callback fires only from later user
        // action, so the dialog is not missing a result.
        kaiheiSettingFragment.show(getFragmentManager(), KaiheiSettingFragment.class.getSimpleName());
        kaiheiSettingFragment.setKaiheiSettingListener(new KaiheiSettingFragment.OnKaiheiSettingListener() {
            @Override
            public void onSuccess(final KaiheiSettingFragment fragment, String account, String mode) {
                // 成功回调
                // 更新本地用户信息
                UserDataHelper.updateUserInfo();

                // Dismisses the dialog, shows the returned account string as the title, and
                // reloads page 0 without the pull-refresh spinner handling. The title here is the
                // raw account, not the server plus account form used by setUpTitleInfo.
                fragment.dismiss();
                updateTitle(account);

                // 更新推荐列表
                requestRecommendList(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The user info request runs asynchronously. The cached list is read synchronously so the
        // adapter shows saved teammates at once, then the first page request replaces them.
        requestUserInfo();
        mTeammateDataList = getSavedDataList();
        mTeammateAdapter = new MainKaiheiTeammateAdapter(getActivity(), mTeammateDataList, this);
        mRefreshListView.setAdapter(mTeammateAdapter);
        requestRecommendList(false);
    }

    // 获取个人信息
    private void requestUserInfo() {
        // POST with no params and no TAG, so onDestroyView's cancel does not cover it. The empty
        // onStart override means nothing happens in the UI when the request begins.
        CommonRequest<Feed<UserInfo>> userInfoRequest = new CommonRequest<Feed<UserInfo>>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo",
                null,
                new TypeReference<Feed<UserInfo>>() {
                }.getType(),
                new Response.Listener<Feed<UserInfo>>() {
                    @Override
                    public void onResponse(Feed<UserInfo> feed) {
                        // A null feed or null data leaves the stored user and the title unchanged.
                        if (feed != null) {
                            UserInfo myself = feed.data;
                            if (myself != null) {
                                // 更新用户信息，刷新界面
                                UserDataHelper.setCurrentUserInfo(myself);
                                // The title is refreshed from the cache that was just written.
                                setUpTitleInfo();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        }) {
            @Override
            public void onStart() {

            }
        };
        CommonDataLoader.getInstance(getActivity()).request(userInfoRequest);
    }

    private void setUpTitleInfo() {
        // Reads the cached user into mUserInfo, which requestJoinHall and requestOutHall require.
        // The title joins server name and account with a space, so "ServerA" and "player1" give
        // "ServerA player1". The avatar is loaded only when its URL is non-empty, using the
        // large-size URL.
        mUserInfo = UserDataHelper.getCurrentUserInfo();
        if (mUserInfo != null) {
            updateTitle(mUserInfo.getServerName() + " " + mUserInfo.getAccountName());
            if (!StringUtils.isEmpty(mUserInfo.getAvatar())) {
                String avatar = ImageUtil.makeLargeAvatarImageUrl(mUserInfo.getAvatar());
                ImageLoader.getInstance().displayImage(avatar,
                        mImageUserAvator,
                        ImageLoaderOptions.initOptions(-1, -1, false),
                        null);
            }
        }
    }

    private void updateTitle(String textTitle) {
        // Both the team-up title and the friend title always show the same text.
        mTextServerName.setText(textTitle);
        mTextServerTitle.setText(textTitle);
    }

    // 存储推荐好友列表
    private void saveDataList() {
        // Serializes the whole current list, which also holds load-more items, under the same key
        // that getSavedDataList reads.
        PreferenceHelper.write("SAVED_RECOMMEND_FRIEND_LIST", JSON.toJSONString(mTeammateDataList));
    }

    // 清除推荐好友列表
    private void clearDataList() {
        // Writes an empty string under the key rather than removing it.
        PreferenceHelper.write("SAVED_RECOMMEND_FRIEND_LIST", "");
    }

    // 读取推荐好友列表
    private List<RecommendTeammateInfo> getSavedDataList() {
        // A missing key reads as null before it is handed to JsonUtil.parseArray.
        String result = PreferenceHelper.readString("SAVED_RECOMMEND_FRIEND_LIST", null);
        return JsonUtil.parseArray(RecommendTeammateInfo.class, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads without the pull-refresh spinner handling; other request codes and cancelled
        // results are ignored.
        if (requestCode == REQ_BIND_ACCOUNT && resultCode == Activity.RESULT_OK) {
            //更新推荐列表
            requestRecommendList(false);
        }
    }

    // 请求数据
    private void requestRecommendList(final boolean isPullRefresh) {
        // Always asks for page 0 with 10 items; later pages come from requestRecommandMore.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(0));
        params.put("size", String.valueOf(10));

        // 下拉刷新时不传入Activity，其余情况传入Activity
        Requester.post()
                .params(params)
                .url(BaseConfig.getHostPHttps() + "/api/v3/hall/friend")
                .build(getActivity())
                .request(new AbstractListener<RecommendTeammateResponse>(isPullRefresh ? null : (BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(RecommendTeammateResponse responseModel) {
                        // The field is replaced by the response list. A non-empty list is shown,
                        // hides the empty view and is cached. An empty or null list clears the
                        // cache, is passed to the adapter and shows the empty view.
                        mTeammateDataList = responseModel.getStrangeList();
                        LogUtil.log.i(responseModel.toString());
                        if (mTeammateDataList != null && mTeammateDataList.size() > 0) {
                            // 获取陌生人列表
                            mTeammateAdapter.update(mTeammateDataList);
                            mEmptyLayout.setVisibility(View.GONE);
                            saveDataList();
                        } else {
                            clearDataList();
                            mTeammateAdapter.update(mTeammateDataList);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }

                        // 获取开黑车队信息
                        requestOneTeam();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // On failure the current list and cache are kept; only an error is
                        // reported.
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after success or failure; the spinner is stopped only when this
                        // request came from a pull refresh.
                        super.onCompleted();
                        if (isPullRefresh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    // 请求加载更多
    private void requestRecommandMore() {
        // Uses the adapter's last item as the cursor: its order value and a size of 10 ask for the
        // next slice. The last item must exist, so this relies on the list not being empty when
        // load-more fires.
        RecommendTeammateInfo recommendTeammateInfo = mTeammateAdapter.getItem(mTeammateAdapter.getCount() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("order", recommendTeammateInfo.getOrder());
        params.put("size", String.valueOf(10));

        CommonRequest<Feed<RecommendTeammateResponse>> friendListRequest = new CommonRequest<Feed<RecommendTeammateResponse>>(Request.Method.POST,
                TAG,
                BaseConfig.getHostPHttps() + "/api/v3/hall/friend",
                params,
                new TypeReference<Feed<RecommendTeammateResponse>>() {
                }.getType(),
                new Response.Listener<Feed<RecommendTeammateResponse>>() {
                    @Override
                    public void onResponse(Feed<RecommendTeammateResponse> feed) {
                        if (feed != null && feed.data != null) {
                            RecommendTeammateResponse model = feed.data;
                            List<RecommendTeammateInfo> dataRes = model.getStrangeList();

                            // Merge example: with 10 items held and 10 returned, of which 3 are
                            // already present by equals, removeAll drops those 3 and addAll
                            // appends all 10, giving 17. A size different from prevCount ends the
                            // load normally. If all 10 were duplicates, or nothing came back, the
                            // size stays 10 and the list is marked fully loaded.
                            final int prevCount = mTeammateDataList.size();
                            // A duplicate is removed before the new copy is appended, so a
                            // returned item replaces the old one and moves to the end.
                            if (dataRes != null && dataRes.size() > 0) {
                                // 去重
                                mTeammateDataList.removeAll(dataRes);
                                // 有新的数据替换老的数据
                                mTeammateDataList.addAll(dataRes);
                            }
                            //存储数据
                            saveDataList();
                            // 显示列表数据
                            mTeammateAdapter.update(mTeammateDataList);

                            // No growth in size signals the end of the data through onAllLoaded.
                            // Any growth keeps load-more enabled through onLoadMoreComplete.
                            if (prevCount == mTeammateDataList.size()) {
                                mRefreshListView.onAllLoaded();
                            } else {
                                mRefreshListView.onLoadMoreComplete();
                            }
                        } else {
                            // A null feed or null data ends this load attempt without marking the
                            // list fully loaded, so scrolling can try again.
                            mRefreshListView.onLoadMoreComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                // After an error the footer is reset, so a later scroll can retry.
                mRefreshListView.onLoadMoreComplete();
            }
        }) {
            @Override
            public void onStart() {

            }
        };

        CommonDataLoader.getInstance(getActivity()).request(friendListRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables push handling after a view teardown set the flag.
        isOnDestroy = false;

        // Only a visible fragment refreshes. The title is refreshed on every resume except the
        // first, and the team record on every visible resume.
        if (isVisible()) {
            if (!isFirstResume) {
                setUpTitleInfo();
            }
            // 刷新开黑车队信息
            requestOneTeam();
        }
        isFirstResume = false;
    }

    // 获取开黑车队信息
    private void requestOneTeam() {
        // Uses the cached user from UserDataHelper rather than mUserInfo; without a cached user no
        // request is sent and the header keeps its state.
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("gameId", "" + userInfo.getGameId());
            params.put("type", "1");

            CommonRequest<Feed<FastKaiheiOneTeamInfo>> oneTeamRequest = new CommonRequest<Feed<FastKaiheiOneTeamInfo>>(Request.Method.POST,
                    TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/team/oneteam",
                    params,
                    new TypeReference<Feed<FastKaiheiOneTeamInfo>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiOneTeamInfo>>() {
                        @Override
                        public void onResponse(Feed<FastKaiheiOneTeamInfo> feed) {
                            // A null feed keeps the previous team record. A feed with null data
                            // stores null, which makes onEvent ignore team pushes until a team is
                            // loaded again.
                            if (feed != null) {
                                mCurrentFastKaiheiOneTeamInfo = feed.data;
                                fillTeamMemberInfo(mCurrentFastKaiheiOneTeamInfo);
                            }

                            isShowTeamOut = false;
                            // The loading view is hidden on both success and error.
                            hideLoadingView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingView();
                    UIHelper.onErrorResponse(error);
                }
            }) {
                @Override
                public void onStart() {

                }
            };
            CommonDataLoader.getInstance(getActivity()).request(oneTeamRequest);
        }
    }

    // 填充开黑车队信息
    private void fillTeamMemberInfo(FastKaiheiOneTeamInfo fastKaiheiOneTeamInfo) {
        // Falls back to the cached user when mUserInfo has not been set yet, because
        // setUpTitleInfo may not have run.
        if (mUserInfo == null) {
            mUserInfo = UserDataHelper.getCurrentUserInfo();
        }
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserId())
                && fastKaiheiOneTeamInfo != null && !TextUtils.isEmpty(fastKaiheiOneTeamInfo.getTeamLeaderUid())) {
            // If the user is the team leader, the toggle is shown and the captain badge hidden.
            // For any other member the toggle is hidden and the badge shown. Without a user id or
            // a leader id, the default texts and the toggle are shown.
            if (mUserInfo.getUserId().equals(fastKaiheiOneTeamInfo.getTeamLeaderUid())) {
                textSwitchStatus.setText("\u5df2\u6253\u5f00\u5feb\u901f\u5f00\u9ed1");
                textOnlineTime.setText("\u70b9\u51fb\u8fdb\u5165\u5f00\u9ed1\u5927\u5385");
                fastKaiHeiToggle.setVisibility(View.VISIBLE);
                imageCaptain.setVisibility(View.GONE);
            } else {
                textSwitchStatus.setText("\u5df2\u6253\u5f00\u5feb\u901f\u5f00\u9ed1(\u961f\u957f\u53ef\u5173\u95ed)");
                textOnlineTime.setText("\u70b9\u51fb\u8fdb\u5165\u5f00\u9ed1\u5927\u5385");
                fastKaiHeiToggle.setVisibility(View.GONE);
                imageCaptain.setVisibility(View.VISIBLE);
            }
        } else {
            textSwitchStatus.setText("\u5feb\u901f\u5f00\u9ed1");
            textOnlineTime.setText("\u5feb\u901f\u627e\u5230\u961f\u53cb\u4e00\u8d77\u5f00\u9ed1");
            fastKaiHeiToggle.setVisibility(View.VISIBLE);
            imageCaptain.setVisibility(View.GONE);
        }

        // The toggle is on only when the team has at least one member. Otherwise the default texts
        // overwrite what the first block set; for example, a team with a leader id but an empty
        // member list ends with default texts and the toggle off.
        if (mUserInfo != null && fastKaiheiOneTeamInfo != null
                && fastKaiheiOneTeamInfo.getTeamMember() != null
                && !fastKaiheiOneTeamInfo.getTeamMember().isEmpty() &&
                fastKaiheiOneTeamInfo.getTeamMember().size() >= 1) {
            fastKaiHeiToggle.setToggleOn();
        } else {
            textSwitchStatus.setText("\u5feb\u901f\u5f00\u9ed1");
            textOnlineTime.setText("\u5feb\u901f\u627e\u5230\u961f\u53cb\u4e00\u8d77\u5f00\u9ed1");
            fastKaiHeiToggle.setToggleOff();
        }
    }

    private void requestJoinHall(final boolean jump) {
        // Needs mUserInfo for the game id. While it is null the click sends nothing and the toggle
        // is left as it is.
        if (mUserInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("gameId", "" + mUserInfo.getGameId());

            CommonRequest<Feed<RecommendTeammateResponse>> joinHallRequest = new CommonRequest<Feed<RecommendTeammateResponse>>(Request.Method.POST,
                    TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/hall/joinHall",
                    params,
                    new TypeReference<Feed<RecommendTeammateResponse>>() {
                    }.getType(),
                    new Response.Listener<Feed<RecommendTeammateResponse>>() {
                        @Override
                        public void onResponse(Feed<RecommendTeammateResponse> feed) {
                            // Success sets the joined texts, optionally opens FastKaiheiActivity
                            // and turns the toggle on. A failed feed shows its message and turns
                            // the toggle off. Both paths re-enable the two controls that onStart
                            // disabled.
                            if (feed != null && feed.success()) {
                                // 打开快速开黑
                                textSwitchStatus.setText("\u5df2\u6253\u5f00\u5feb\u901f\u5f00\u9ed1");
                                textOnlineTime.setText("\u70b9\u51fb\u8fdb\u5165\u5f00\u9ed1\u5927\u5385");
                                if (jump) {
                                    Intent intent = new Intent(getActivity(), FastKaiheiActivity.class);
                                    startActivity(intent);
                                }
                                fastKaiHeiToggle.setToggleOn();
                            } else {
                                if (feed != null) {
                                    showMyToast(feed.message);
                                }
                                fastKaiHeiToggle.setToggleOff();
                            }

                            layoutFastKaihei.setClickable(true);
                            fastKaiHeiToggle.setClickable(true);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The controls are re-enabled on error as well, so a failed request does not
                    // leave the header locked.
                    layoutFastKaihei.setClickable(true);
                    fastKaiHeiToggle.setClickable(true);
                    UIHelper.onErrorResponse(error);
                }
            }) {
                @Override
                public void onStart() {
                    // Disabling both controls while the request is in flight blocks a second join
                    // or leave from overlapping this one.
                    layoutFastKaihei.setClickable(false);
                    fastKaiHeiToggle.setClickable(false);
                }
            };
            CommonDataLoader.getInstance(getActivity()).request(joinHallRequest);
        }
    }

    private void requestOutHall() {
        // Mirrors requestJoinHall but leaves the hall. The same mUserInfo precondition applies,
        // and both header controls are locked until the reply.
        if (mUserInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("gameId", "" + mUserInfo.getGameId());
            CommonRequest<Feed<RecommendTeammateResponse>> outHallRequest = new CommonRequest<Feed<RecommendTeammateResponse>>(Request.Method.POST,
                    TAG,
                    BaseConfig.getHostPHttps() + "/api/v3/hall/outHall",
                    params,
                    new TypeReference<Feed<RecommendTeammateResponse>>() {
                    }.getType(),
                    new Response.Listener<Feed<RecommendTeammateResponse>>() {
                        @Override
                        public void onResponse(Feed<RecommendTeammateResponse> feed) {
                            // Success turns the toggle off and restores the default texts, then
                            // requeries the team. A failed feed shows its message and turns the
                            // toggle back on.
                            if (feed != null && feed.success()) {
                                fastKaiHeiToggle.setToggleOff();
                                textSwitchStatus.setText("\u5feb\u901f\u5f00\u9ed1");
                                textOnlineTime.setText("\u5feb\u901f\u627e\u5230\u961f\u53cb\u4e00\u8d77\u5f00\u9ed1");

                                // The Handler is created on the thread running this response
                                // listener and posts the team query there after 500 ms.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // 延迟500毫秒更新车队信息
                                        requestOneTeam();
                                    }
                                }, 500);
                            } else {
                                if (feed != null) {
                                    showMyToast(feed.message);
                                }
                                fastKaiHeiToggle.setToggleOn();
                            }

                            layoutFastKaihei.setClickable(true);
                            fastKaiHeiToggle.setClickable(true);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    // On error the toggle is left in whatever state it had; only the controls are
                    // re-enabled.
                    layoutFastKaihei.setClickable(true);
                    fastKaiHeiToggle.setClickable(true);
                }
            }) {
                @Override
                public void onStart() {
                    layoutFastKaihei.setClickable(false);
                    fastKaiHeiToggle.setClickable(false);
                }
            };
            CommonDataLoader.getInstance(getActivity()).request(outHallRequest);
        }
    }

    /**
     * EventBus delivers PushMessageEvent here by method name. Pushes are ignored after
     * onDestroyView or when no team with an id is cached. The content's gotoType picks the action.
     * Types 1 and 2 with a matching teamId refresh the team. Type 6 with a matching teamId
     * refreshes only the header. Type 9 with a matching quitTeamId refreshes the team. Any other
     * type is ignored.
     */
    public void onEvent(PushMessageEvent messageEvent) {
        LogUtils.e(TAG, "------------onEvent---------");
        if (!isOnDestroy) {
            try {
                if (mCurrentFastKaiheiOneTeamInfo != null
                        && !TextUtils.isEmpty(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                    MessageContent content = JSON.parseObject(messageEvent.getMessage().getContent(), MessageContent.class);
                    if (content != null && !TextUtils.isEmpty(content.gotoType)) {
                        // A gotoType that is not numeric throws here, and the outer catch logs and
                        // drops the event.
                        int gotoTye = Integer.parseInt(content.gotoType);
                        LogUtils.e(TAG, "onEvent(), gotoTye: " + gotoTye + ", content: " + content.toString());
                        if (1 == gotoTye || 2 == gotoTye) {
                            // gotoInfo中teamId等于自己车队的teamId时，更新车队信息
                            String gotoInfoJsonStr = content.gotoInfo;
                            if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                                // Example: gotoType "1" with gotoInfo {"teamId":"t1"} while the
                                // cached team id is "t1" calls requestOneTeam; any other teamId
                                // does nothing.
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                                if (jsonObject != null && jsonObject.containsKey("teamId")) {
                                    String teamId = jsonObject.getString("teamId");
                                    if (!TextUtils.isEmpty(teamId) && teamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                                        requestOneTeam();
                                    }
                                }
                            }
                        } else if (6 == gotoTye) {
                            // gotoInfo中teamId等于自己车队的teamId时，更新快速开黑按钮
                            String gotoInfoJsonStr = content.gotoInfo;
                            if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                                if (jsonObject != null && jsonObject.containsKey("teamId")) {
                                    String teamId = jsonObject.getString("teamId");
                                    if (!TextUtils.isEmpty(teamId) && teamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                                        isShowTeamOut = true;
                                        requestForUpdateButton();
                                    }
                                }
                            }
                        } else if (9 == gotoTye) {
                            // gotoInfo中quitTeamId等于自己车队的teamId时，队伍解散
                            String gotoInfoJsonStr = content.gotoInfo;
                            if (!TextUtils.isEmpty(gotoInfoJsonStr)) {
                                JSONObject jsonObject = JSON.parseObject(gotoInfoJsonStr);
                                if (jsonObject != null && jsonObject.containsKey("quitTeamId")) {
                                    String quitTeamId = jsonObject.getString("quitTeamId");
                                    if (!TextUtils.isEmpty(quitTeamId) && quitTeamId.equals(mCurrentFastKaiheiOneTeamInfo.getTeamId())) {
                                        // The notice is shown only when the cached team had at
                                        // least two members; the team record is refreshed either
                                        // way.
                                        if (mCurrentFastKaiheiOneTeamInfo.getTeamMember() != null
                                                && mCurrentFastKaiheiOneTeamInfo.getTeamMember().size() >= 2) {
                                            showMyToast("\u961f\u4f0d\u5df2\u89e3\u6563\uff0c\u5e76\u52a0\u5165\u65b0\u961f\u4f0d");
                                        }
                                        // 刷新快速开黑入口
                                        requestOneTeam();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Every parse or format failure in this handler is caught and logged, so a
                // malformed push never reaches EventBus.
                LogUtils.e(TAG, "onEvent(), JSON.parseObject, Exception: " + e.toString());
            }
        }
    }

    public void onEvent(RefreshUserInfoEvent userInfoEvent) {
        // Shows the event's avatar URL as given, without the large-size conversion used in
        // setUpTitleInfo; a null user changes nothing.
        UserInfo userInfo = userInfoEvent.getUserInfo();
        if (userInfo != null) {
            // 更新个人头像
            ImageLoaderUtils.getImageLoaderUtils().displayImage(userInfo.getAvatar(),
                    mImageUserAvator,
                    ImageLoaderUtils.getDisplayImageOptions());
        }
    }

    private void requestForUpdateButton() {
        // Queries the same oneteam endpoint as requestOneTeam, but without TAG and without storing
        // the result in mCurrentFastKaiheiOneTeamInfo. Later pushes are still matched against the
        // previously cached team.
        UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", UserDataHelper.getAccessToken());
            params.put("gameId", "" + userInfo.getGameId());
            params.put("type", "1");

            CommonRequest<Feed<FastKaiheiOneTeamInfo>> oneTeamRequest = new CommonRequest<Feed<FastKaiheiOneTeamInfo>>(Request.Method.POST,
                    BaseConfig.getHostPHttps() + "/api/v3/team/oneteam",
                    params,
                    new TypeReference<Feed<FastKaiheiOneTeamInfo>>() {
                    }.getType(),
                    new Response.Listener<Feed<FastKaiheiOneTeamInfo>>() {
                        @Override
                        public void onResponse(Feed<FastKaiheiOneTeamInfo> feed) {
                            if (feed != null) {
                                // Only the header is redrawn from the returned team.
                                fillTeamMemberInfo(feed.data);
                            }

                            isShowTeamOut = false;
                            hideLoadingView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingView();
                    UIHelper.onErrorResponse(error);
                }
            }) {
                @Override
                public void onStart() {

                }
            };
            CommonDataLoader.getInstance(getActivity()).request(oneTeamRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only logs; requests keep running until onDestroyView.
        LogUtils.e(TAG, "onPause()");
    }

    @Override
    public void onDestroyView() {
        // Setting the flag makes onEvent ignore any push that is still queued. TAG-tagged requests
        // are cancelled, so their listeners do not touch views that are being released.
        // Unregistering pairs with the register call in initWidget.
        super.onDestroyView();

        // 关闭自定义请求
        isOnDestroy = true;
        CommonDataLoader.getInstance(getActivity()).cancelRequest(TAG);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the adapter when a row is tapped; opens the other user's homepage with the row's
     * userId as the "userId" extra.
     */
    @Override
    public void onclickListItem(RecommendTeammateInfo itemData) {
        IntentBuilder.create(MainKaiheiFragment.this)
                .extra("userId", itemData.getUserId())
                .startActivity(OthersHomepageActivity.class);
    }
}
