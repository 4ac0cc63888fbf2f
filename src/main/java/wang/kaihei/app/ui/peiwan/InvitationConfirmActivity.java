/*
 * Shows an order confirmation screen for a sparring request built from Intent extras, then either
 * sends the order straight to the server or routes it through a payment screen. initData reads the
 * extras and fills the game, tag, time, location and price views. Unless a single target user is
 * chosen or payType is 3, it also loads how many receivers will get the order. The payType parsed
 * from the credit JSON drives the button text and what submit does: 1 creates the order directly,
 * 2 asks for a payment channel first, and 3 only shows a blocked notice. EventBus events,
 * registered from onCreate to onDestroy, keep the start time, duration and total price in step and
 * close the screen after payment or a close event.
 */
package wang.kaihei.app.ui.peiwan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.EaseConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.NetWorkStatusEvent;
import wang.kaihei.app.event.PaySussEvent;
import wang.kaihei.app.event.SelectTimeEvent;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.ReceiveGirlsListDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.RiseNumberTextView;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.DateUtil;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class InvitationConfirmActivity extends BaseActivity {

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_region)
    TextView tv_region;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.rl_location)
    RelativeLayout rl_location;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.tv_extra)
    TextView tv_extra;
    @Bind(R.id.tv_time_l)
    TextView tv_time_l;
    @Bind(R.id.ll_time_right)
    LinearLayout ll_time_right;
    @Bind(R.id.tv_time_r)
    TextView tv_time_r;
    @Bind(R.id.tv_time_uni)
    TextView tv_time_uni;

    @Bind(R.id.layout_receive_single)
    LinearLayout layout_receive_single;
    @Bind(R.id.iv_single_icon)
    RoundImageView iv_single_icon;
    @Bind(R.id.tv_single_nick)
    TextView tv_single_nick;

    //领取页面
    @Bind(R.id.layout_receive_top)
    LinearLayout layoutReceiveTop;
    @Bind(R.id.text_receive_number)
    RiseNumberTextView textReceiveNumber;
    @Bind(R.id.text_receive_tip)
    TextView textReceiveTip;
    @Bind(R.id.layout_receive_view)
    LinearLayout layoutReceiveView;
    @Bind(R.id.layout_receive_container)
    LinearLayout layoutReceiveContainer;
    @Bind(R.id.image_more_receive)
    ImageView  imageReceiveMore;

    //总价
    @Bind(R.id.text_total_money)
    TextView  textTotalMoney;
    @Bind(R.id.submit)
    TextView submit;


    @Bind(R.id.rl_time_pick)
    RelativeLayout rl_time_pick;

    /**
     * Text shown beside the animated receiver count. setCredit fills it from payType, and it stays
     * empty when payType matches none of its cases.
     */
    private String receiveTip = "";

    @Bind(R.id.iv_credit)
    ImageView iv_credit;
    @Bind(R.id.tv_credit)
    TextView tv_credit;
    @Bind(R.id.rl_credit)
    RelativeLayout rl_credit;

    /**
     * Copies of the Intent extras read in initData. They are later forwarded to the receiver list
     * request, the payment screen and the order request.
     */
    private String paramGameId;
    private String paramGameName;
    private String paramRegionId;
    private String paramRegionName;
    private String paramLevelId;
    private String paramLevelName;

    private String paramServiceId;
    private String paramServiceName;
    private String paramLocation;
    private String paramExtra;
    private String paramStartTime;
    /**
     * Read from the PARAM_TYPE extra, and sent as mentorType in the list request and as
     * PARAM_MENTOR_TYPE to later screens.
     */
    private String mentorType;
    /**
     * When 1, the screen runs in a fixed one-hour mode: the duration column is hidden, duration is
     * "1", and the total shown equals the unit price.
     */
    private int master;
    private String paramServiceList;
    /**
     * Parsed from the PARAM_SERVICE_LIST JSON; it keeps its empty list when that extra is empty.
     */
    private List<SparringChooseServiceFragment.Service> selectList = new ArrayList<>();
    /**
     * The subServiceId of every selected service, sent as the subServiceId array when the order is
     * created.
     */
    private List<Integer> paramSelectList = new ArrayList<>();
    /**
     * Unit price as text with two decimals. For example, untiPrice 2500 gives "25.00".
     */
    private String paramUntiPrice;
    /**
     * Unit price per hour as an integer in hundredths; every amount shown divides it by 100.
     */
    private int untiPrice;

    /**
     * Unit label shown next to the duration. widgetClick maps "小时" to unit 1 and any other text to
     * 2.
     */
    private String uni;

    /**
     * Payment channel picked in the dialog ("balance", "alipay" or "wx") and passed to the payment
     * screen.
     */
    private String selectChannel;
    /**
     * Taken from the credit JSON. It stays 0 when there is no credit extra or the JSON lacks
     * payType.
     */
    int payType;
    String desc;
    private String credit;

    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    public static final String PARAM_GAME_NAME = "PARAM_GAME_NAME";
    public static final String PARAM_REGION_ID = "PARAM_REGION_ID";
    public static final String PARAM_REGION_NAME = "PARAM_REGION_NAME";
    public static final String PARAM_LEVEL_ID = "PARAM_LEVEL_ID";
    public static final String PARAM_LEVEL_NAME = "PARAM_LEVEL_NAME";
    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_SERVICE_ID = "PARAM_SERVICE_ID";
    public static final String PARAM_SERVICE_NAME = "PARAM_SERVICE_NAME";
    public static final String PARAM_UNI = "PARAM_UNI";
    public static final String PARAM_UNTI_PRICE = "PARAM_UNTI_PRICE";
    public static final String PARAM_LOCATION = "PARAM_LOCATION";
    public static final String PARAM_EXTRA = "PARAM_EXTRA";
    public static final String PARAM_SERVICE_LIST = "PARAM_SERVICE_LIST";
    /**
     * Set from the order creation response and passed to the waiting screen.
     */
    private String orderId;
    public static final String PARAM_SINGLE_ID = "PARAM_SINGLE_ID";
    public static final String PARAM_SINGLE_ICON = "PARAM_SINGLE_ICON";
    public static final String PARAM_SINGLE_NICK = "PARAM_SINGLE_NICK";
    public static final String PARAM_CREDIT = "PARAM_CREDIT";
    public static final String PARAM_MASTER = "PARAM_MASTER";


    public static final int ACTIVITY_RESULT_PRICE = 1;
    public static final int REQUEST_CODE_MORE = 2;
    public static final int ACTIVITY_RESULT_LOCATION = 3;
    private String subServiceId;
    /**
     * Read from the PARAM_SUBSERVICEID int extra. The value 1 means the order goes to one chosen
     * user (singleId) instead of being offered to many receivers.
     */
    private int single;
    private String singleIcon;
    private String singleNick;
    private String singleId;


    /**
     * Registers with EventBus here and unregisters in onDestroy, so the event handlers below only
     * fire while the activity exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Closes this screen when a SpaInvitationCloseEvent is posted.
     */
    public void onEvent(SpaInvitationCloseEvent event) {
        finish();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invitation_confirm);
    }

    /**
     * Routes clicks on the credit row, the time picker and the submit button to widgetClick. The
     * title bar's right text opens the help page in a web view.
     */
    @Override
    public void initWidget() {
        rl_credit.setOnClickListener(this);
        rl_time_pick.setOnClickListener(this);
        submit.setOnClickListener(this);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("确认订单");
        titleBar.setLeftBtnVisible(View.VISIBLE);
        titleBar.setRightTextStr("帮助");
        titleBar.setRightTextVisible(View.VISIBLE);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(InvitationConfirmActivity.this, BaseConfig.getHostHttps() + "/page/fadanhelp", "帮助");
            }
        });
        // Tapping the receiver row opens the full receiver list, filtered by the same game,
        // service, mentor type and payType.
        layoutReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentBuilder.create(InvitationConfirmActivity.this)
                        .extra("PARAM_GAME_ID", String.valueOf(paramGameId))
                        .extra("PARAM_SERVICE_TYPE", paramServiceId)
                        .extra("PARAM_MENTOR_TYPE", mentorType)
                        .extra("PARAM_PAY_TYPE",payType)
                        .startActivity(ReceiveOrderGirlsActivity.class);
            }
        });

        initSwipeRefreshView();
    }

    private void initSwipeRefreshView() {
        final Animation pullRotateAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        pullRotateAnim.setInterpolator(interpolator);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads all the extras and builds the initial screen. It touches bound views, so the view
     * bindings must already be done. Missing string extras come back as null and missing int
     * extras as 0.
     */
    @Override
    public void initData() {
        super.initData();
        mentorType = getIntent().getStringExtra(PARAM_TYPE);
        paramGameId = getIntent().getStringExtra(PARAM_GAME_ID);
        paramGameName = getIntent().getStringExtra(PARAM_GAME_NAME);
        paramRegionId = getIntent().getStringExtra(PARAM_REGION_ID);
        paramRegionName = getIntent().getStringExtra(PARAM_REGION_NAME);
        paramLevelId = getIntent().getStringExtra(PARAM_LEVEL_ID);
        paramLevelName = getIntent().getStringExtra(PARAM_LEVEL_NAME);

        paramServiceId = getIntent().getStringExtra(PARAM_SERVICE_ID);
        paramServiceName = getIntent().getStringExtra(PARAM_SERVICE_NAME);
        paramLocation = getIntent().getStringExtra(PARAM_LOCATION);
        paramExtra = getIntent().getStringExtra(PARAM_EXTRA);
        paramServiceList = getIntent().getStringExtra(PARAM_SERVICE_LIST);
        single = getIntent().getIntExtra("PARAM_SUBSERVICEID", 0);
        master = getIntent().getIntExtra(PARAM_MASTER, 0);

        singleIcon = getIntent().getStringExtra(PARAM_SINGLE_ICON);
        singleNick = getIntent().getStringExtra(PARAM_SINGLE_NICK);
        singleId = getIntent().getStringExtra(PARAM_SINGLE_ID);

        credit = getIntent().getStringExtra(PARAM_CREDIT);
        // If desc parses but payType is missing, getInt throws after desc has been set. desc then
        // keeps its value while payType stays 0.
        try {
            if(!StringUtils.isEmpty(credit)){
                JSONObject jsonObject = new JSONObject(credit);
                desc = jsonObject.getString("desc");
                payType = jsonObject.getInt("payType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(master==1){
            ll_time_right.setVisibility(View.GONE);
        }else{
            ll_time_right.setVisibility(View.VISIBLE);
        }

        // Duration starts from defaultTimeSum in hours, 7200 / 60 / 60 = 2, unless master is 1,
        // which fixes it at "1". defaultTimeSum is static and changed by SelectTimeEvent, so it
        // can hold a duration picked on an earlier screen.
        if(master != 1){
            duration = String.valueOf(defaultTimeSum/60/60) ;
        }else{
            duration =  "1";
        }

        // fastjson turns the JSON array into Service objects.
        if (!StringUtils.isEmpty(paramServiceList)) {
            selectList = JSONArray.parseArray(paramServiceList, SparringChooseServiceFragment.Service.class);
        }


        if(selectList.size() > 0){
            ll_tag.setVisibility(View.VISIBLE);
        }else{
            ll_tag.setVisibility(View.GONE);
        }

        // Every selected subServiceId goes into paramSelectList, but only the first three services
        // (i = 0, 1, 2) get a tag view. With five selections, all five are sent but only three are
        // shown.
        for (int i = 0;i<selectList.size();i++){

            paramSelectList.add(selectList.get(i).getSubServiceId());

            if(i<=2){
                View layout = LayoutInflater.from(this).inflate(R.layout.order_tag_txt,null);
                TextView  tag = (TextView) layout.findViewById(R.id.tv_tag);
                tag.setText(selectList.get(i).getSubServiceName());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,0,20,0);
                tag.setLayoutParams(lp);
                ll_tag.addView(layout);
            }
        }

        uni = getIntent().getStringExtra(PARAM_UNI);
        untiPrice = getIntent().getIntExtra(PARAM_UNTI_PRICE, 0);

        // Service id "5" is the only service that shows the location row, and createSpaOrder sends
        // a location only for it.
        if("5".equals(paramServiceId)){
            rl_location.setVisibility(View.VISIBLE);
            tv_location.setText(""+paramLocation);
        }else{
            rl_location.setVisibility(View.GONE);
        }

        // The labels cascade: region shows only when there is a game name, and level only when
        // there is both a game name and a region name.
        if (!StringUtils.isEmpty(paramGameName)) {
            tv_type.setVisibility(View.VISIBLE);
            tv_region.setVisibility(View.GONE);
            tv_level.setVisibility(View.GONE);
            tv_type.setText(paramGameName);
            if (!StringUtils.isEmpty(paramRegionName)) {
                tv_region.setVisibility(View.VISIBLE);
                tv_level.setVisibility(View.GONE);
                tv_region.setText(paramRegionName);
                if (!StringUtils.isEmpty(paramLevelName)) {
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText(paramLevelName);
                }
            }
        }

        // The start label defaults to "15分钟后", which widgetClick later reads back to tell the
        // picker the current choice.
        tv_time_l.setText("15分钟后");
        tv_time_r.setText(""+defaultTimeSum/60/60);
        tv_time_uni.setText(uni);

        // Money is stored in hundredths and formatted with two decimals. untiPrice 2500 for 2
        // hours gives 5000 / 100 = "50.00", and paramUntiPrice is "25.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float price = untiPrice;
        int hourNumber = defaultTimeSum/60/60;
        String totalPrice  = decimalFormat.format(((price * hourNumber)) / 100);

        paramUntiPrice = decimalFormat.format(price/100);
        if(master==1){
            textTotalMoney.setText(""+paramUntiPrice+"元");
        }else{
            textTotalMoney.setText(""+totalPrice+"元");
        }

        if (StringUtils.isEmpty(paramExtra)) {
            tv_extra.setVisibility(View.GONE);
        }else{
            tv_extra.setVisibility(View.VISIBLE);
            tv_extra.setText(paramExtra);
        }


        // The start time is now plus defaultTime (900 seconds), written as yyyy-MM-dd HH:mm:ss in
        // the device's default time zone, which matches the "15分钟后" label.
        int paramSpecialTimeQuarter = 15;
        if (15 == paramSpecialTimeQuarter) {
            long quarterTime = System.currentTimeMillis() + defaultTime * 1000;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            paramStartTime = df.format(new Date(quarterTime));
        } else if (30 == paramSpecialTimeQuarter) {
            long quarterTime = System.currentTimeMillis() + 2 * defaultTime * 1000;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            paramStartTime = df.format(new Date(quarterTime));
        }


        //判断是否是下单给单个女神
        if(single == 1){
            // Single-target mode shows the chosen user's avatar and nickname, falls back to "未知"
            // when no nickname is given, and hides the credit row.
            layout_receive_single.setVisibility(View.VISIBLE);
            layoutReceiveTop.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(singleIcon)){
                String sAssignAvatorUrl = ImageUtil.makeAvatarImageUrl(singleIcon, 360);
                ImageLoader.getInstance().displayImage(sAssignAvatorUrl, iv_single_icon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            }
            if(!StringUtils.isEmpty(singleNick)){
                tv_single_nick.setText(singleNick);
            }else{
                tv_single_nick.setText("未知");
            }

            rl_credit.setVisibility(View.GONE);
        }else{
            layout_receive_single.setVisibility(View.GONE);
            layoutReceiveTop.setVisibility(View.VISIBLE);

            // setCredit runs before the list request so receiveTip is already filled when the
            // count is shown. payType 3 skips the request and animates a count of 0.
            setCredit(payType,desc);
            if(payType != 3){
                getReceiveGirlsList(false);
            }else{
                textReceiveNumber.withNumber(0);
                textReceiveNumber.setDuration(1000);
                textReceiveNumber.start();
                textReceiveTip.setText(receiveTip);
            }
        }
    }
    /**
     * Fetches the first 10 receivers for the current service, mentor type and game, then animates
     * the count and shows the avatars. Without a network it only updates the tip text: a failure
     * message when both Wi-Fi and mobile data are off, otherwise a connecting message.
     */
    private void getReceiveGirlsList(boolean isRefresh){
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (!NetworkUtil.isWifiOpened(this) && !NetworkUtil.isMobileDataOpened(this)) {
                textReceiveNumber.setText("");
                textReceiveTip.setText("网络连接失败，请重试");
            } else {
                textReceiveTip.setText("正在连接网络");
            }
            return;
        }

        // A refresh passes null to the listener instead of this activity; the initial load passes
        // the activity.
        BaseActivity activity = this;
        if (isRefresh) {
            activity = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cursor", String.valueOf(0));
        params.put("size", String.valueOf(10));
        params.put("serviceType", paramServiceId);
        params.put("mentorType", mentorType);
        params.put("gameId", paramGameId);


        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v9/mentor/receivelist")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this).request(new AbstractListener<String>(activity) {
            @Override
            public void onSuccess(String response) {
                // A null response leaves the views as they are.
                if (null == response) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // count is the server's total, and it is the number that gets animated. It can
                    // exceed the list length: count 12 with a list of 10 shows 12 and five
                    // avatars.
                    int count = jsonObject.optInt("count");
                    String girlList = jsonObject.optString("list");
                    // A count of zero clears the old avatars but keeps the top row visible so it
                    // can show 0.
                    if(count == 0){
                        layoutReceiveContainer.removeAllViews();
                        layoutReceiveTop.setVisibility(View.VISIBLE);
                        textReceiveNumber.withNumber(count);
                        textReceiveNumber.setDuration(1000);
                        textReceiveNumber.start();
                        textReceiveTip.setText(receiveTip);
                    }else{
                        List<ReceiveGirlsListDataModel> girlsListDataModels = JSON.parseArray(girlList, ReceiveGirlsListDataModel.class);
                        // A non-zero count with a null or empty list hides both the count row and
                        // the avatar row.
                        if (null == girlsListDataModels || girlsListDataModels.isEmpty()) {
                            layoutReceiveTop.setVisibility(View.GONE);
                            layoutReceiveView.setVisibility(View.GONE);
                            return;
                        }
                        layoutReceiveView.setVisibility(View.VISIBLE);
                        layoutReceiveTop.setVisibility(View.VISIBLE);

                        textReceiveNumber.withNumber(count);
                        textReceiveNumber.setDuration(1000);
                        textReceiveNumber.start();
                        textReceiveTip.setText(receiveTip);
                        // Old avatars are removed first, so a refresh replaces them instead of
                        // adding more.
                        layoutReceiveContainer.removeAllViews();
                        // 最多显示5个头像
                        for (int i = 0; i < 5 && i < girlsListDataModels.size(); i++) {
                            ReceiveGirlsListDataModel girlsListDataModel = girlsListDataModels.get(i);
                            RoundImageView roundImage = new RoundImageView(InvitationConfirmActivity.this);
                            // The view is added before its layout params are read, because the
                            // LinearLayout parent supplies LinearLayout.LayoutParams on addView;
                            // the cast on the next line depends on that.
                            layoutReceiveContainer.addView(roundImage);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) roundImage.getLayoutParams();
                            lp.width = getResources().getDimensionPixelOffset(R.dimen.bottombar_height);
                            lp.height = getResources().getDimensionPixelOffset(R.dimen.bottombar_height);
                            // Only avatars after the first get a left margin, so the spacing sits
                            // between them.
                            if (i != 0) {
                                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.layout_margin_default);
                            }
                            roundImage.setLayoutParams(lp);
                            // An avatar with no URL stays as an empty RoundImageView.
                            if (!TextUtils.isEmpty(girlsListDataModel.avatar)) {
                                String sAssignAvatorUrl = ImageUtil.makeAvatarImageUrl(girlsListDataModel.avatar, 360);
                                ImageLoader.getInstance().displayImage(sAssignAvatorUrl, roundImage, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }
        });
    }

    /**
     * Start offset in seconds: 15 minutes is 900.
     */
    private static final int defaultTime = 15 * 60;
    /**
     * Default duration in seconds: 2 hours is 7200. It is static and not final. SelectTimeEvent
     * overwrites it, and every instance of this activity shares the value.
     */
    private static int defaultTimeSum = 2 * 60 * 60;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            // Sends the current choice to the picker. unit is 1 for "小时" and 2 otherwise.
            // selectDate is "15" or "30" when the label is a relative time, otherwise the absolute
            // start time. The duration text goes as well.
            case R.id.rl_time_pick:
                int unit = "小时".equals(uni) ? 1 : 2;
                String selectDate = "";
                if ("15分钟后".equals(tv_time_l.getText().toString())) {
                    selectDate = "15";
                } else if ("30分钟后".equals(tv_time_l.getText().toString())) {
                    selectDate = "30";
                } else {
                    selectDate = paramStartTime;
                }
                IntentBuilder.create(this)
                        .extra("unit",unit)
                        .extra("isMaster",master)
                        .extra("selectDate", selectDate)
                        .extra("selectDuration", tv_time_r.getText().toString())
                        .startActivity(TimePickerActivity.class);

                break;
            case R.id.rl_credit:
                IntentBuilder.create(this).startActivity(CreditInfoActivity.class);
                break;
            // Single-target orders go straight to submit; others go through submitAction, which
            // blocks payType 3.
            case R.id.submit:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                if(single == 1){
                    submit(payType);
                }else{
                    submitAction(payType);
                }
                break;
        }
    }
    /**
     * Duration in hours, as text. It is set in initData and by SelectTimeEvent, and sent to both
     * the payment screen and order creation.
     */
    String duration = "";
    /**
     * Total in hundredths, computed in submit and passed to the payment screen as PARAM_MONEY.
     */
    long totalMoney = 0;
    /**
     * Computes the total, then either opens the payment-way dialog or creates the order directly.
     * Nothing happens when no user info is loaded.
     */
    private void submit(int payType){

        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            // 网络不可用
            CommonUtil.showToast("网络连接失败，请检查后重试!");
        } else {
            int hourNumber = master == 1 ? 1 : defaultTimeSum/60/60;
            // The total uses the hours in defaultTimeSum, or one hour when master is 1. For
            // example, 2500 × 2 = 5000.
            totalMoney =  untiPrice * hourNumber;

            final UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
            if(userInfoDataModel != null){
                // The balance option is offered only to non-mentors whose balance covers the
                // total. A total of 5000 is 50.0, so a balance of 49.5 hides the option.
                Boolean isShowBalanceWay = false;
                if(TextUtils.equals(userInfoDataModel.isMentor, "1")){
                    //判断自己是否为师兄
                    isShowBalanceWay = false;
                }else{
                    //不是师兄
                    Double userMoney = 0D;
                    if(KaiheiApplication.getInstance().getUserInfoDataModel()  != null  && KaiheiApplication.getInstance().getUserInfoDataModel().userMoney != null){
                        userMoney = KaiheiApplication.getInstance().getUserInfoDataModel().userMoney;
                    }
                    double v = totalMoney / 100D;
                    if(userMoney >= v){
                        isShowBalanceWay = true;
                    }else{
                        isShowBalanceWay = false;
                    }
                }


                // In single-target mode every channel choice leads to the payment screen.
                if(single == 1){

                    new AlertDialogManager().showPaymentWayDialog(this, new AlertDialogManager.OnSelectedPaymentWayListener() {
                        @Override
                        public void onSelectedBalance() {
                            // CheckDoubleClick drops a second tap that follows too quickly, so one
                            // choice opens one payment screen.
                            if (!CheckDoubleClick.isFastDoubleClick()) {
                                selectChannel = "balance";
                                doOrderPay();
                            }
                        }

                        @Override
                        public void onSelectedAlipay() {

                            if (!CheckDoubleClick.isFastDoubleClick()) {
                                selectChannel = "alipay";
                                doOrderPay();
                            }
                        }

                        @Override
                        public void onSelectedWechat() {

                            if (!CheckDoubleClick.isFastDoubleClick()) {
                                selectChannel = "wx";
                                doOrderPay();
                            }
                        }
                    },isShowBalanceWay, onCancelListener);

                }else{
                    // Otherwise, payType 2 also asks for a channel and records the user id under
                    // PREF_ACCEPT_ORDER_GIRL_SEND_OEDER after starting payment. Any other payType
                    // that reaches here creates the order at once, with no payment step.
                    if(payType == 2){
                        new AlertDialogManager().showPaymentWayDialog(this, new AlertDialogManager.OnSelectedPaymentWayListener() {
                            @Override
                            public void onSelectedBalance() {
                                if (!CheckDoubleClick.isFastDoubleClick()) {
                                    selectChannel = "balance";
                                    doOrderPay();

                                    PreferenceHelper.write("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER",KaiheiApplication.getInstance().getUserInfoDataModel().userId);
                                }
                            }

                            @Override
                            public void onSelectedAlipay() {

                                if (!CheckDoubleClick.isFastDoubleClick()) {
                                    selectChannel = "alipay";
                                    doOrderPay();

                                    PreferenceHelper.write("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER",KaiheiApplication.getInstance().getUserInfoDataModel().userId);
                                }
                            }

                            @Override
                            public void onSelectedWechat() {

                                if (!CheckDoubleClick.isFastDoubleClick()) {
                                    selectChannel = "wx";
                                    doOrderPay();

                                    PreferenceHelper.write("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER",KaiheiApplication.getInstance().getUserInfoDataModel().userId);
                                }
                            }
                        },isShowBalanceWay, onCancelListener);
                    }else{
                        createSpaOrder();
                    }
                }
            }
        }

    }

    /**
     * Hands every order field, the chosen channel and totalMoney to the payment screen, started
     * with request code 1101. onActivityResult closes this screen when that screen returns
     * RESULT_OK.
     */
    private void doOrderPay() {
        Log.d("timesss",duration+" "+paramStartTime);
        IntentBuilder.create(InvitationConfirmActivity.this)
                .extra("PARAM_GAME_ID", String.valueOf(paramGameId))
                .extra("PARAM_GAME_NAME", paramGameName)
                .extra("PARAM_SERVICE_TYPE", paramServiceId)
                .extra("PARAM_MENTOR_TYPE", mentorType)
                .extra("PARAM_START_TIME", paramStartTime)
                .extra("PARAM_DURATION", duration)
                .extra("PARAM_UNIT_PRICE", String.valueOf(paramUntiPrice))
                .extra("PARAM_LOCATION", paramLocation)
                .extra("PARAM_COMMENT", paramExtra)
                .extra("PARAM_PAY_CHANNEL", selectChannel)
                .extra("PARAM_SERVICE_LIST", paramServiceList)
                .extra("PARAM_SUBSERVICEID",single)
                .extra("PARAM_REGION_ID",paramRegionId)
                .extra("PARAM_LEVEL_ID",paramLevelId)
                .extra("PARAM_SINGLE_ID",singleId)
                .extra("PARAM_SINGLE_ICON",singleIcon)
                .extra("PARAM_SINGLE_NICK",singleNick)
                .extra("PARAM_PAYTYPE",payType)
                .extra("PARAM_MONEY",totalMoney)
                .startActivityForResult(ThirdPartPayActivity.class,1101);
    }
    /**
     * Creates the order on the server with an empty channel. userId is added only in single mode,
     * location only for service "5", and the selected sub-services go as an int array.
     */
    private void createSpaOrder(){
        Map<String, String> params = new HashMap<>();
        params.put("channel","");

        if(single == 1){
            params.put("userId",singleId);
        }

        params.put("regionId",paramRegionId);
        params.put("levelId",paramLevelId);
        params.put("startTime",paramStartTime);
        params.put("duration", String.valueOf(duration));
        if("5".equals(paramServiceId)){
            params.put("location",paramLocation);
        }
        params.put("comment",paramExtra);
        ParamsUtils.putIntArray("subServiceId", paramSelectList, params);
        params.put("payType",String.valueOf(payType));

        Requester.post().url(BaseConfig.getHostPHttps() + "/v13/order/create")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this).request(new AbstractListener<String>(null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when orderId is missing, which skips everything after it.
                    // The navigation is scheduled before createTime is read, so a missing
                    // createTime still lets the waiting screen open.
                    orderId = jsonObject.getString("orderId");
                    PreferenceHelper.write("PREF_ACCEPT_ORDER_GIRL_SEND_OEDER",KaiheiApplication.getInstance().getUserInfoDataModel().userId);

                    // The Handler is bound to the current thread's looper and opens the waiting
                    // screen 500 ms later.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //订单生成，跳转择优等待界面当中。
                            IntentBuilder.create(InvitationConfirmActivity.this)
                                    .extra("PARAM_GAME_ID", String.valueOf(paramGameId))
                                    .extra("PARAM_SERVICE_TYPE", String.valueOf(paramServiceId))
                                    .extra("PARAM_MENTOR_TYPE", mentorType)
                                    .extra("PARAM_ORDER_ID", orderId)
                                    .startActivity(WaittingAcceptOrderActivity.class);
                        }
                    }, 500);

                    String time = jsonObject.getString("createTime");
                    if(!StringUtils.isEmpty(time)){
                        long unixTimeLong = DateUtil.getUnixTime(time);
                        // Stores createTime plus 10 × 60 × 60 = 36000 in a static field on
                        // MainBiz.AcceptOrderMsgViewBiz, in whatever unit DateUtil.getUnixTime
                        // returns.
                        long expiretime = unixTimeLong + 10 * 60 * 60;
                        MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = expiretime;
                    }
                } catch (JSONException e) {
                    if(e != null){
                        e.printStackTrace();
                    }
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
     * When singleId is set, refreshes that user's chat info and opens a single chat with them,
     * passing isFinish(true) to the builder. Any exception is only printed.
     */
    private void goToSparringRoom() {
        try {
            if (null != singleId) {
                UpdateChatUserInfoUtil.updateUserInfo(this, singleId);
                IntentBuilder.create(this)
                        .extra("userId", singleId)
                        .extra("chatType", EaseConstant.CHATTYPE_SINGLE)
                        .isFinish(true)
                        .startActivity(ChatActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付方式选择去的方法
    private void submitAction(int payType) {
        // payType 1 and 2 go to submit, and 3 shows a notice that ordering is blocked for today.
        // Any other value, such as 0 when there is no credit data, does nothing.
        switch (payType) {
            case 1:
                submit(payType);
                break;
            case 2:
                submit(payType);
                break;
            case 3:
                AlertDialogManager.getInstance().showAlertDialog(
                        this,
                        "已被限制发单",
                        "信用分太低，今日已被限制发单；",
                        null,
                        "知道了"
                );
                break;
        }
    }

    /**
     * Maps status to the credit icon, the receiver tip and the submit label; status 3 also greys
     * the button with color c4. Any other status changes only the description text.
     */
    private void setCredit(int status,String desc){
        switch (status) {
            case 1:
                iv_credit.setImageResource(R.drawable.excellent);
                receiveTip = "位陪练即将收到订单！";
                submit.setText("开始约单");
                break;
            case 2:
                iv_credit.setImageResource(R.drawable.good);
                receiveTip = "位陪练即将收到订单，请在5分钟内完成支付！";
                submit.setText("立即支付");
                break;
            case 3:
                iv_credit.setImageResource(R.drawable.poor);
                receiveTip = "位陪练即将收到订单！";

                submit.setText("限制发单");
                submit.setBackgroundColor(getResources().getColor(R.color.c4));

                break;
        }
        tv_credit.setText(""+desc);
    }

    /**
     * Cancelling the payment dialog does nothing and leaves the user on this screen.
     */
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };



    /**
     * Any RESULT_OK closes this screen, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    /**
     * 网络状态变化时刷新接单陪练列表
     */
    public void onEventMainThread(NetWorkStatusEvent netWorkStatusEvent) {
        // Refreshes the receiver list on connectivity changes, without the activity attached to
        // the listener. Single-target mode and blocked users (payType 3) show no list.
        netWorkStatusEvent.getNetworkInfo();
        if(single == 1 || payType == 3){
            return;
        }
        getReceiveGirlsList(true);
    }

    /**
     * A successful payment closes this screen.
     */
    public void onEventMainThread(PaySussEvent event) {
        finish();
    }
    /**
     * Applies the picker's result. "15" and "30" recompute the start from the current time, and
     * any other text is used as the start time exactly as given.
     */
    public void onEventMainThread(SelectTimeEvent event) {
        if(!StringUtils.isEmpty(event.getStartTime())){
            if("15".equals(event.getStartTime())){
                long quarterTime = System.currentTimeMillis() + defaultTime * 1000;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                paramStartTime = df.format(new Date(quarterTime));
                tv_time_l.setText("15分钟后");
            }else if("30".equals(event.getStartTime())){
                long quarterTime = System.currentTimeMillis() + 2 * defaultTime * 1000;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                paramStartTime = df.format(new Date(quarterTime));
                tv_time_l.setText("30分钟后");
            }else{
                paramStartTime = event.getStartTime();
                tv_time_l.setText(paramStartTime);
            }
        }
        // The duration must be a decimal integer string, or parseInt throws. The new hours also go
        // into the static defaultTimeSum, and the total is redrawn: 2500 × 3 = 7500, shown as
        // "75.00元".
        if(!StringUtils.isEmpty(event.getDuration())){
            duration = event.getDuration();
            if(!StringUtils.isEmpty(duration)){
                defaultTimeSum = Integer.parseInt(duration)*60*60;
            }
            tv_time_r.setText(duration);
            int hours = Integer.parseInt(duration);
            int t = untiPrice * hours;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p  = decimalFormat.format(t/100.0F);
            textTotalMoney.setText(p+"元");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so EventBus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
