/*
 * Builds the side drawer. It inflates its layout, binds child views through ButterKnife, then
 * fills in the user's nickname and avatar and two grids of sidebar buttons filtered for the
 * current viewer. setUpData drives the data side: it reads the cached profile or fetches it,
 * rebuilds the button list through initDrawerData, which stores it on the application, then reads
 * it back and splits it across the grids. A sliding panel holds the grids, and the arrow click
 * listener and PanelSlide keep isOpen and the arrow icon in step. Fixed rows open orders, account,
 * support chat, settings and help, all but help after a login check.
 */
package wang.kaihei.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.meta.MetaDataModel;
import wang.kaihei.app.reborn.business.meta.SidebarButtor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.third.easemob.util.FastBlurUtil;
import wang.kaihei.app.reborn.util.ShareUtil;
import wang.kaihei.app.reborn.view.account.PersonalAccountActivity;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.message.MessageJumpHelper;
import wang.kaihei.app.ui.mine.UserCenterActivity;
import wang.kaihei.app.ui.order.OrderRecordActivity;
import wang.kaihei.app.ui.peiwan.PeiwanUserCenterActivity;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.bottombar.SlidingUpPanelLayout;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 侧边栏
 */
public class MainDrawerView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.image_drawer_avatar)
    ImageView imageDrawerAvatar;
    @Bind(R.id.text_nick_name)
    TextView textNickName;
    @Bind(R.id.layout_drawer_order)
    RelativeLayout layoutDrawerOrder;
    @Bind(R.id.layout_drawer_account)
    RelativeLayout layoutDrawerAccount;
    @Bind(R.id.layout_drawer_service)
    RelativeLayout layoutDrawerService;
    @Bind(R.id.layout_drawer_setting)
    RelativeLayout layoutDrawerSetting;
    @Bind(R.id.layout_drawer_help)
    RelativeLayout layoutDrawerHelp;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.ll_panel)
    LinearLayout ll_panel;
    @Bind(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.grid)
    GridView grid;
    @Bind(R.id.layout_drawer_header)
    RelativeLayout layout_drawer_header;
    /**
     * Profile cached by setUpData. If a refresh fails, the avatar row's onFail branch uses its
     * mentor flag.
     */
    private UserInfoDataModel mUserInfo = null;
    private Bitmap bitmapAvatar = null;
    Bitmap bitmapHeader = null;
    /**
     * Listener given to mLayout in init. It holds this view only weakly.
     */
    private PanelSlide panelSlide;
    /**
     * True while the panel is expanded. The arrow click listener reads it to choose between
     * collapse and expand.
     */
    private boolean isOpen = false;
    /**
     * Turns a view from 0 to 180 degrees. Every rotateView call shares this one instance and
     * changes its settings before each start.
     */
    RotateAnimation animation = new RotateAnimation(
            0.0f, 180.0f, 0.5f, 0.5f);

    public MainDrawerView(Context context) {
        this(context, null);
    }

    public MainDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs once per instance however the view is
     * created.
     */
    public MainDrawerView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflation must come first. ButterKnife.bind needs the inflated children, and the listeners
     * and setUpData below use the bound fields, which would otherwise still be null.
     */
    private void init() {
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_drawer, this);
        ButterKnife.bind(this, parentView);
        panelSlide = new PanelSlide(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayout.setPanelSlideListener(panelSlide);
        mLayout.setEnableDragViewTouchEvents(true);
        // isOpen changes here, in setUpData, and when PanelSlide reports the panel collapsed or
        // expanded, so drags keep it in step with the arrow icon.
        ll_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    mLayout.collapsePane();
                    isOpen = false;
                } else {
                    mLayout.expandPane();
                    isOpen = true;
                }
            }
        });
        // The six fixed rows and the header all share this view's onClick, which dispatches on the
        // clicked view's id.
        imageDrawerAvatar.setOnClickListener(this);
        layoutDrawerOrder.setOnClickListener(this);
        layoutDrawerAccount.setOnClickListener(this);
        layoutDrawerService.setOnClickListener(this);
        layoutDrawerSetting.setOnClickListener(this);
        layoutDrawerHelp.setOnClickListener(this);
        layout_drawer_header.setOnClickListener(this);
        // Fills the drawer once at construction. setUpData is also public, so the drawer can be
        // refreshed again later.
        setUpData();
    }

    /**
     * Flips fillAfter on each call. Starting from the default false, the first run holds the view
     * at 180 degrees, the next ends back at 0, and so on in turn.
     */
    private void rotateView(View view) {
        animation.setDuration(200);
        animation.setFillAfter(!animation.getFillAfter());
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public void setUpData() {
        mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();

        // With no cached profile, the name and avatar are filled asynchronously. The callback
        // re-reads the application's model, and it checks textNickName because unbinding on detach
        // nulls it.
        if (mUserInfo == null) {
            UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                @Override
                public void onSuccess() {
                    mUserInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                    if (textNickName != null) {
                        setUpUserAvatar();
                    }
                }

                @Override
                public void onFail(String errorText) {

                }
            });

        } else {
            setUpUserAvatar();
        }
        // Runs whether or not a profile is cached, so the buttons shown before a fetch finishes
        // depend on the login state at this moment.
        initDrawerData();

        List<SidebarButtor> sidebarButtors = KaiheiApplication.getInstance().getSidebarButtor();
        // With five buttons, grid gets indices 0 to 2 and gridview gets 3 and 4. With three or
        // fewer, all of them go to grid and gridview's adapter is not set here.
        if (sidebarButtors.size() > 3) {
            grid.setAdapter(new MyAdapter(getContext(), sidebarButtors.subList(0, 3)));
            gridview.setAdapter(new MyAdapter(getContext(), sidebarButtors.subList(3, sidebarButtors.size())));
        } else {
            grid.setAdapter(new MyAdapter(getContext(), sidebarButtors.subList(0, sidebarButtors.size())));
        }
        // ll_panel's measured height is only known after a layout pass, so setting the panel
        // height is posted to run later. The inner null checks cover the view being unbound before
        // the post runs.
        if (ll_panel != null) {
            ll_panel.post(new Runnable() {
                @Override
                public void run() {
                    if (mLayout != null && ll_panel != null) {
                        mLayout.setPanelHeight(ll_panel.getMeasuredHeight());
                    }
                }
            });
        }
        // Every refresh ends with the panel collapsed and isOpen reset to match.
        mLayout.collapsePane();
        isOpen = false;
    }

    /**
     * Filters the metadata's sidebar buttons for the current viewer, sorts them by SidebarButtor's
     * own ordering and stores the result on the application, where setUpData reads it back. A
     * missing metadata model or an empty button list stores an empty list, not null.
     */
    private void initDrawerData() {
        MetaDataModel metaDataModels = KaiheiApplication.getInstance().getMetaDataModels();
        List<SidebarButtor> sidebarButtor = new ArrayList<>();
        if (metaDataModels != null) {
            List<SidebarButtor> sidebar = metaDataModels.SidebarButtor;
            if (sidebar != null && sidebar.size() > 0) {
                for (int i = 0; i < sidebar.size(); i++) {
                    SidebarButtor sid = sidebar.get(i);
                    // For a signed-in user the two mentor tests exclude each other, so each button
                    // is added at most once. An isMentor of "1" selects by mentorShow and any
                    // other value by userShow. Visitors are selected by visitorShow.
                    if (UserInfoUtil.isLogin()) {
                        if ("1".equals(KaiheiApplication.getInstance().getUserInfoDataModel().isMentor) && sid.mentorShow == 1)
                            sidebarButtor.add(sid);
                        if (!"1".equals(KaiheiApplication.getInstance().getUserInfoDataModel().isMentor) && sid.userShow == 1)
                            sidebarButtor.add(sid);
                    } else {
                        if (sid.visitorShow == 1)
                            sidebarButtor.add(sid);
                    }
                }
            }
        }
        if (sidebarButtor.size() > 0) {
            Collections.sort(sidebarButtor);
        }
        KaiheiApplication.getInstance().setSidebarButtor(sidebarButtor);
    }

    /**
     * Does nothing unless a non-empty profile is cached. The nickname is set at once, and the
     * avatar is requested at size 200 through ImageUtil. The image is replaced only when the load
     * completes, so a failed or cancelled load leaves the current image in place.
     */
    private void setUpUserAvatar() {
        if (mUserInfo != null && !mUserInfo.isEmpty()) {
            textNickName.setText(mUserInfo.nickName);
            if (!StringUtils.isEmpty(mUserInfo.avatar)) {
                String url = ImageUtil.makeAvatarImageUrl(mUserInfo.avatar, 200);
                ImageLoader.getInstance().loadImage(url, EaseUserUtils.getDisplayOptions(-1,
                        R.drawable.ease_default_avatar, false), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The load finishes later, and imageDrawerAvatar is null if the view was
                        // detached and unbound in the meantime.
                        if (loadedImage != null && imageDrawerAvatar != null) {
                            imageDrawerAvatar.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    /**
     * Replaces an image view's content with a blurred snapshot of itself. The snapshot is shrunk
     * by scaleRatio using integer division, so 400 by 300 becomes 80 by 60, then blurred with
     * radius 10. A null snapshot leaves the view unchanged.
     */
    private void makeBlurImage(ImageView imageView) {
        Bitmap mBitmap;
        int scaleRatio = 5;
        int blurRadius = 10;
        //获得视图对应的Bitmap
        mBitmap = FastBlurUtil.convertViewToBitmap(imageView);
        if (mBitmap != null) {
            //缩小图片
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth()
                    / scaleRatio, mBitmap.getHeight() / scaleRatio, false);
            //模糊处理
            Bitmap blurBitmap = FastBlurUtil.doBlur(scaledBitmap, blurRadius , true);
            //显示处理过的图片
            imageView.setImageBitmap(blurBitmap);
        }
    }

    public void resetData(HomePageMsgEvent msgEvent) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls every @Bind field, which is why the asynchronous callbacks above test those fields
        // before use.
        ButterKnife.unbind(this);
    }

    /**
     * Returns the login state. When signed out and hosted in MainActivity, it also opens the login
     * screen, so callers only need to stop on false. Any other host gets no prompt.
     */
    private boolean verifyLoginStatus() {
        boolean isLogin = UserInfoUtil.isLogin();
        if (!isLogin) {
            Activity activity = (Activity) getContext();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.goLoginActivity();
            }
        }
        return isLogin;
    }

    @Override
    public void onClick(View v) {
        // Header clicks are taken without any action, and every other row is routed by its id.
        switch (v.getId()) {
            case R.id.layout_drawer_header:
                break;
            case R.id.image_drawer_avatar://头像——个人信息
                // Taps that CheckDoubleClick, given 2000, judges too close together are ignored.
                // Otherwise the profile is refreshed so the mentor flag used for routing is
                // current.
                if (!CheckDoubleClick.isFastDoubleClick(2000)) {
                    if (verifyLoginStatus()) {
                        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                            @Override
                            public void onSuccess() {
                                //跳转
                                UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                                if(userInfoDataModel != null && "1".equals(userInfoDataModel.isMentor)){
                                    IntentBuilder.create((Activity) getContext())
                                            .startActivity(PeiwanUserCenterActivity.class);
                                } else {
                                    IntentBuilder.create((Activity) getContext())
                                            .startActivity(UserCenterActivity.class);
                                }
                            }
                            @Override
                            public void onFail(String errorText) {
                                // When the refresh fails, the cached mUserInfo decides instead.
                                // With no profile cached, the user goes to the ordinary user
                                // center.
                                if(mUserInfo != null && TextUtils.equals(mUserInfo.isMentor,"1")){
                                    IntentBuilder.create((Activity) getContext())
                                            .startActivity(PeiwanUserCenterActivity.class);
                                } else {
                                    IntentBuilder.create((Activity) getContext())
                                            .startActivity(UserCenterActivity.class);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.layout_drawer_order://订单记录
                if (verifyLoginStatus()) {
                    IntentBuilder.create((Activity) getContext())
                            .startActivity(OrderRecordActivity.class);
                }
                break;
            case R.id.layout_drawer_account://我的账户
                if (verifyLoginStatus()) {
                    IntentBuilder.create((Activity) getContext())
                            .startActivity(PersonalAccountActivity.class);
                }
                break;
            case R.id.layout_drawer_service://客服
                // Opens the support chat as a single chat with a fixed user id. Its ChatUserInfo
                // is registered first, with a nickname and with avatar, level and mentor flag left
                // null.
                if (verifyLoginStatus()) {
                    if (getContext() == null)
                        return;
                    ChatUserInfo chatUserInfo = new ChatUserInfo();
                    chatUserInfo.setUserId("helpdesk_user");
                    chatUserInfo.setNickname("客服");
                    chatUserInfo.setAvatar(null);
                    chatUserInfo.setLevel(null);
                    chatUserInfo.setIsMentor(null);
                    ChatUserInfoUtil.addChatUserInfo((Activity) getContext(), chatUserInfo);
                    Intent intent = new Intent((Activity) getContext(), ChatActivity.class);
                    // 1 = single chat
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intent.putExtra("userId", "helpdesk_user");
                    getContext().startActivity(intent);
                }
                break;
            case R.id.layout_drawer_setting://设置
                if (!CheckDoubleClick.isFastDoubleClick(2000)) {
                    if (verifyLoginStatus()) {
                        // Mentors go to the sparring settings screen. Everyone else goes to the
                        // standard settings, as does every failed refresh.
                        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
                            @Override
                            public void onSuccess() {
                                //跳转
                                UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                                if (userInfoDataModel != null && "1".equals(userInfoDataModel.isMentor)) {
                                    new CommonPageExchange().toSparringSettingActivity(new KaiheiHost(getContext()));
                                } else {
                                    UIHelper.showSetting((Activity) getContext());
                                }
                            }

                            @Override
                            public void onFail(String errorText) {
                                UIHelper.showSetting((Activity) getContext());
                            }
                        });

                    }
                }
                break;
            case R.id.layout_drawer_help://帮助
                // Opens a help web page under the configured HTTPS host. No login is needed.
                UIHelper.showWebView(getContext(), BaseConfig.getHostHttps() + "/page/help", "帮助");
                break;
        }
    }

    /**
     * Keeps the arrow icon and isOpen in step whenever the panel settles, including after a drag.
     * Collapsed shows arrow_top and clears isOpen, and expanded shows arrow_bottom and sets it.
     * Sliding and anchoring change nothing.
     */
    private static class PanelSlide implements SlidingUpPanelLayout.PanelSlideListener {
        private WeakReference<MainDrawerView> mainDrawerView;

        public PanelSlide(MainDrawerView drawerView) {
            mainDrawerView = new WeakReference<MainDrawerView>(drawerView);
        }

        @Override
        public void onPanelSlide(View view, float v) {
        }

        @Override
        public void onPanelCollapsed(View view) {
            mainDrawerView.get().iv_arrow.setImageDrawable(mainDrawerView.get().getResources().getDrawable(R.drawable.arrow_top));
            mainDrawerView.get().isOpen = false;
        }

        @Override
        public void onPanelExpanded(View view) {
            mainDrawerView.get().iv_arrow.setImageDrawable(mainDrawerView.get().getResources().getDrawable(R.drawable.arrow_bottom));
            mainDrawerView.get().isOpen = true;
        }

        @Override
        public void onPanelAnchored(View view) {
        }

    }

    /**
     * Adapter for both button grids. Each instance shows one slice of the filtered list from
     * setUpData and reads that subList view directly.
     */
    private class MyAdapter extends BaseAdapter {
        private List<SidebarButtor> sidebarButtorList = new ArrayList<SidebarButtor>();
        private Context mContext;

        public MyAdapter(Context context, List<SidebarButtor> sidebarButtors) {
            mContext = context;
            sidebarButtorList = sidebarButtors;
        }

        @Override
        public int getCount() {
            return sidebarButtorList.size();
        }

        @Override
        public SidebarButtor getItem(int position) {

            // An empty list returns null. Otherwise the position goes straight to the list.
            return sidebarButtorList.size() > 0 ? sidebarButtorList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its ViewHolder when one is given, and inflates only new rows.
         * The icon, title and click listener are rebound every time because a recycled row may
         * have shown another button.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.main_sidebar_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SidebarButtor sidebarButtor = sidebarButtorList.get(position);
            Glide.with(mContext)
                    .load(sidebarButtor.getIcon())
                    .placeholder(R.drawable.default_img)
                    .dontAnimate()
                    .into(holder.imageView);
            holder.textView.setText(sidebarButtor.getTitle());
            holder.layout_order_info.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action type 6 opens the share dialog on the UI thread. Any other type passes
                    // the action's page info to MessageJumpHelper.
                    if(sidebarButtor.getAction().getType()==6){
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareUtil.showShare(((Activity) mContext), "开黑大师-妹子超多的开黑神器",
                                        "大家都说开黑大师妹子多，一键约，辅助妹子一大堆，推荐你试试。", "http://www.share-landing.example");
                            }
                        });
                    }else {
                        MessageJumpHelper.processMessageJump(new KaiheiHost(mContext), sidebarButtor.getAction().getPageInfo(), null, null, null, null, null);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's three child lookups so that recycled rows skip findViewById.
         */
        class ViewHolder {
            RelativeLayout layout_order_info;
            ImageView imageView;
            TextView textView;

            ViewHolder(View view) {
                layout_order_info = (RelativeLayout) view.findViewById(R.id.layout_order_info);
                imageView = (ImageView) view.findViewById(R.id.layout_drawer);
                textView = (TextView) view.findViewById(R.id.layout_drawer_txt);
            }
        }
    }
}
