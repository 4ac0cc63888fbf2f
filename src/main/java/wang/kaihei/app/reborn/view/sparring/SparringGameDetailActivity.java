/*
 * Shows a player's game-service page: a profile header, tags, a game description, a photo strip,
 * the offered services and reviews, with chat and order buttons at the bottom. initData reads the
 * user and game ids from the intent, draws any cached page JSON at once, then posts the page
 * request. A successful reply replaces the model, redraws through fillUi and chains a mentor-info
 * request, which fills otherUserInfoDataModel and userid. Chat needs that model, and ordering
 * sends userid to fetch which service types to offer in the invite overlay. Picking a type checks
 * for a current order, then opens game choice, service choice or an order screen.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.common.ui.widgets.RoundCornerImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.dialog.PlaceOrderDialog;
import wang.kaihei.app.ui.peiwan.SparringChooseActivity;
import wang.kaihei.app.ui.peiwan.SparringChooseServiceActivity;
import wang.kaihei.app.ui.peiwan.SparringGameChooseActivity;
import wang.kaihei.app.ui.peiwan.WaittingAcceptOrderActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PersetCacheUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * 游戏陪伴详情页
 */
public class SparringGameDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The user and game ids are sent as userId and gameId in the page request.
     * The two boolean flags only change the header arrow, the header click and the bottom bar.
     */
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_IS_FROM_DASHENG = "PARAM_IS_FROM_DASHENG";
    public static final String PARAM_IS_FROM_CHOOSE_SPARRING = "PARAM_IS_FROM_CHOOSE_SPARRING";
    /**
     * Request code passed when goToChat sends a logged-out user to the login screen.
     */
    private final int REQUEST_CODE_LOGIN = 1;
    private String paramUserId;
    private String paramGameId;

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Bind(R.id.layout_top_info)
    LinearLayout layoutTopInfo;

    @Bind(R.id.image_avatar)
    RoundImageView imageAvatar;

    @Bind(R.id.text_nick_name)
    TextView textNickName;

    @Bind(R.id.image_arrow)
    ImageView imageArrow;

    @Bind(R.id.layout_tag_container)
    LinearLayout layoutTagContainer;

    @Bind(R.id.text_game_description)
    TextView textGameDesc;

    @Bind(R.id.layout_photo_container)
    LinearLayout layoutPhotoContainer;

    @Bind(R.id.photo_scroll_view)
    HorizontalScrollView photoScrollView;

    @Bind(R.id.layout_game_service_container)
    LinearLayout layoutGameServiceContainer;

    @Bind(R.id.layout_comment_container)
    LinearLayout layoutCommentContainer;

    @Bind(R.id.text_all_comment)
    TextView textAllComment;

    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;

    @Bind(R.id.text_single_chat)
    TextView textSingleChat;

    @Bind(R.id.text_single_order)
    TextView textSingleOrder;

    /**
     * The current page model, first from the local cache and then from the server. fillUi reads
     * only this field.
     */
    private SparringGameDetailModel sparringGameDetailModel;
    /**
     * Created at most once, by initPlaceOrderDialog, after the mentor info has been parsed.
     */
    private PlaceOrderDialog placeOrderDialog;
    private OtherUserInfoDataModel otherUserInfoDataModel;
    /**
     * Held in a static field and cleared in onDestroy. getGameInfo builds a new listener on each
     * call and hands that same instance to its request.
     */
    private static Response.Listener gameDetailResponseListener;
    /**
     * Viewer entries rebuilt by fillUi from gameInfo.gameImgs. A tapped thumbnail reads the
     * original URLs from this list, and each index matches the thumbnail at that position.
     */
    private List<ImageItem> imageItemList = new ArrayList<>();
    private boolean isFromDasheng = false;
    private boolean isFromChooseSparring = false;
    /**
     * Both animations are loaded once in initAnimation, and the same instances are started on
     * every invite view.
     */
    private Animation mButtonInAnimation;
    private Animation mButtonOutAnimation;

    @Bind(R.id.layout_invite)
    FrameLayout layoutInvite;

    @Bind(R.id.layout_type_girl_chat)
    LinearLayout layoutTypeGirlChat;

    @Bind(R.id.layout_type_girl_sparring)
    LinearLayout layoutTypeGirlSparring;

    @Bind(R.id.layout_type_master_sparring)
    LinearLayout layoutMasterSparring;
    @Bind(R.id.layout_cancel)
    LinearLayout layoutCancel;
    @Bind(R.id.ll_layout_type_girl_chat)
    LinearLayout ll_layout_type_girl_chat;
    @Bind(R.id.ll_layout_type_girl_sparring)
    LinearLayout ll_layout_type_girl_sparring;
    @Bind(R.id.ll_layout_type_master_sparring)
    LinearLayout ll_layout_type_master_sparring;


    /**
     * Must run before the overlay is first closed, because the only code that sets the overlay to
     * GONE is the end listener attached here. Without it, closeInviteView would play the exit
     * animation but leave the overlay visible.
     */
    private void initAnimation() {
        mButtonInAnimation = AnimationUtils.loadAnimation(this, R.anim.button_in);
        mButtonOutAnimation = AnimationUtils.loadAnimation(this, R.anim.button_out);
        mButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding happens only when the exit animation ends, so the overlay stays on screen
                // while the exit plays.
                layoutInvite.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * The overlay is made visible before the buttons animate, so their entry can be seen. The same
     * in-animation instance is shared by all three rows.
     */
    private void openInviteView() {
        layoutInvite.setVisibility(View.VISIBLE);
        layoutTypeGirlChat.startAnimation(mButtonInAnimation);
        layoutTypeGirlSparring.startAnimation(mButtonInAnimation);
        layoutMasterSparring.startAnimation(mButtonInAnimation);
    }

    /**
     * Starts the exit on the overlay and on all three rows. The overlay turns GONE later, through
     * the out animation's end listener, not here.
     */
    private void closeInviteView() {
        layoutInvite.startAnimation(mButtonOutAnimation);
        layoutTypeGirlChat.startAnimation(mButtonOutAnimation);
        layoutTypeGirlSparring.startAnimation(mButtonOutAnimation);
        layoutMasterSparring.startAnimation(mButtonOutAnimation);

    }

    /**
     * Called when an order check starts, so repeated taps cannot send overlapping requests.
     * enableTypeClick restores clicking on both success and failure.
     */
    private void disableTypeClick() {
        layoutTypeGirlChat.setClickable(false);
        layoutTypeGirlSparring.setClickable(false);
        layoutMasterSparring.setClickable(false);
    }

    private void enableTypeClick() {
        layoutTypeGirlChat.setClickable(true);
        layoutTypeGirlSparring.setClickable(true);
        layoutMasterSparring.setClickable(true);

    }

    /**
     * singleIcon and singleNick come from the brief-info reply in showChoose, and userid comes
     * from the mentor-info reply. All three are forwarded as extras to the choice screens and stay
     * null until those replies arrive.
     */
    private String singleIcon, singleNick;
    private String userid;

    /**
     * Fetches which service types the user offers, then opens the invite overlay showing only
     * those rows. With no network it shows a toast and sends nothing. An empty reply, or any error
     * while parsing, leaves the overlay closed.
     */
    public void showChoose(String userid) {
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
        } else {
            Map<String, String> params = new HashMap<>();
            // singleOrder passes the userid field here, which is filled only after the mentor-info
            // reply has been handled.
            params.put("userId", userid);
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/mentor/mentorbriefinfo")
                    .params(params)
                    .tag(this.getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {


                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    // getInt and getString throw when a key is missing, so all
                                    // five keys must be present or changeUi is never called. The
                                    // avatar and nickname are kept for the extras of the later
                                    // choice screens.
                                    int isGeneral = jsonObject.getInt("isGeneral");
                                    int isMaster = jsonObject.getInt("isMaster");
                                    int isRecreation = jsonObject.getInt("isRecreation");
                                    singleIcon = jsonObject.getString("avatar");
                                    singleNick = jsonObject.getString("nickName");
                                    changeUi(isGeneral,isMaster,isRecreation);
                                } catch (Exception e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                    }
                                }
                            }



                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    /**
     * Each flag shows its row only when it equals 1, and any other value hides it. isGeneral
     * controls the sparring row, isMaster the master row and isRecreation the chat row. Example:
     * 1, 0, 1 shows the sparring and chat rows, hides the master row, then opens the overlay.
     */
    private void changeUi(int isGeneral, int isMaster, int isRecreation) {
        if (isGeneral == 1) {
            ll_layout_type_girl_sparring.setVisibility(View.VISIBLE);
        } else {
            ll_layout_type_girl_sparring.setVisibility(View.GONE);

        }

        if (isMaster == 1) {
            ll_layout_type_master_sparring.setVisibility(View.VISIBLE);
        } else {
            ll_layout_type_master_sparring.setVisibility(View.GONE);

        }

        if (isRecreation == 1) {
            ll_layout_type_girl_chat.setVisibility(View.VISIBLE);
        } else {
            ll_layout_type_girl_chat.setVisibility(View.GONE);

        }

        // The overlay opens even when all three flags hide their rows. In that case only the
        // overlay shows, and tapping it closes it again.
        openInviteView();

    }

    /**
     * 获取订单id
     *
     * @param serviceType 1:普通；2 大神；3 妹子
     */
    public void requestCurrentOrder(final int serviceType) {

        // Without a network only a toast is shown; the overlay stays open and the rows stay
        // clickable.
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            CommonUtil.showToast("网络连接失败，请检查网络后重试!");
        } else {
            // The request carries no parameters. The reply is read for orderid and count.
            Map<String, String> params = new HashMap<>();
            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/order/readcurrent")
                    .params(params)
                    .tag(this.getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The type rows stop taking clicks while this request is in flight.
                            disableTypeClick();
                        }

                        @Override
                        public void onSuccess(String response) {

                            // Clicking is restored before parsing, so a malformed reply cannot
                            // leave the rows disabled.
                            enableTypeClick();
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optString returns an empty string for a missing key, so a
                                    // reply without orderid takes the no-order branch instead of
                                    // throwing.
                                    String orderId = jsonObject.optString("orderid");
                                    String acceptCount = jsonObject.optString("count");

                                    // An empty orderid or "0" means there is no open order. Type 3
                                    // (chat, per onClick) first fetches its service info. Types 1
                                    // and 2 go straight to game choice with subservice id 1 and
                                    // the stored icon, nickname and userid.
                                    if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
                                        if (serviceType == 3) {
                                            getGameServiceInfo(serviceType);
                                        } else {
                                            IntentBuilder.create(SparringGameDetailActivity.this)
                                                    .extra("PARAM_SERVICE_TYPE", serviceType)
                                                    .extra("PARAM_SUBSERVICEID", 1)
                                                    .extra("PARAM_SINGLE_ICON", singleIcon)
                                                    .extra("PARAM_SINGLE_NICK", singleNick)
                                                    .extra("PARAM_SINGLE_ID", userid)
                                                    .startActivity(SparringGameChooseActivity.class);
                                        }

                                    } else {

                                        //乐高新增: 前四种状态，都是跳转至 【派单等待页】
                                        if (!TextUtils.isEmpty(acceptCount) && Integer.parseInt(acceptCount) > 0) {
                                            // An open order with a positive count opens
                                            // SparringChooseActivity, otherwise the waiting screen
                                            // opens. For example, count "2" goes to the choose
                                            // screen, while "0" or an empty count goes to the
                                            // waiting screen. A non-numeric count makes parseInt
                                            // throw; that is caught below, and neither screen
                                            // opens.
                                            IntentBuilder.create(SparringGameDetailActivity.this)
                                                    .extra("PARAM_ORDER_ID", orderId)
                                                    .startActivity(SparringChooseActivity.class);
                                        } else {
                                            IntentBuilder.create(SparringGameDetailActivity.this)
                                                    .extra("PARAM_ORDER_ID", orderId)
                                                    .startActivity(WaittingAcceptOrderActivity.class);
                                        }
                                    }
                                } catch (Exception e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                    }
                                } finally {
                                    // In finally, so the overlay closes whether navigation
                                    // happened or parsing failed.
                                    closeInviteView();

                                }
                            } else {
                                //不存在订单，直接进入游戏选择
                                IntentBuilder.create(SparringGameDetailActivity.this)
                                        .extra("PARAM_SERVICE_TYPE", serviceType)
                                        .extra("PARAM_SUBSERVICEID", 1)
                                        .extra("PARAM_SINGLE_ICON", singleIcon)
                                        .extra("PARAM_SINGLE_NICK", singleNick)
                                        .extra("PARAM_SINGLE_ID", userid)
                                        .startActivity(SparringGameChooseActivity.class);
                                // An empty reply is handled like having no order, except that type
                                // 3 also goes straight to game choice here instead of going
                                // through getGameServiceInfo.
                                closeInviteView();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            enableTypeClick();

                            // On failure the game choice screen opens anyway, but with only the
                            // service type. The subservice id and the icon, nickname and user id
                            // extras are not sent.
                            IntentBuilder.create(SparringGameDetailActivity.this)
                                    .extra("PARAM_SERVICE_TYPE", serviceType)
                                    .startActivity(SparringGameChooseActivity.class);
                            closeInviteView();
                        }
                    });
        }
    }

    /**
     * Posts the mentor type, a fixed game id and userid, then opens the service choice screen only
     * when the reply's mentorType is 3. For other types the reply is parsed but nothing opens, and
     * a JSONException ends the handler silently.
     */
    private void getGameServiceInfo(final int id) {
        Map<String, String> params = new HashMap<>();
        params.put("mentorType", String.valueOf(id));
        // The game id is a fixed value here and does not come from paramGameId.
        params.put("gameId", "5");
        // userid is the id taken from the mentor-info reply, not the intent's paramUserId.
        params.put("userId", this.userid);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/game/gameserviceinfo")
                .params(params)
                .tag(this.getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int mentortype = object.getInt("mentorType");
                            String gameName = object.getString("region");
                            String service = "";
                            String level;
                            // Type 2 replies are read for level, and every other type is read for
                            // service. If the key for the chosen branch is missing, getString
                            // throws into the catch below and nothing opens.
                            if (mentortype==2){
                                level=object.getString("level");
                            }else {
                                service=object.getString("service");
                            }


                            switch (mentortype) {
                                case 3:
                                    // GAMEID is filled with the mentor type passed in, which is 3
                                    // on this path. GAMENAME is a fixed label.
                                    IntentBuilder.create(SparringGameDetailActivity.this)
                                            .extra("SERVICE", service)
                                            .extra("TYPE", mentortype)
                                            .extra("GAMEID", String.valueOf(id))
                                            .extra("GAMENAME", "妹子聊天")
                                            .extra("PARAM_SUBSERVICEID", 1)
                                            .extra("PARAM_SINGLE_ICON", singleIcon)
                                            .extra("PARAM_SINGLE_NICK", singleNick)
                                            .extra("PARAM_SINGLE_ID", userid)
                                            .startActivity(SparringChooseServiceActivity.class);
                                    break;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }


    /**
     * Sets the layout holding every id the view binder requires.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_game_detail);

    }

    /**
     * Dereferences bound views, so it needs the binder to have filled them already. Tapping the
     * overlay background closes it, and each type row starts an order check through onClick. The
     * animations loaded here are needed before the overlay is first opened or closed.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        layoutInvite.setOnClickListener(this);
        layoutTypeGirlChat.setOnClickListener(this);
        layoutTypeGirlSparring.setOnClickListener(this);
        layoutMasterSparring.setOnClickListener(this);
        initAnimation();

        // The right image is made visible, but its click callback is empty.
        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
            }
        });

        // The two bottom buttons and the all-comments link also go through onClick.
        textSingleChat.setOnClickListener(this);
        textSingleOrder.setOnClickListener(this);
        textAllComment.setOnClickListener(this);
    }

    /**
     * Creates the dialog only once, and only after mentor info has been parsed. A later reply
     * keeps the first dialog.
     */
    private void initPlaceOrderDialog() {
        if (placeOrderDialog == null && this.otherUserInfoDataModel != null) {
            placeOrderDialog = PlaceOrderDialog.newInstance(otherUserInfoDataModel);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both flags default to false when the extra is absent.
        isFromDasheng = getIntent().getBooleanExtra(PARAM_IS_FROM_DASHENG, false);
        isFromChooseSparring = getIntent().getBooleanExtra(PARAM_IS_FROM_CHOOSE_SPARRING, false);

        paramUserId = getIntent().getStringExtra(PARAM_USER_ID);
        paramGameId = getIntent().getStringExtra(PARAM_GAME_ID);
        // read from localCache
        String json = PersetCacheUtils.getPersetData(this, "gameinfo.data");
        // The cached page is drawn right away, so the screen has content before the server
        // answers. The same cache key is read whatever user or game was requested.
        if (!StringUtils.isEmpty(json)) {
            sparringGameDetailModel = JsonUtil.parseObj(SparringGameDetailModel.class, json);
            fillUi();

        }

        // read from server
        getGameInfo();
        // With isFromDasheng set, the arrow shows and tapping the header opens the profile of
        // paramUserId.
        if (isFromDasheng) {
            imageArrow.setVisibility(View.VISIBLE);
            layoutTopInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonPageExchange exchange = new CommonPageExchange();
                    exchange.toUserDetailInfoActivity(new KaiheiHost(SparringGameDetailActivity.this), paramUserId);

                }
            });

        } else {
            imageArrow.setVisibility(View.GONE);
        }
        // Checked after the branch above, so it hides the arrow even when both flags are set. A
        // header click listener set above stays in place.
        if (isFromChooseSparring) {
            imageArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the page for paramUserId and paramGameId. Each successful reply both redraws the page
     * and starts the mentor-info request.
     */
    private void getGameInfo() {
        // The listener is stored in the static field before the request is built, and each call
        // replaces the previous one.
        gameDetailResponseListener = new Response.Listener<Feed<String>>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onResponse(Feed<String> response) {
                // A success with empty data leaves the current page, possibly the cached one,
                // untouched and does not request mentor info. Only non-empty data leads to fillUi
                // and getSparringDetailInfo.
                if (response != null && response.success()) {
                    if (!TextUtils.isEmpty(response.data)) {
                        sparringGameDetailModel = JsonUtil.parseObj(SparringGameDetailModel.class, response.data);
                        fillUi();
                        getSparringDetailInfo();
                    }
                } else if (response != null) {
                    CommonUtil.showToast(response.message);
                }
                // The loading view is hidden on every response path, including a null response.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("userId", paramUserId);

        params.put("gameId", paramGameId);
        // The anonymous TypeReference subclass keeps the full generic type Feed<String>, so
        // fastjson reads data as a raw string. JsonUtil then turns that string into the model.
        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/v11/mentor/gamepage", params,
                new TypeReference<Feed<String>>() {
                }.getType(), gameDetailResponseListener);
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * Redraws every section from sparringGameDetailModel and does nothing if the model or its
     * userInfo is null. Each section's container is emptied before refilling, or hidden when its
     * list is empty. This matters because the method runs once for the cache and again for the
     * server, and rows must not pile up.
     */
    private void fillUi() {
        if (sparringGameDetailModel != null && sparringGameDetailModel.userInfo != null) {
            SparringGameDetailModel.UserInfo userInfo = sparringGameDetailModel.userInfo;
            if (!StringUtils.isEmpty(userInfo.avatar)) {
                // The avatar URL is built with size 200. With no avatar, the image view keeps
                // whatever it showed before.
                String url = ImageUtil.makeAvatarImageUrl(userInfo.avatar, 200);
                ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
            }

            textNickName.setText(userInfo.nickName);
            textNickName.setTag(userInfo.nickName);

            List<SparringGameDetailModel.TagModel> tagModelList = userInfo.tagList;

            layoutTagContainer.removeAllViews();
            if (tagModelList != null && !tagModelList.isEmpty()) {
                layoutTagContainer.setVisibility(View.VISIBLE);
                View itemView;
                TextView textTag;
                for (SparringGameDetailModel.TagModel tagModel : tagModelList) {
                    itemView = getLayoutInflater().inflate(R.layout.layout_game_tag_item, null);
                    textTag = (TextView) itemView.findViewById(R.id.text_tag_name);
                    textTag.setText(tagModel.text);
                    // The color fields hold hex digits without the hash, for example "ff6600"
                    // becomes "#ff6600". parseColor throws on a null or malformed value, which
                    // ends fillUi at that point.
                    textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));

                    // Each tag gets its own GradientDrawable with the default margin as its corner
                    // radius, so the fill colors of different tags stay independent.
                    int roundRadius = getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                    int fillColor = Color.parseColor("#" + tagModel.bgColor);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(fillColor);
                    gradientDrawable.setCornerRadius(roundRadius);

                    textTag.setBackgroundDrawable(gradientDrawable);
                    layoutTagContainer.addView(itemView);
                }
            } else {
                layoutTagContainer.setVisibility(View.GONE);
            }

            SparringGameDetailModel.GameInfo gameInfo = userInfo.gameInfo;
            if (gameInfo != null) {
                commonTitleBar.setTitle(gameInfo.title);
                if (!TextUtils.isEmpty(gameInfo.desc)) {
                    textGameDesc.setText(gameInfo.desc);
                    textGameDesc.setVisibility(View.VISIBLE);
                } else {
                    textGameDesc.setVisibility(View.GONE);
                }

                List<String> gameImageList = gameInfo.gameImgs;
                // Cleared before refilling so that viewer positions line up with the thumbnails
                // added below, one entry per image.
                imageItemList.clear();
                if (gameImageList != null) {
                    for (String image : gameImageList){
                        // Three URLs are built per image: a large one, a medium one at size 500,
                        // and the raw string as the original. The viewer only uses the original.
                        String url1 = ImageUtil.makeLargeAvatarImageUrl(image);
                        String midUrl = ImageUtil.makeAvatarImageUrl(image,500);
                        String originUrl =  image;

                        ImageItem item = new ImageItem(url1,midUrl,originUrl);
                        imageItemList.add(item);
                    }
                }
                RoundCornerImageView i;
                if (gameImageList != null && !gameImageList.isEmpty()) {
                    photoScrollView.setVisibility(View.VISIBLE);
                    layoutPhotoContainer.removeAllViews();

                    for (int t=0;t<gameImageList.size();t++) {
                        String imageUrl=gameImageList.get(t);
                        // The index is copied into a final local, so each click listener opens the
                        // viewer at its own image. For example, the third thumbnail starts the
                        // viewer at position 2.
                        final int position = t;

                        i = (RoundCornerImageView) getLayoutInflater().inflate(R.layout.user_center_album_item, null);

                        i.setmCornerRaduis(5f);
                        i.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // imageItemList is read when the thumbnail is tapped, so the
                                // viewer reflects the most recent fillUi.
                                List<String> data=new ArrayList();
                                for (int i=0;i<imageItemList.size();i++){
                                    data.add(imageItemList.get(i).originImageUrl);
                                }
                                // The viewer opens at the image of the tapped thumbnail.
                                PictureConfig build = new PictureConfig.Builder()
                                        .setListData((ArrayList) data)
                                        .setPosition(position)
                                        .setDownloadPath("pictureviewer")
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                        .build();
                                ImagePagerActivity.startActivity(mContext, build);

                            }
                        });
                        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // A thumbnail with an empty URL is still added without an image, which
                        // keeps the indices aligned with imageItemList.
                        if (!StringUtils.isEmpty(imageUrl)) {
                            String url = ImageUtil.makeAvatarImageUrl(imageUrl, 200);
                            Glide.with(this).load(url).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(i);
                        }
                        // Added before reading its layout params: the view was inflated without a
                        // parent, so it has LinearLayout params only once the container supplies
                        // its defaults. The cast below depends on that.
                        layoutPhotoContainer.addView(i);

                        //条目宽高以及间距的重设
                        LinearLayout.LayoutParams photoItemLP = (LinearLayout.LayoutParams) i.getLayoutParams();
                        // Only thumbnails after the first get a left margin. For example, three
                        // photos get gaps before the second and the third.
                        if (t !=0)
                            photoItemLP.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_reborn_10), 0, 0, 0);
                        // Width and height use the same dimension, so the thumbnails are square.
                        photoItemLP.width = getResources().getDimensionPixelOffset(R.dimen.user_album_width);
                        photoItemLP.height = getResources().getDimensionPixelOffset(R.dimen.user_album_width);
                        i.setLayoutParams(photoItemLP);
                    }
                } else {
                    photoScrollView.setVisibility(View.GONE);
                }
            }

            // One inflated row per service, each with its icon, title, star rating, optional unit
            // price and its own tag list.
            List<SparringGameDetailModel.ServicesModel> servicesModelList = sparringGameDetailModel.services;
            if (servicesModelList != null && !servicesModelList.isEmpty()) {
                layoutGameServiceContainer.setVisibility(View.VISIBLE);
                layoutGameServiceContainer.removeAllViews();

                for (SparringGameDetailModel.ServicesModel servicesModel : servicesModelList) {
                    View serviceItemView = getLayoutInflater().inflate(R.layout.item_sparring_service_game, null);
                    ImageView imageGameIcon = (ImageView) serviceItemView.findViewById(R.id.iv_sparring_detail_info_game_item_photo);
                    // The icon URL is built with size 200. default_img is used both while loading
                    // and on failure.
                    String url = ImageUtil.makeAvatarImageUrl(servicesModel.icon, 200);
                    ImageLoader.getInstance().displayImage(url, imageGameIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);

                    ((TextView) serviceItemView.findViewById(R.id.tv_sparring_detail_info_game_item_name)).setText(servicesModel.title);
                    ((RatingBar) serviceItemView.findViewById(R.id.rb_sparring_detail_info_service_item_rating)).setRating(servicesModel.star);
                   TextView  text_unit_price = (TextView) serviceItemView.findViewById(R.id.text_unit_price);

                    // The price row is hidden when unitPrice is empty, so services without a price
                    // show no blank label.
                    if (StringUtils.isEmpty(servicesModel.unitPrice)){
                        text_unit_price.setVisibility(View.GONE);
                    }else {
                        text_unit_price.setVisibility(View.VISIBLE);
                        text_unit_price.setText(servicesModel.unitPrice);
                    }
                    LinearLayout ll_tags = (LinearLayout) serviceItemView.findViewById(R.id.ll_tag_container);
                    ll_tags.removeAllViews();

                    List<SparringGameDetailModel.TagModel> tagModel = servicesModel.tagList;

                    if (tagModel != null && !tagModel.isEmpty()) {
                        ll_tags.setVisibility(View.VISIBLE);
                        View itemView;
                        TextView textTag;
                        for (SparringGameDetailModel.TagModel model : tagModel) {
                            itemView = getLayoutInflater().inflate(R.layout.layout_game_tag_item, null);
                            textTag = (TextView) itemView.findViewById(R.id.text_tag_name);
                            textTag.setText(model.text);
                            textTag.setTextColor(Color.parseColor("#" + model.textColor));

                            int roundRadius = getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                            int fillColor = Color.parseColor("#" + model.bgColor);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(fillColor);
                            gradientDrawable.setCornerRadius(roundRadius);

                            textTag.setBackgroundDrawable(gradientDrawable);
                            ll_tags.addView(itemView);
                        }
                    } else {
                        ll_tags.setVisibility(View.GONE);
                    }
                    layoutGameServiceContainer.addView(serviceItemView);
                }
            } else {

                layoutGameServiceContainer.setVisibility(View.GONE);
            }

            // Reviews are shown and hidden through their root container, so the section heading
            // disappears together with an empty list.
            List<SparringGameDetailModel.ReviewModel> reviewModelList = sparringGameDetailModel.reviews;
            if (reviewModelList != null && !reviewModelList.isEmpty()) {
                // A local lookup of the same id is used here in place of the bound
                // layoutCommentContainer field.
                findViewById(R.id.layout_comment_root_container).setVisibility(View.VISIBLE);
                LinearLayout layoutCommentContainer = (LinearLayout) findViewById(R.id.layout_comment_container);
                layoutCommentContainer.removeAllViews();

                for (SparringGameDetailModel.ReviewModel reviewModel : sparringGameDetailModel.reviews) {
                    // Inflated with the container as parent but not attached, so the item keeps
                    // its layout params and is added explicitly below. dateTime is read as seconds
                    // and multiplied by 1000L, which keeps the product in long milliseconds for
                    // Date; for example, 90 becomes 90000.
                    View commentItemView = getLayoutInflater().inflate(R.layout.sparring_detail_info_comment_item, layoutCommentContainer, false);
                    ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(reviewModel.avatar),
                            (ImageView) commentItemView.findViewById(R.id.iv_sparring_detail_info_comment_item_avatar),
                            ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);

                    ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_nickname)).setText(reviewModel.userName);
                    ((RatingBar) commentItemView.findViewById(R.id.rb_sparring_detail_info_comment_item_rating)).setRating(reviewModel.stars);
                    ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_time)).setText(DateUtil.formatDate2(new Date(reviewModel.dateTime * 1000L)));
                    ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_game_name)).setText(reviewModel.gameName);
                    ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_service_name)).setText(reviewModel.skillName);
                    ((TextView) commentItemView.findViewById(R.id.tv_sparring_detail_info_comment_item_content)).setText(reviewModel.comment);
                    layoutCommentContainer.addView(commentItemView);
                }
            } else {
                findViewById(R.id.layout_comment_root_container).setVisibility(View.GONE);
            }

            // The bottom bar shows only on someone else's page that was not opened from the
            // choose-sparring flow. Your own page, or isFromChooseSparring set to true, hides it.
            if ((!isMine()) && !isFromChooseSparring) {
                layoutBottomBar.setVisibility(View.VISIBLE);
            } else {
                layoutBottomBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fetches the mentor info for paramUserId. It is skipped when that id is empty, which leaves
     * userid and otherUserInfoDataModel unset.
     */
    private void getSparringDetailInfo() {
        if (TextUtils.isEmpty(paramUserId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The user id is sent under the key fid.
        params.put("fid", paramUserId);

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG,
                BaseConfig.getHostPHttps() + "/v14/user/getmentorinfo", params,
                new TypeReference<Feed<String>>() {
                }.getType(), new Response.Listener<Feed<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed<String> response) {
                if (response != null) {
                    if (response.success()) {
                        otherUserInfoDataModel = JsonUtil.parseObj(OtherUserInfoDataModel.class, response.data);
                        // userid is taken from this reply rather than from paramUserId.
                        // showChoose, getGameServiceInfo and the choice screens all use it.
                        userid = otherUserInfoDataModel.userId;
                        initPlaceOrderDialog();
                    } else {
                        CommonUtil.showToast(response.message);
                    }
                }
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        });

        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
    }

    /**
     * Logged-out users are sent to login. A logged-in user gets no response until mentor info has
     * loaded. If a ChatActivity is already in the stack, this screen just finishes instead of
     * opening another chat.
     */
    private void goToChat() {
        if (UserInfoUtil.isLogin()) {
            if (this.otherUserInfoDataModel != null) {
                if (ActivityStack.isActivityExit(ChatActivity.class.getName())) {
                    finish();
                } else {

                    // Chatting with yourself is refused with a toast, based on isMine's comparison
                    // with paramUserId.
                    if (isMine()) {
                        CommonUtil.showToast("对不起! 不能跟自己聊天");
                    } else {
                        ChatUserInfo userInfo = new ChatUserInfo();
                        userInfo.setUserId(this.otherUserInfoDataModel.userId);
                        userInfo.setNickname(this.otherUserInfoDataModel.nickName);
                        userInfo.setAvatar(this.otherUserInfoDataModel.avatar);
                        userInfo.setLevel(this.otherUserInfoDataModel.level);
                        userInfo.setIsMentor(this.otherUserInfoDataModel.isMentor);
                        // The other user's chat profile is stored before ChatActivity starts,
                        // keyed by the same userId that the intent carries.
                        ChatUserInfoUtil.addChatUserInfo(SparringGameDetailActivity.this, userInfo);
                        Intent intent = new Intent(SparringGameDetailActivity.this, ChatActivity.class);
                        // The whole mentor model is passed as an extra alongside the id and the
                        // mentor flag.
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                        intent.putExtra("userId", this.otherUserInfoDataModel.userId);

                        intent.putExtra("extraOppositeUserInfo", otherUserInfoDataModel);
                        intent.putExtra("isFromFindOthersHomePage", true);
                        intent.putExtra("isOppositeMentor", otherUserInfoDataModel.isMentor);
                        startActivity(intent);
                    }

                }

            }
        } else {
            new CommonPageExchange().toLoginActivity(new KaiheiHost(SparringGameDetailActivity.this), REQUEST_CODE_LOGIN);
        }
    }

    /**
     * 是否是自己
     */
    private Boolean isMine() {
        // True only when the user is logged in, the profile is loaded, paramUserId is non-empty,
        // and it equals the logged-in userId. If any piece is missing, the page counts as someone
        // else's.
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        return UserInfoUtil.isLogin() && userInfoDataModel != null && !TextUtils.isEmpty(paramUserId) &&
                userInfoDataModel.userId.equals(paramUserId);
    }


    /**
     * A logged-in user starts the brief-info request with userid. Everyone else goes to the
     * sign-up guide with request code 1.
     */
    private void singleOrder() {
        if (UserInfoUtil.isLogin()) {
            showChoose(userid);

        } else {
            new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringGameDetailActivity.this),
                    1);
        }
    }

    /**
     * Clears the static listener so it no longer refers to this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameDetailResponseListener = null;
    }

    /**
     * Shared click handler for the overlay, the three type rows, the all-comments link and the two
     * bottom buttons. The type rows map to service types 3, 1 and 2 respectively, following
     * requestCurrentOrder's doc.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_invite:
                // Tapping the overlay background closes it through the exit animation.
                closeInviteView();
                //取消按钮
                break;

            case R.id.layout_type_girl_chat:
                //妹子聊天
                requestCurrentOrder(3);
                break;

            case R.id.layout_type_girl_sparring:
                //妹子陪练
                requestCurrentOrder(1);
                break;
            case R.id.layout_type_master_sparring:
                //骨灰师傅
                requestCurrentOrder(2);
                break;

            case R.id.text_all_comment:
                // All comments opens only when a user id came with the intent.
                if (!TextUtils.isEmpty(paramUserId)) {
                    CommonPageExchange exchange = new CommonPageExchange();
                    exchange.toSparringAllCommentActivity(new KaiheiHost(this), paramUserId);
                }

                break;
            case R.id.text_single_chat:
                goToChat();
                break;

            case R.id.text_single_order:

                singleOrder();

                break;
        }
    }
}
