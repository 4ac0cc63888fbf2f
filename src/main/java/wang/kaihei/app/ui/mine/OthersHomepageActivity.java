/*
 * Shows another user's profile, identified by the "userId" intent extra, and lets the viewer chat
 * with, befriend, unfriend, rate, report, block or unblock that user. initWidget wires the views
 * and then starts two independent requests: the profile and the viewer's blacklist. Their
 * callbacks share otherUserInfo and mBlackdata, and each one re-checks blacklist membership, so
 * the dropdown ends up right whichever response returns last. The profile callback sets mIsFriend
 * and then calls fillUI, which renders the profile and chains the album request. Scroll events
 * drive computeDisplayTitleBar, and onDestroy cancels the requests built with TAG.
 */
package wang.kaihei.app.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.avos.avoscloud.LogUtil;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.DropdownPopup;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.BlackUserInfo;
import wang.kaihei.app.domain.GameLevelEnum;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.kaihei.FriendKaiheiTeamInfo;
import wang.kaihei.app.domain.kaihei.KaiheiSetting;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.PeiwanSkillAdapter;
import wang.kaihei.app.ui.mine.adapter.UserAlbumViewPagerAdapter;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CirclePageIndicator;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.NestingListView;
import wang.kaihei.app.widget.ProgressWheel;
import wang.kaihei.app.widget.dialog.CommentDialog;
import wang.kaihei.app.widget.dialog.MyListener;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.scrollview.OverScrollView;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.app.reborn.framework.BaseConfig;

/**
 * 个人中心-他人信息
 */
public class OthersHomepageActivity extends BaseActivity implements DropdownPopup.OnItemClickListener,MyListener {

    /**
     * Request tag passed by the profile, album, add-friend, delete-friend and evaluate requests
     * and used by onDestroy to cancel them; the report and blacklist requests do not pass it.
     */
    private static final String TAG = OthersHomepageActivity.class.getSimpleName();

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.image_function)
    ImageView imageFunction;
    @Bind(R.id.over_scrollview)
    OverScrollView mOverScrollView;
    @Bind(R.id.layout_top)
    FrameLayout layoutTop;
    /**
     * Marker view whose absolute screen y position computeDisplayTitleBar reads to measure how far
     * the page has scrolled.
     */
    @Bind(R.id.view_status_bar)
    View viewStatusBar;
    @Bind(R.id.layout_top_title)
    RelativeLayout mLayoutTopTitle;
    @Bind(R.id.text_titlebar_back)
    TextView textTitleBack;
    @Bind(R.id.text_titlebar_title)
    TextView textTitle;
    /**
     * Header avatar that fillUI loads. getAlbumPhotos hides it when album photos exist and shows
     * layoutAlbum instead.
     */
    @Bind(R.id.avatar_iv)
    RoundImageView imageAvator;
    //我的相册
    @Bind(R.id.layout_album)
    RelativeLayout layoutAlbum;
    @Bind(R.id.album_view_pager)
    ViewPager albumViewPager;
    @Bind(R.id.pager_dots)
    CirclePageIndicator circlePageIndicator;

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_age_sex)
    TextView ageSex;
    @Bind(R.id.tv_goodNum)
    TextView goodNums;

    //陪玩技能
    @Bind(R.id.skill_list_view)
    NestingListView skillListView;


    //游戏帐号
    @Bind(R.id.text_server_name)
    TextView serverName;
    @Bind(R.id.text_role_name)
    TextView roleName;
    @Bind(R.id.text_fight_power)
    TextView fightPower;
    @Bind(R.id.image_level_pic)
    ImageView levelPicture;
    @Bind(R.id.text_level_name)
    TextView levelName;
    @Bind(R.id.layout_game_account)
    RelativeLayout gameAccountLayout;


    //开黑信息
    @Bind(R.id.tv_prefer_position)
    TextView preferPosition; // 擅长位置
    @Bind(R.id.tv_recruit_object)
    TextView recruitObject; //招募对象
    @Bind(R.id.tv_kaihei_time)
    TextView kaiheiTime; //可约时间
    @Bind(R.id.tv_game_psychology)
    TextView gamePsychology; //游戏心态
    @Bind(R.id.tv_recruit_tip)
    TextView recruitTip; // 招募标语

    @Bind(R.id.btn_chat)
    Button btnChat;
    @Bind(R.id.btn_comment)
    Button btnComment;
    /**
     * Add-friend control. fillUI, disableAddFriendButton and onAddFriendFailed switch its
     * clickable or enabled state, its label and its colours.
     */
    @Bind(R.id.btn_add_friend)
    TextView btnAddFriend;
    @Bind(R.id.button_progressbar)
    ProgressWheel mProgressBar;

    /**
     * Profile owner's id taken from the intent. It feeds the profile, add-friend, delete-friend,
     * report and game-account actions. Blocking uses otherUserInfo.getId() instead.
     */
    private String userId;
    private ArrayList<Photo> album = new ArrayList<>();
    private DropdownPopup mDropdownPopup;
    private static final int REQ_LOAD_IMAGE_PERMISSIONS = 1;
    /**
     * Set by the profile callback before fillUI reads it; true when getFship() is 2.
     */
    private boolean mIsFriend = false;
    private int  evaluteType = 0;
    /**
     * Reset to false before each add-friend request and set by onAddFriendFailed.
     * disableAddFriendButton reads it, so a failure that arrives before the delayed disable keeps
     * the button enabled.
     */
    private boolean mAddFriendFailed = false;
    private  FriendKaiheiTeamInfo   mCurrentFriendKaiheiTeamInfo = null;
    /**
     * Null until the profile response arrives. Chat, game account, evaluate, block and unblock do
     * nothing before then.
     */
    private UserInfo otherUserInfo = null;
    /**
     * Replaced by the parsed photo list in getAlbumPhotos. The pager adapter is built with the
     * initial empty list and receives later lists through update.
     */
    private List<Photo>  mAlbum = new ArrayList<>();
    /**
     * Viewer's blacklist, replaced by each blacklist response. That response's data may be null,
     * so callers check for null and empty before isPersonInBlackList iterates the list.
     */
    private  List<BlackUserInfo>  mBlackdata = new ArrayList<BlackUserInfo>();
    private  UserAlbumViewPagerAdapter   mViewPagerAdapter = null;
    private  PeiwanSkillAdapter  mPeiwanSkillAdapter = null;
    /**
     * Replaced by the profile's mentor skills in fillUI and pushed to the adapter through update.
     */
    private List<SparringServiceDataModel> mSkillList = new ArrayList<>();
    /**
     * Evaluation type that refreshActivity sends to evaluateUser. It starts as "1" and is not
     * reassigned in this class.
     */
    private String type = "1";


    /**
     * The content view has to be set before findViewById can find root_other for the
     * immersive-layout setup.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.aty_others_homepage);
        setImmerseLayout(this, findViewById(R.id.root_other));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //title bar
        mCommonTitleBar.setRightImageRes(R.drawable.icon_other_home_more);
        mCommonTitleBar.setRightImageVisible(View.VISIBLE);
        // Back closes the page, and the right image opens the same dropdown as imageFunction.
        // Avatar clicks do nothing.
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {
            }

            @Override
            public void onClickRight() {
                // mDropdownPopup is created further down in initWidget. This handler only runs on
                // a later click, when the popup already exists.
                mDropdownPopup.show(mCommonTitleBar.getRightImageView());
            }
        });

        // Sizes the header to the full screen width, with a height of 0.624 times that width. For
        // example, 1080 px wide gives (int) 673.92 = 673 px tall. The cast requires layoutTop's
        // parent to be a LinearLayout.
        int [] screenSize  = AppUtil.getScreenDispaly(this);
        int screenWidth = screenSize[0];
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        imageParams.width = screenWidth;
        imageParams.height = (int) (screenWidth*0.624);
        layoutTop.setLayoutParams(imageParams);

        // Created before the requests at the end of this method, because their callbacks toggle
        // items of this popup.
        mDropdownPopup = new DropdownPopup(this, R.layout.other_homepage_dropdown);
        textTitleBack.setOnClickListener(this);
        imageFunction.setOnClickListener(this);

        //popup功能项监听
        mDropdownPopup.setOnItemClickListener(this);

        gameAccountLayout.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);

        // Read before the adapters and requests below. If the extra is missing, the value is null
        // and is passed unchanged into every request that uses it.
        userId = getIntent().getStringExtra("userId");
        // Both adapters exist before any request starts, so the response callbacks always have an
        // adapter to update.
        mViewPagerAdapter = new UserAlbumViewPagerAdapter(this, mAlbum);
        albumViewPager.setAdapter(mViewPagerAdapter);

        mPeiwanSkillAdapter = new PeiwanSkillAdapter(this, mSkillList);
        skillListView.setAdapter(mPeiwanSkillAdapter);

        // Attached after the pager already has its adapter.
        circlePageIndicator.setViewPager(albumViewPager);
        mOverScrollView.setScrollChangeListener(new OverScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged() {
                computeDisplayTitleBar();
            }
        });
        // The two requests run concurrently and may complete in either order. Each callback
        // re-checks blacklist membership to cover both orders.
        getOtherUserInfo(userId);
        requestBlackList();

    }

    /**
     * 个人相册标题栏
     */
    private void computeDisplayTitleBar() {
        // y is the marker's absolute screen y, which becomes negative as the page scrolls up past
        // the top of the screen.
        int[] location = new int[2];
        viewStatusBar.getLocationOnScreen(location);
        int topTitleHeight = mLayoutTopTitle.getMeasuredHeight();
        int y = location[1]; // 获取在整个屏幕内的绝对坐标

        // While y is above -topTitleHeight, the bar stays hidden at alpha 0. Once y reaches
        // -topTitleHeight, -alphaProportion is at least 2 for a positive height, and the clamp
        // yields full opacity. Example: a height of 120 and y of -150 give alphaProportion -2.5.
        // getFloat(2.5, 0, 1) returns 1, so the bar is fully visible.
        float alphaProportion = (y * 1.0f / topTitleHeight) * 2.0f * 1f;
        if (y <= -topTitleHeight) {
            float alpha = getFloat(-alphaProportion, 0, 1);
            mCommonTitleBar.setAlpha(alpha);
            mCommonTitleBar.setVisibility(mCommonTitleBar.getAlpha() != 0 ? View.VISIBLE
                    : View.GONE);
        } else {
            // Acts only while the bar is still shown, so repeated scroll events below the
            // threshold do not reset it each time.
            if (y > -topTitleHeight && mCommonTitleBar.getVisibility() != View.GONE) {
                mCommonTitleBar.setAlpha(0);
                mCommonTitleBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Clamps value into [start, end]. For example, getFloat(2.5f, 0, 1) returns 1 and
     * getFloat(-0.3f, 0, 1) returns 0. If start is greater than end, the result is always end.
     */
    public float getFloat(float value, float start, float end) {
        return Math.min(end, Math.max(start, value));
    }

    private void selectPics() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_LOAD_IMAGE_PERMISSIONS);
        }

    }

    @Override
    public void initData() {
        super.initData();

    }


    /**
     * Dispatches by view id, after the base class has seen the click. The ids match the views that
     * initWidget registers with this activity as click listener.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.layout_game_account:
                // The game-account screen needs the loaded nickname, so the click does nothing
                // until the profile has arrived.
                if(null != otherUserInfo) {
                    OtherUserInfoDataModel other = new OtherUserInfoDataModel();
                    other.userId = userId;
                    other.nickName = otherUserInfo.getNickName();
                    UIHelper.showOtherGame(OthersHomepageActivity.this, other);
                }
                break;
            case R.id.text_titlebar_back:
                finish();
                break;
            case R.id.image_function:
                mDropdownPopup.show(imageFunction);
                break;
            //聊天
            case R.id.btn_chat:
                if(null != otherUserInfo) {

                    // Refuses to open a chat with oneself by comparing user ids. When no current
                    // user is available, the check is skipped.
                    UserInfo myself = UserDataHelper.getCurrentUserInfo();
                    if(null != myself && myself.getUserId().equals(otherUserInfo.getUserId())) {
                        showMyToast("对不起! 不能跟自己聊天");
                        break;
                    }
                    // Stores the other user's nickname, id and avatar through ChatUserInfoUtil,
                    // then starts ChatActivity in single-chat mode with their id.
                    ChatUserInfo newChatUserInfo = new ChatUserInfo(otherUserInfo.getNickName(),otherUserInfo.getUserId(), otherUserInfo.getAvatar());
                    ChatUserInfoUtil.addChatUserInfo(OthersHomepageActivity.this, newChatUserInfo);
                    Intent intent = new Intent(OthersHomepageActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intent.putExtra("userId", otherUserInfo.getUserId());
                    startActivity(intent);
                }
                break;
            //评论
            case R.id.btn_comment:
                // The activity is also passed as the dialog's MyListener, so the dialog reports
                // back through refreshActivity, which sends the evaluation.
                CommentDialog mDialog = new CommentDialog(this,this, R.style.comment_dialog);
                mDialog.setMsg("评价一下吧");
                mDialog.show();

                break;
            //加为好友
            case R.id.btn_add_friend:
                // Shows the wheel first. The request callbacks or the timer below hide it again.
                mProgressBar.setVisibility(View.VISIBLE);
                Long  beforeClickTime = System.currentTimeMillis();
                // Cleared before the request, so a failure from an earlier attempt cannot stop
                // this attempt's disable.
                mAddFriendFailed = false;
                // applayAddFriend only enqueues the request and returns the time just after that.
                // The disable is scheduled for 1000 ms after the click. It runs immediately if
                // enqueueing already took that long; otherwise it waits for the remainder. For
                // example, 40 ms spent enqueueing gives a 960 ms delay.
                Long   afterClickTime = applayAddFriend(userId);
                Long interceptTime = 1000L;
                // The button is disabled on this timer unless the server reports a failure.
                if(afterClickTime - beforeClickTime >= interceptTime) {
                    disableAddFriendButton();
                }else {
                    mProgressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disableAddFriendButton();
                        }
                    }, interceptTime - (afterClickTime - beforeClickTime));
                }
                break;
        }
    }

    /**
     * Runs when the add-friend timer ends and hides the progress wheel in every case. It leaves
     * the button enabled if the request has already failed. The null check skips all UI work once
     * unbind has cleared the bound fields.
     */
    private void disableAddFriendButton() {
        if(null != mProgressBar ) {
            mProgressBar.setVisibility(View.GONE);
            if (mAddFriendFailed) {
                return;
            }
            btnAddFriend.setEnabled(false);
            btnAddFriend.setText("已发送好友请求");
            btnAddFriend.setTextColor(getResources().getColor(R.color.cor4));
            btnAddFriend.setBackgroundResource(R.color.cor3);
        }
    }

    /**
     * Called on an error and on a null or unsuccessful response. Setting the flag first stops a
     * pending disable from overriding this. If the disable already ran, this restores the enabled
     * state, the label and the colours.
     */
    private void onAddFriendFailed() {
        mAddFriendFailed = true;
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.GONE);
            btnAddFriend.setEnabled(true);
            btnAddFriend.setText("加好友");
            btnAddFriend.setTextColor(getResources().getColor(R.color.cor2));
            btnAddFriend.setBackgroundResource(R.color.cor5);
        }
    }
    /**
     * 评价用户
     */
    private void evaluateUser(String type) {
        // Needs the loaded profile for the evaluated user's id. Any non-null response message is
        // shown as a toast.
        if (null == otherUserInfo) {
            return;
        }
        String evaluateUserId = otherUserInfo.getUserId();
        String url = BaseConfig.getHostPHttps() + "/api/v3/friend/evaluate";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("evaluateUserId", evaluateUserId);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, url, params, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (null != response) {
                    showMyToast(response.message);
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
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 添加好友
     */
    private Long applayAddFriend(String userId) {
        // Sends the single profile id as userIds, together with the access token. The request is
        // only queued here, so the returned time marks the end of enqueueing, not the end of the
        // network call.
        String url = BaseConfig.getHostPHttps() + "/api/v3/friend/addTeamFriend";
        Map<String, String> param = new HashMap<>();
        param.put("userIds", userId);
        param.put("accessToken", UserDataHelper.getAccessToken());
        CommonRequest<Feed<String>> addTeamFriendRequest = new CommonRequest<>(Request.Method.POST, TAG, url, param, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                // A successful response needs no action here, because the delayed
                // disableAddFriendButton applies the sent-request look.
                if (null != response && response.success()) {

                } else {
                    onAddFriendFailed();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onAddFriendFailed();
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

            }
        });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(addTeamFriendRequest);
        return System.currentTimeMillis();
    }

    /**
     * 获取用户信息
     */
    private void getOtherUserInfo(String userId) {
        // Sends the profile id as fid. The loading view appears in onStart and is hidden after
        // both a response and an error.
        String url = BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo";
        Map<String, String> params = new HashMap<>();
        params.put("fid", userId);
        CommonRequest<Feed<UserInfo>> request = new CommonRequest<>(Request.Method.POST, TAG, url, params, new TypeReference<Feed<UserInfo>>() {
        }.getType(), new Response.Listener<Feed<UserInfo>>() {
            @Override
            public void onResponse(Feed<UserInfo> response) {
                if (null != response) {
                    otherUserInfo = response.data;
                    if (null != otherUserInfo) {
                        // An fship of 2 marks the users as friends. The delete-friend item is then
                        // shown and mIsFriend is set for fillUI.
                        if (otherUserInfo.getFship() == 2) {
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, View.VISIBLE);
                            mIsFriend = true;
                        }else {
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_delete_friend, View.GONE);
                            mIsFriend = false;
                        }
                        // If the blacklist arrived first, this switches the menu to unblock now
                        // that the profile id is known. If the blacklist arrives later, its own
                        // callback performs the check. The default block and unblock items are set
                        // by the blacklist callback.
                        if (null != mBlackdata && !mBlackdata.isEmpty() && isPersonInBlackList()) {
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,View.GONE);
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,View.VISIBLE);
                        }
                        fillUI(otherUserInfo);
                    }
                }
                hideLoadingView();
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
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

    }

    /**
     * 界面填充
     */
    private void fillUI(UserInfo userInfo) {
        // Returns early when the page is closing or the bound views are gone, because this runs
        // from a network callback.
        if (isFinishing() || btnAddFriend == null || textTitle == null) {
            return;
        }
        // The avatar uses the large-size URL. The only caller passes a non-null userInfo.
        String largeAvatorUrl = ImageUtil.makeLargeAvatarImageUrl(userInfo.getAvatar());
        ImageLoader.getInstance().displayImage(largeAvatorUrl, imageAvator, ImageLoaderOptions.initOptions(-1,-1,false), null, null);

        if (null == userInfo)
            return;
        //如果已是好友，禁用加好友按钮
        if (mIsFriend) {
            // Friends get a non-clickable label in the same cor4/cor3 colours used after a friend
            // request is sent. Others get the clickable add-friend label in cor2/cor5.
            btnAddFriend.setText("已是好友");
            btnAddFriend.setClickable(false);
            btnAddFriend.setTextColor(getResources().getColor(R.color.cor4));
            btnAddFriend.setBackgroundResource(R.color.cor3);
        } else {
            btnAddFriend.setText("加好友");
            btnAddFriend.setClickable(true);
            btnAddFriend.setTextColor(getResources().getColor(R.color.cor2));
            btnAddFriend.setBackgroundResource(R.color.cor5);
        }
        textTitle.setText(userInfo.getNickName());
        mCommonTitleBar.setTitle(userInfo.getNickName());
        // A birthday whose text equals the epoch-start value counts as unset and hides the age
        // tag. Otherwise the first four characters must parse as a year, or Integer.valueOf
        // throws. The age is the current calendar year minus that year, ignoring month and day, so
        // a birth year 25 years back shows 25 all year.
        String birth = userInfo.getBirthday().toString();
        if ("1970-01-01".equals(userInfo.getBirthday().toString())) {
            ageSex.setVisibility(View.GONE);
        } else {
            String result = birth.substring(0, 4);
            LogUtil.log.i(result);
            String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(result));
            ageSex.setText(age);
            // Sex 0 and 1 select the female and male badge backgrounds. Any other value hides the
            // tag.
            if (userInfo.getSex() == 0) {
                ageSex.setVisibility(View.VISIBLE);
                ageSex.setBackgroundResource(R.drawable.bg_sex_female);
            } else if (1 == userInfo.getSex()) {
                ageSex.setVisibility(View.VISIBLE);
                ageSex.setBackgroundResource(R.drawable.bg_sex_male);
            } else {
                ageSex.setVisibility(View.GONE);
                ageSex.setBackgroundResource(R.color.transparent);
            }
        }
        // An empty location keeps whatever text the view already holds.
        if(!TextUtils.isEmpty(userInfo.getLocation())) {
            tvLocation.setText(userInfo.getLocation());
        }
        goodNums.setText(String.valueOf(userInfo.getGoods()));
        serverName.setText(userInfo.getServerName());

        // The skill list is shown only when getIsMentor() is 1 and the profile has at least one
        // skill.
        mSkillList = userInfo.getMentorSkill();
        //显示我的陪玩技能
        if (userInfo.getIsMentor() == 1 && null != mSkillList && !mSkillList.isEmpty()) {
            mPeiwanSkillAdapter.update(mSkillList);
            skillListView.setVisibility(View.VISIBLE);
        } else {
            skillListView.setVisibility(View.GONE);
        }

        //游戏帐号
        roleName.setText(userInfo.getAccountName());
        fightPower.setText(String.valueOf(userInfo.getGameFC()));

        // The numeric level id is looked up as a string in GameLevelEnum, which supplies both the
        // level icon and its name.
        int gameId = userInfo.getGameLevelId();
        GameLevelEnum gameLevelEnum = GameLevelEnum.findByLevelId(String.valueOf(gameId));
        levelPicture.setImageResource(gameLevelEnum.getDrawableResId());
        levelName.setText(gameLevelEnum.getGameLevelName());
        KaiheiSetting kaiheiSetting = userInfo.getKaiheiSetting();

        kaiheiTime.setText(userInfo.getPlaytime());
        // Without a kaihei setting, the position, recruit, psychology and slogan views keep their
        // existing text.
        if (null != kaiheiSetting) {
            // Joins position names with 、 and puts no separator after the last one. For example,
            // ids [1, 3] become name(1)、name(3). A null or empty list clears the text.
            List<Integer> expertIn = kaiheiSetting.getExpertIn();
            if (null != expertIn && expertIn.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < expertIn.size(); i++) {
                    sb.append(MetadataUtil.getInstance().getGamePositionNameById(expertIn.get(i)));
                    if (i != expertIn.size() - 1) {
                        sb.append("、");
                    }
                }
                preferPosition.setText(sb.toString());
            }else {
                preferPosition.setText("");
            }
            // Same join for the seeking list, except that a null or empty list leaves the previous
            // text in place.
            List<Integer> seekArray = kaiheiSetting.getSeeking();
            if (null != seekArray && seekArray.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < seekArray.size(); i++) {
                    sb.append(MetadataUtil.getInstance().getGamePositionNameById(seekArray.get(i)));
                    if (i != seekArray.size() - 1) {
                        sb.append("、");
                    }
                }
                recruitObject.setText(sb.toString());
            }
            int psychology = kaiheiSetting.getPsychology();
            // Only the values 1 and 2 have labels; any other value leaves the text unchanged.
            if (psychology == 1) {
                gamePsychology.setText("上分");
            } else if (psychology == 2) {
                gamePsychology.setText("娱乐");
            }
            String comment = kaiheiSetting.getComment();
            if (null != comment) {
                recruitTip.setText(comment);
            }
        }
        // Album loading is chained here, so it starts only after a profile has been rendered.
        getAlbumPhotos(userInfo);


    }


    /**
     * Handles dropdown items. Report, block and delete-friend ask for confirmation; unblock runs
     * at once. The popup closes immediately for report, block and unblock. For delete-friend it
     * closes only after the user confirms.
     */
    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.other_homepage_report:
                UIHelper.okCancelDialog(OthersHomepageActivity.this, "确定要将举报该用户？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportUser();
                    }
                });
                mDropdownPopup.dismiss();
                break;
            case R.id.other_homepage_pull_black:
                UIHelper.okCancelDialog(OthersHomepageActivity.this, "确定要将该用户拉黑？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBlackList();
                    }
                });
                mDropdownPopup.dismiss();
                break;
            case R.id.other_homepage_remove_black:
                removeBlackList();
                mDropdownPopup.dismiss();
                break;

            case R.id.other_homepage_delete_friend:
                UIHelper.okCancelDialog(OthersHomepageActivity.this, "确定要删除好友吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFriends();
                        mDropdownPopup.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 举报
     */
    private void reportUser() {
        // Reports userId on behalf of the current user, whose info must be available because its
        // id is read without a check. Any non-null response is shown as a success toast.
        String url = BaseConfig.getHostPHttps() + "/api/v3/user/report";
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        param.put("reportedUserId", userId);
        param.put("content", UserDataHelper.getAccessToken());
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, url, param, new TypeReference<Feed<String>>() {
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if (null != response) {
                    showMyToast("举报成功!");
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
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 获取黑名单列表
     */
    private void requestBlackList() {
        // Fetches the viewer's whole blacklist and then chooses between the block and unblock
        // items. A null or empty list shows block only.
        String url = BaseConfig.getHostPHttps() + "/api/v3/user/blackList";
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
        CommonRequest<Feed<List<BlackUserInfo>>> request = new CommonRequest<>(Request.Method.POST, url, param, new TypeReference<Feed<List<BlackUserInfo>>>() {
        }.getType(), new Response.Listener<Feed<List<BlackUserInfo>>>() {
            @Override
            public void onResponse(Feed<List<BlackUserInfo>> response) {
                if (null != response) {
                    mBlackdata = response.data;
                    if (null != mBlackdata && !mBlackdata.isEmpty()) {
                        // If the profile has not arrived yet, isPersonInBlackList returns false
                        // and block is shown. The profile callback later switches the menu to
                        // unblock if needed.
                        if (isPersonInBlackList()){
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,View.GONE);
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,View.VISIBLE);
                        }else {
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,View.VISIBLE);
                            mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,View.GONE);
                        }
                    }else {
                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_pull_black,View.VISIBLE);
                        mDropdownPopup.setMenuItemVisibility(R.id.other_homepage_remove_black,View.GONE);
                    }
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
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 此人是否在黑名单中
     */
    private  boolean  isPersonInBlackList(){
        // Scans the list linearly, comparing each entry's getBlackId() with otherUserInfo.getId(),
        // the same id that addBlackList sends as blackId. It returns true on the first match and
        // false before the profile has loaded. Callers ensure mBlackdata is non-null.
        boolean  isInTheBlackList = false;
        if(null != otherUserInfo) {
            for (int i = 0; i < mBlackdata.size(); i++) {
                if (mBlackdata.get(i).getBlackId().equals(otherUserInfo.getId())) {
                    isInTheBlackList = true;
                    return isInTheBlackList;
                }
            }
            return isInTheBlackList;
        }
        return  isInTheBlackList;
    }
    /**
     * 拉黑
     */
    private void addBlackList() {
        if(null != otherUserInfo) {
            // Sends the profile's getId() as blackId. On success, the blacklist is fetched again
            // so the menu flips to unblock. On failure, the server's message is shown.
            String url = BaseConfig.getHostPHttps() + "/api/v3/user/addBlackList";
            Map<String, String> param = new HashMap<>();
            param.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
            param.put("blackId", otherUserInfo.getId());
            param.put("content", UserDataHelper.getAccessToken());
            CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, url, param, new TypeReference<Feed<String>>() {
            }.getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onResponse(Feed<String> response) {
                    if (null != response && response.success()) {
                        showMyToast("拉黑成功!");
                        requestBlackList();
                    } else if (null != response) {
                        showMyToast(response.message);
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
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * 取消拉黑
     */
    private void removeBlackList() {
        if(null != otherUserInfo) {
            // Mirrors addBlackList. On success, the blacklist is fetched again so the menu flips
            // back to block.
            String url = BaseConfig.getHostPHttps() + "/api/v3/user/removeBlackList";
            Map<String, String> param = new HashMap<>();
            param.put("uid", UserDataHelper.getCurrentUserInfo().getUserId());
            param.put("blackId", otherUserInfo.getId());
            param.put("content", UserDataHelper.getAccessToken());
            CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, url, param, new TypeReference<Feed<String>>() {
            }.getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onResponse(Feed<String> response) {
                    if (null != response && response.success()) {
                        showMyToast("取消拉黑成功!");
                        requestBlackList();
                    } else if (null != response) {
                        showMyToast(response.message);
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

            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriends() {
        // Sends the intent's userId as fid and shows the server's message from any non-null
        // response.
        String url =  BaseConfig.getHostPHttps() + "/api/v3/friend/delete";
        Map<String, String> param = new HashMap<>();
        param.put("fid", userId);
        param.put("accessToken", UserDataHelper.getAccessToken());
        CommonRequest<Feed<String>>  request = new CommonRequest<>(Request.Method.POST, TAG, url, param, new TypeReference<Feed<String>>(){
        }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onResponse(Feed<String> response) {
                if(null != response){
                    showMyToast(response.message);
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
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * 得到相册相片
     */
    private void getAlbumPhotos(UserInfo userInfo) {

        // Skipped when the profile has no album. aid carries the album id and fid the owner's id.
        if (null != userInfo && null != userInfo.getAlbum()) {
            String url = BaseConfig.getHostPHttps() + "/api/v3/user/photos";
            Map<String, String> params = new HashMap<>();
            params.put("aid", userInfo.getAlbum().getId());
            params.put("fid", userInfo.getUserId());
            CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, TAG, url, params, new TypeReference<Feed<String>>() {
            }.getType(), new Response.Listener<Feed<String>>() {
                @Override
                public void onResponse(Feed<String> response) {
                    if (null != response) {
                        // The photo list arrives as a string and is parsed into Photo objects. A
                        // non-empty list replaces mAlbum, updates the pager and shows the album
                        // instead of the single avatar. An empty or unparsed result shows the
                        // avatar. A null response or an error changes nothing.
                        List<Photo> photoList = Api.parseArray(Photo.class, response.data);
                        if (null != photoList && photoList.size() > 0) {
                            mAlbum = photoList;
                            mViewPagerAdapter.update(mAlbum);
                            layoutAlbum.setVisibility(View.VISIBLE);
                            imageAvator.setVisibility(View.GONE);
                        } else {
                            layoutAlbum.setVisibility(View.GONE);
                            imageAvator.setVisibility(View.VISIBLE);
                        }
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
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
        }
    }

    /**
     * MyListener callback from CommentDialog. str is not used; the evaluation is sent with the
     * type field. An empty type only produces a toast showing it.
     */
    @Override
    public void refreshActivity(String str) {
        if(TextUtils.isEmpty(type) || type == null)
        {
            showMyToast("type=" + type);
        }else {
            evaluateUser(type);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under TAG, so their callbacks do not run against
        // this destroyed activity. Requests built without TAG are not covered by this call.
        CommonDataLoader.getInstance(this).cancelRequest(TAG);
    }
}
