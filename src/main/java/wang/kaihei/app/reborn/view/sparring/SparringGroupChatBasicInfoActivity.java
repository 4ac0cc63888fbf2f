/*
 * Shows the info and settings page of one sparring group chat, identified by the palace id passed
 * in the intent. Loading is a chain: the home-data request runs first and stores its model in a
 * field, and only its success starts the basic-info request, whose model is handed to setData. A
 * failure at either step ends the chain on the error view. setData reads both models to fill the
 * header, the member row and the owner or member actions. It also wires signing in, leaving and
 * the do-not-disturb toggle, and starts a background fetch of the chat SDK's push settings, which
 * the toggle's later update checks for. Editing the chat returns through onActivityResult, which
 * passes a successful edit back to this page's caller.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.PalaceSwitchInfo;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.ExitSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.MemberInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatBasicInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatHomeDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.app.widget.RiseNumberTextView;

/**
 * The page keeps no field for the basic-info model; each click handler set in setData captures the
 * model it was built with, so a reload replaces those handlers rather than updating them.
 */
public class SparringGroupChatBasicInfoActivity extends BaseActivity {

    public static final String ARGUMENT_SPARRING_GROUP_CHAT_HOME_DATA_MODEL = "argumentSparringGroupChatHomeDataModel";
    /**
     * Intent key for the palace id; every load request on this page is keyed by the value read
     * under it.
     */
    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";

    /**
     * Request code used when the owner opens the edit screen from the edit row; onActivityResult
     * matches on it to forward a successful edit.
     */
    private final int REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT = 1;

    private ImageView imageSparringAvatar;
    private ImageView imageTitleBack;
    /**
     * Sign-in button; after a successful sign it is hidden and the signed label below takes its
     * place.
     */
    private TextView tvSign;
    private TextView tvSigned;
    /**
     * Read once from the intent; if the extra is absent it stays null and is still sent as the
     * palaceid of both load requests.
     */
    private String palaceId;
    /**
     * Shows the activity count; its current text is the starting number for the count-up animation
     * after signing in.
     */
    private RiseNumberTextView tvPalaceActivity;
    /**
     * Same view that setData looks up again by id; only its background is set here.
     */
    private KhdsToggleButton khdsToggleButton;

    /**
     * Written by the home request's success before the basic-info request starts, so setData and
     * the sign and edit handlers can read it; stays null if the home request never succeeds.
     */
    private SparringGroupChatHomeDataModel sparringGroupChatHomeDataModel;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_group_chat_basic_info);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        palaceId = getIntent().getStringExtra(ARGUMENT_PALACE_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        imageSparringAvatar = (ImageView) findViewById(R.id.image_sparring_avatar);
        imageTitleBack = (ImageView) findViewById(R.id.image_titlebar_back);
        tvSign = (TextView) findViewById(R.id.tv_sparring_group_chat_home_sign);
        tvSigned = (TextView) findViewById(R.id.tv_sparring_group_chat_home_signed);
        tvPalaceActivity = (RiseNumberTextView) findViewById(R.id.tv_sparring_group_chat_home_activity);
        imageTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        khdsToggleButton =
                (KhdsToggleButton) findViewById(R.id.tb_sparring_group_chat_setting_disturb_toggle);
        // Only the look is set here; the on/off state and the change listener come from setData
        // once data has loaded.
        khdsToggleButton.setBackground(getResources().getDrawable(R.drawable.bg_toggle));


    }

    @Override
    public void initData() {
        super.initData();
        // The loading view stays up until the first request answers, whichever way it goes.
        showLoadingView();
        // Only the home request starts here; its success chains into the basic-info request.
        getSparringGroupChatHomeData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload re-runs the full chain from the home request, after which setData rebuilds the
        // member list and replaces every click handler.
        initData();
    }

    /**
     * Second step of the load chain, called only from the home request's success, so the home
     * model is already stored when setData runs.
     */
    private void getSparringGroupChatBasicInfo() {
        SparringGroupChatBasicInfoRequestBean sparringGroupChatBasicInfoRequestBean =
                new SparringGroupChatBasicInfoRequestBean();
        sparringGroupChatBasicInfoRequestBean.palaceid = palaceId;
        new SparringExecutor().getSparringGroupChatBasicInfo(sparringGroupChatBasicInfoRequestBean,
                new BusinessCallBack() {
                    @Override
                    public void success(ResponseData responseData) {
                        hideLoadingView();
                        // Casts the business bean to the basic-info response type; its data may be
                        // null, and setData then skips the parts that need it.
                        setData(((SparringGroupChatBasicInfoResponseBean) responseData.responseBusinessBean).data);
                    }

                    @Override
                    public void fail(ResponseData responseData) {
                        hideLoadingView();
                        // A failure shows the error view and the server message; a home failure
                        // does the same.
                        showErrorView();
                        CommonUtil.showToast(responseData.resultMessage);
                    }
                });
    }

    /**
     * 获取聊天室主界面信息
     */
    private void getSparringGroupChatHomeData() {
        SparringGroupChatHomeRequestBean sparringGroupChatHomeRequestBean = new SparringGroupChatHomeRequestBean();
        sparringGroupChatHomeRequestBean.palaceid = palaceId;
        // On success the home model is stored first and then the basic-info request is made; the
        // loading view is hidden in between, so the second request runs without it.
        new SparringExecutor().getSparringGroupChatHomeData(
                sparringGroupChatHomeRequestBean,
                new BusinessCallBack() {
                    @Override
                    public void success(ResponseData responseData) {
                        hideLoadingView();
                        sparringGroupChatHomeDataModel = ((SparringGroupChatHomeResponseBean) responseData.responseBusinessBean).data;
                        getSparringGroupChatBasicInfo();
                    }

                    @Override
                    public void fail(ResponseData responseData) {
                        hideLoadingView();
                        showErrorView();
                        CommonUtil.showToast(responseData.resultMessage);
                    }
                });
    }

    /**
     * Fills the page from both models. The header image needs the home model and the view fill
     * needs the basic model; the sign and ownership checks below run only when the model they read
     * is present.
     */
    private void setData(final SparringGroupChatBasicInfoDataModel sparringGroupChatBasicInfoDataModel) {
        // The header picture uses the palace background from the home model, turned into a
        // large-size URL the same way as an avatar.
        if (sparringGroupChatHomeDataModel != null) {
            // 设置头像
            ImageLoader.getInstance().
                    displayImage(
                            ImageUtil.makeLargeAvatarImageUrl(sparringGroupChatHomeDataModel.palaceInfo.palaceBackground),
                            imageSparringAvatar,
                            ImageLoaderOptions.initOptions(-1, -1, false),
                            null);
        }
        // Without the basic model, the title, activity count, description, owner avatar, game icon
        // and member list keep whatever the layout shows.
        if (sparringGroupChatBasicInfoDataModel != null) {
            ((TextView) findViewById(R.id.tv_sparring_group_chat_basic_info_owner_nickname)).setText(sparringGroupChatBasicInfoDataModel.palaceInfo.palacetitle);
            // This text later seeds the count-up animation after a sign-in.
            tvPalaceActivity.setText(sparringGroupChatBasicInfoDataModel.palaceInfo.activity);
            ((TextView) findViewById(R.id.tv_sparring_group_chat_basic_info_palace_description)).setText(sparringGroupChatBasicInfoDataModel.palaceInfo.description);
            //设置头像
            ImageLoader.getInstance().displayImage(
                    ImageUtil.makeLargeAvatarImageUrl(sparringGroupChatBasicInfoDataModel.ownerInfo.avatar),
                    (ImageView) findViewById(R.id.iv_sparring_group_chat_basic_info_owner_avatar),
                    ImageLoaderOptions.initOptions(-1, -1, false), null);
            //设置游戏
            ImageLoader.getInstance().displayImage(sparringGroupChatBasicInfoDataModel.palaceInfo.gameIcon, (ImageView) findViewById(R.id.iv_sparring_group_chat_basic_info_game),
                    ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            findViewById(R.id.iv_sparring_group_chat_basic_info_owner_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toUserInfoActivity(new KaiheiHost(SparringGroupChatBasicInfoActivity.this), sparringGroupChatBasicInfoDataModel.palaceInfo.ownerid);
                }
            });
            // Rebuilt from scratch on every call, so a reload does not duplicate member rows.
            buildMemberItem(sparringGroupChatBasicInfoDataModel.memberlist);
            // The all-members row opens the full list with both the palace id and the owner id.
            findViewById(R.id.ll_sparring_group_chat_basic_info_all_memeber).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toSparringGroupChatAllMemberListActivity(new KaiheiHost(SparringGroupChatBasicInfoActivity.this), sparringGroupChatBasicInfoDataModel.palaceInfo.palaceid, sparringGroupChatBasicInfoDataModel.palaceInfo.ownerid);
                }
            });
        }
        // The sign button is made visible only when the home model marks the user as a member with
        // the string 1; otherwise its visibility is left as the layout sets it.
        if (sparringGroupChatHomeDataModel != null && TextUtils.equals(sparringGroupChatHomeDataModel.palaceInfo.ismember, "1")) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view covers the page until the sign request answers.
                    showLoadingView();
                    SparringGroupChatSignRequestBean sparringGroupChatSignRequestBean = new SparringGroupChatSignRequestBean();
                    sparringGroupChatSignRequestBean.palaceId = sparringGroupChatHomeDataModel.palaceInfo.palaceid;
                    new SparringExecutor().sparringGroupChatSign(sparringGroupChatSignRequestBean, new BusinessCallBack() {
                        @Override
                        public void success(ResponseData responseData) {
                            hideLoadingView();
                            // The count-up only runs when a starting number is on screen and the
                            // reply carries data. For example, with 120 shown and an activityTotal
                            // of 125, the view counts from 120 to 125 over 1000 ms.
                            if (!TextUtils.isEmpty(tvPalaceActivity.getText().toString())) {
                                if (responseData.responseBusinessBean != null && ((SparringGroupChatSignResponseBean) responseData.responseBusinessBean).data != null) {
                                    tvPalaceActivity.withNumber(Integer.parseInt(tvPalaceActivity.getText().toString()), ((SparringGroupChatSignResponseBean) responseData.responseBusinessBean).data.activityTotal.intValue());
                                    tvPalaceActivity.setDuration(1000);
                                    tvPalaceActivity.start();
                                }
                            }
                            // Success swaps the sign button for the signed label whether or not
                            // the animation ran, then records the signed state locally under the
                            // chat's room id.
                            tvSign.setVisibility(View.GONE);
                            tvSigned.setVisibility(View.VISIBLE);
                            new SparringGroupChatUtil(SparringGroupChatBasicInfoActivity.this).updateLocalSignInfo("1", sparringGroupChatHomeDataModel.palaceInfo.roomid);
                        }

                        @Override
                        public void fail(ResponseData responseData) {
                            hideLoadingView();
                            // A failed sign leaves the button visible so the user can try again,
                            // and shows the server message.
                            CommonUtil.showToast(responseData.resultMessage);
                        }
                    });
                }
            });
        }
        // The basic model's ownerid is compared with the logged-in user's id. The owner gets the
        // edit row and no leave button; any other user with a loaded model gets the leave button
        // and no edit row.
        if (sparringGroupChatBasicInfoDataModel != null && TextUtils.equals(sparringGroupChatBasicInfoDataModel.palaceInfo.ownerid, KaiheiApplication.getInstance().getUserInfoDataModel().userId)) {
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit opens only when the home model is present, because that model is what
                    // the edit screen receives.
                    if (sparringGroupChatHomeDataModel != null) {
                        new CommonPageExchange().toCreateSparringGroupChatActivity(new KaiheiHost(SparringGroupChatBasicInfoActivity.this), sparringGroupChatHomeDataModel, REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT);
                    }
                }
            });
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setVisibility(View.GONE);
        } else if (sparringGroupChatBasicInfoDataModel != null) {
            findViewById(R.id.ll_sparring_group_chat_setting_edit).setVisibility(View.GONE);
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_sparring_group_chat_setting_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view stays up until the callback in exitSparringGroupChat hides
                    // it.
                    showLoadingView();
                    exitSparringGroupChat(sparringGroupChatBasicInfoDataModel.palaceInfo.palaceid, sparringGroupChatBasicInfoDataModel.palaceInfo.roomid);
                }
            });
        }
        // Looked up again by id; it is the same view as khdsToggleButton.
        final KhdsToggleButton toggleButton = (KhdsToggleButton) findViewById(R.id.tb_sparring_group_chat_setting_disturb_toggle);
        // The stored disturb-groups JSON holds a PalaceSwitch array, and the first entry whose
        // palaceid equals this palace decides the toggle. For example, an entry with palaceid 42
        // and Nodisturb 1 turns the toggle on for palace 42, and any other Nodisturb value turns
        // it off. With no stored JSON, no array or no matching entry, the toggle is not touched.
        String distrubGroupsJson = PreferenceHelper.readString("SHARED_KEY_DISTURB_GROUPS", null);
        if (!TextUtils.isEmpty(distrubGroupsJson)) {
            String PalaceSwitchJson = JsonUtil.getJsonValue(distrubGroupsJson, "PalaceSwitch");
            if (!TextUtils.isEmpty(PalaceSwitchJson)) {
                List<PalaceSwitchInfo> palaceInfoList = JSON.parseArray(PalaceSwitchJson, PalaceSwitchInfo.class);
                if (palaceInfoList != null && palaceInfoList.size() > 0) {
                    for (int i = 0; i < palaceInfoList.size(); i++) {
                        PalaceSwitchInfo palaceSwitchInfo = palaceInfoList.get(i);
                        if (palaceSwitchInfo != null && sparringGroupChatBasicInfoDataModel != null && sparringGroupChatBasicInfoDataModel.palaceInfo != null &&
                                !TextUtils.isEmpty(palaceSwitchInfo.palaceid) &&
                                palaceSwitchInfo.palaceid.equals(sparringGroupChatBasicInfoDataModel.palaceInfo.palaceid)) {
                            if ("1".equals(palaceSwitchInfo.Nodisturb)) {
                                toggleButton.setToggleOn();
                            } else {
                                toggleButton.setToggleOff();
                            }
                            // Stops at the first matching entry, so later entries for the same
                            // palace are ignored.
                            break;
                        }
                    }
                }
            }
        }
        // The listener is attached after the stored state is applied, so restoring that state on
        // the first fill does not go through it. A change is sent only when the basic model and
        // its palace info exist.
        toggleButton.setOnToggleChanged(new KhdsToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                if (sparringGroupChatBasicInfoDataModel != null && sparringGroupChatBasicInfoDataModel.palaceInfo != null)
                    updateDisturbGroup(sparringGroupChatBasicInfoDataModel.palaceInfo.palaceid, sparringGroupChatBasicInfoDataModel.palaceInfo.roomid, b);
            }
        });
        // Starts the background push-config fetch whose result updateDisturbGroup checks before
        // changing the SDK's group push setting.
        initPushConfig();

    }

    private EMPushConfigs pushConfigs = null;

    /**
     * Runs the chat SDK's server fetch of push configs on a new thread, so the call stays off the
     * thread that ran setData.
     */
    private void initPushConfig() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (pushConfigs == null) {
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    }

                } catch (Exception e) {
                }
            }
        }).start();

    }

    /**
     * Only the palace id goes into the request. On success the user is sent to MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which, when MainActivity is already in the task, closes the
     * activities above it, this page among them.
     */
    private void exitSparringGroupChat(String palaceId, final String roomId) {
        ExitSparringGroupChatRequestBean exitSparringGroupChatRequestBean = new ExitSparringGroupChatRequestBean();
        exitSparringGroupChatRequestBean.palaceid = palaceId;
        new SparringExecutor().exitSparringGroupChat(exitSparringGroupChatRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                Intent intent = new Intent(SparringGroupChatBasicInfoActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The RefreshConversationEvent is posted 500 ms after MainActivity is started,
                // through a Handler on this thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshConversationEvent());
                    }
                }, 500);
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                // A failed leave keeps the user on this page and shows the server message; the
                // loading view is hidden either way.
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * 设置群消息免打扰
     */
    private void updateDisturbGroup(final String palaceid, final String roomId, final boolean isOn) {
        // An empty palace id sends nothing. The server gets nodisturb as 1 when the toggle is on
        // and 0 when it is off; for example, switching it on for palace 42 posts palaceid=42 and
        // nodisturb=1 to the disturb endpoint.
        if (!TextUtils.isEmpty(palaceid)) {
            Map<String, String> params = new HashMap<>();
            params.put("palaceid", palaceid);
            params.put("nodisturb", String.valueOf(isOn ? 1 : 0));
            Requester.post()
                    .params(params)
                    .url(BaseConfig.getHostPHttps() + "/api/v5/palace/disturb")
                    .build(mContext)
                    .request(new AbstractListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // Local state is touched only after the server accepts the change:
                            // first the stored disturb groups through UserDataHelper, then the
                            // SDK's group push setting.
                            UserDataHelper.updateDisturbGroups(SparringGroupChatBasicInfoActivity.this);
                            // The SDK setting is changed only when push configs are already
                            // loaded, which is what initPushConfig fetches. The update covers just
                            // this chat's room id and runs on its own thread; a HyphenateException
                            // is only printed.
                            if (EMClient.getInstance().pushManager().getPushConfigs() != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ArrayList<String> groupIdList = new ArrayList<String>();
                                            groupIdList.add(roomId);
                                            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIdList, isOn);
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // A failed request goes to UIHelper's shared error handling; nothing
                            // local is changed.
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    /**
     * Clears the container first, then inflates one row per member with attachToRoot false and
     * adds it, so rows appear in list order. Each avatar uses a 360-size URL with the default
     * image for loading and failure, and tapping it opens that member's user page.
     */
    private void buildMemberItem(List<MemberInfoDataModel> peopleInfoList) {
        LinearLayout llPeopleContainer = (LinearLayout) findViewById(R.id.ll_sparring_group_chat_basic_info_people_container);
        llPeopleContainer.removeAllViews();
        final int j = peopleInfoList.size();
        for (int i = 0; i < j; i++) {
            final MemberInfoDataModel peopleInfo = peopleInfoList.get(i);
            View peopleItemView = getLayoutInflater().
                    inflate(R.layout.kaihei_room_detail_people_item, llPeopleContainer, false);
            ImageLoader.getInstance().displayImage(ImageUtil.makeAvatarImageUrl(peopleInfo.avatar, 360),
                    (ImageView) peopleItemView.findViewById(R.id.iv_kaihei_room_detail_people_item_avatar),
                    ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false),
                    null);
            peopleItemView.findViewById(R.id.iv_kaihei_room_detail_people_item_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toUserInfoActivity(new KaiheiHost(SparringGroupChatBasicInfoActivity.this), peopleInfo.userid);
                }
            });

            llPeopleContainer.addView(peopleItemView);
        }
    }

    private void buildStatisticItem(List<SparringGroupChatBasicInfoDataModel.PostionStatisticsInfo> postionStatisticsList) {
        if (postionStatisticsList == null || postionStatisticsList.isEmpty()) {
            findViewById(R.id.ll_sparring_group_chat_basic_info_statistic_container).setVisibility(View.GONE);
            return;
        }
        Map<Integer, LinearLayout> statisitcContainerViews = new HashMap<>();
        LinearLayout shangdanContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_shangdan_container);
        statisitcContainerViews.put(Integer.valueOf(shangdanContainer.getTag().toString()), shangdanContainer);
        LinearLayout zhongdanContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_zhongdan_container);
        statisitcContainerViews.put(Integer.valueOf(zhongdanContainer.getTag().toString()), zhongdanContainer);
        LinearLayout dayeContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_daye_container);
        statisitcContainerViews.put(Integer.valueOf(dayeContainer.getTag().toString()), dayeContainer);
        LinearLayout fuzhunContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_fuzhu_container);
        statisitcContainerViews.put(Integer.valueOf(fuzhunContainer.getTag().toString()), fuzhunContainer);
        LinearLayout adcContainer = (LinearLayout) findViewById(R.id.ll_kaihei_room_detail_statistic_adc_container);
        statisitcContainerViews.put(Integer.valueOf(adcContainer.getTag().toString()), adcContainer);

        final int j = postionStatisticsList.size();
        for (int i = 0; i < j; i++) {
            SparringGroupChatBasicInfoDataModel.PostionStatisticsInfo postionStatistics = postionStatisticsList.get(i);
            if (postionStatistics != null && postionStatistics.bestPos != null) {
                LinearLayout peopleItemView = statisitcContainerViews.get(postionStatistics.bestPos);
                if (peopleItemView != null) {
                    ((TextView) peopleItemView.findViewById(R.id.tv_kaihei_room_detail_poistion_statistic_item_name)).
                            setText(KaiheiApplication.getInstance().getGamePostionNameById(postionStatistics.bestPos));
                    ((TextView) peopleItemView.findViewById(R.id.tv_kaihei_room_detail_poistion_statistic_item_count)).setText(postionStatistics.UserCount + "人");
                }
            }
        }
        findViewById(R.id.ll_sparring_group_chat_basic_info_statistic_container).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen opened with this request code counts; this
        // page then reports RESULT_OK to its own caller and does not reload itself.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_UPDATE_SPARRING_GROUP_CHAT) {
            setResult(RESULT_OK);
        }
    }
}
