/*
 * Shows the details of one order a player can take, and lets them act on it through a single
 * button whose label, colours and behaviour come from the server. initData reads the order id from
 * the launching intent, and requestOrderDetail posts it. The parsed ReceiveOrderDetail is kept in
 * a field; fillInfo paints it into the bound views, and clickActionButton later reads the same
 * object to decide what the button does. Taking the order goes through doAcceptOrder, which
 * reloads the details afterwards, so the page re-renders from the server's answer. The page closes
 * when an order-established event arrives on EventBus, with the subscription lasting from onCreate
 * to onDestroy.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.hyphenate.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PushOrderEstablishEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.message.MessageJumpHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.bean.ReceiveOrderDetail;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class AcceptOrderActivity extends BaseActivity {
    /**
     * Intent extra key for the order id. It is read in initData and passed on under the same key
     * when the button opens OrderDetailActivity.
     */
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.text_action_button)
    TextView textActionButton;
    @Bind(R.id.layout_accept_result)
    LinearLayout layoutAcceptResult;
    @Bind(R.id.image_accept_result)
    ImageView imageAcceptResult;
    @Bind(R.id.text_accept_result)
    TextView textAcceptResult;
    @Bind(R.id.text_result_desc)
    TextView textResultDesc;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;
    @Bind(R.id.text_price)
    TextView text_price;
    @Bind(R.id.tv_game)
    TextView tv_game;
    @Bind(R.id.ll_tags)
    LinearLayout ll_tags;
    @Bind(R.id.ll_contents)
    LinearLayout ll_contents;
    @Bind(R.id.riv_icon)
    RoundImageView riv_icon;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_level_txt)
    TextView tv_level_txt;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.ll_des)
    LinearLayout ll_des;

    /**
     * Created in onCreate and used by fillInfo to inflate the tag chips and the reservation rows.
     */
    private LayoutInflater mLayoutInflater=null;
    /**
     * Set from the intent in initData. When it is null, requestOrderDetail sends nothing, and a
     * null or empty value also stops doAcceptOrder.
     */
    private String paramOrderId = null;
    /**
     * The last successfully parsed server answer. It stays null until one arrives, and while it is
     * null both fillInfo and clickActionButton do nothing.
     */
    private ReceiveOrderDetail receiveOrderDetail = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_accept_order);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater=LayoutInflater.from(this);
        // Registering makes onEvent receive PushOrderEstablishEvent posts. It is paired with the
        // unregister in onDestroy, so a destroyed activity does not stay subscribed.
        EventBus.getDefault().register(this);

        // This relies on the views already being bound when super.onCreate returns. The activity
        // itself is the listener, and widgetClick checks the id of the tapped view.
        textActionButton.setOnClickListener(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The title starts empty and is replaced by the server's title in fillInfo.
        commonTitleBar.setTitle("");
        commonTitleBar.setRightTextStr("帮助");
        commonTitleBar.setRightTextColor(getResources().getColor(R.color.cor7));
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener(){
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // The help page sits on the host returned by BaseConfig.getHostHttps and opens in
                // an in-app web view, titled with the same label as the title bar's right text.
                UIHelper.showWebView(AcceptOrderActivity.this,BaseConfig.getHostHttps()+"/real/page/jiedanbangzhu","帮助");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // A missing extra gives null, which makes requestOrderDetail skip the request and leaves
        // the page unfilled.
        paramOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        requestOrderDetail();
    }

    /**
     * 获取订单详情
     */
    public void requestOrderDetail(){
        // Without an id nothing is requested, so none of the listener callbacks run.
        if(paramOrderId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", paramOrderId);

            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v15/order/receiveorderinfo")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {
                        @Override
                        public void onStart() {
                            super.onStart();

                            // Hiding the bottom bar before each load keeps a stale button from
                            // being tapped while the reload runs. fillInfo shows it again only if
                            // the new answer carries a non-empty buttonInfo.
                            layoutBottomBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Any exception here is printed and swallowed, whether it comes from
                            // the JSON parse or from fillInfo (for example, Color.parseColor
                            // rejecting a colour string). If fillInfo throws, receiveOrderDetail
                            // already holds the new object, views filled before the throw show new
                            // values, and the rest keep the old ones.
                            try {
                                 receiveOrderDetail=JSON.parseObject(response, ReceiveOrderDetail.class);
                                 fillInfo();
                            }catch (Exception e){
                                if(e != null){
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Failures are only reported. The views and receiveOrderDetail keep
                            // what the last successful load left, except the bottom bar, which
                            // onStart has hidden.
                            UIHelper.onErrorResponse(error);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });
        }
    }

    private void fillInfo() {
        if(receiveOrderDetail != null) {
            commonTitleBar.setTitle(receiveOrderDetail.title);

            ReceiveOrderDetail.ReceiveOrderInfo info=receiveOrderDetail.orderInfo;

            if(info != null) {
                text_price.setText(info.amount);
            }
            // The description block is shown only for a non-empty comment; otherwise the whole
            // ll_des container is hidden.
            if(!StringUtils.isEmpty(receiveOrderDetail.comment)){
                ll_des.setVisibility(View.VISIBLE);

                tv_comment.setText(""+receiveOrderDetail.comment);
                tv_comment.setVisibility(View.VISIBLE);
            }else{
                ll_des.setVisibility(View.GONE);
            }
            if(info != null) {
                tv_game.setText(info.serviceName);
            }

            //底部按钮
            ReceiveOrderDetail.ButtonInfo buttonInfo=receiveOrderDetail.buttonInfo;
            // The button is shown only when buttonInfo exists and its own isEmpty check is false.
            // This is also the only way the button becomes tappable, which clickActionButton
            // depends on.
            if(buttonInfo != null && !buttonInfo.isEmpty()) {
                layoutBottomBar.setVisibility(View.VISIBLE);

                textActionButton.setText(buttonInfo.text);
                // Colours arrive without the leading hash, so a value such as FF6600 becomes
                // #FF6600 before parsing. A value parseColor cannot read throws, which ends
                // fillInfo through the catch in onSuccess.
                int textColor=Color.parseColor("#"+buttonInfo.fontColor);
                textActionButton.setTextColor(textColor);

                // Stroke and fill use the same colour, so the 1 px border blends into the fill and
                // only the 15 px rounded corners change the shape. GradientDrawable takes these
                // sizes in pixels, not dp.
                int strokeWidth = 1;
                int roundRadius = 15; // 圆角半径
                int strokeColor = Color.parseColor("#"+buttonInfo.bgColor);
                int fillColor = Color.parseColor("#"+buttonInfo.bgColor);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                gd.setStroke(strokeWidth, strokeColor);
                textActionButton.setBackgroundDrawable(gd);
            }else{
                layoutBottomBar.setVisibility(View.GONE);
            }

            if(info != null) {
                List<ReceiveOrderDetail.SubService> subServices = info.subService;
                if(subServices != null && subServices.size() > 0){
                    // Old chips are cleared only when a non-empty list arrives, so an empty or
                    // missing list leaves the chips from the previous load on screen.
                    ll_tags.removeAllViews();

                    for(int j=0; j<subServices.size(); j++){
                        ReceiveOrderDetail.SubService tagItem=subServices.get(j);

                        // The chip is inflated with no parent, so the layout params set below are
                        // what place it in ll_tags.
                        View view=mLayoutInflater.inflate(R.layout.accept_order_tag_item,null);
                        TextView tv_tag=(TextView)view.findViewById(R.id.tv_tag);
                        tv_tag.setText(""+tagItem.text);

                        int textColor=Color.parseColor("#"+tagItem.textColor);
                        tv_tag.setTextColor(textColor);

                        int strokeWidth = 2;
                        int roundRadius = 5; // 圆角半径
                        int strokeColor = Color.parseColor("#"+tagItem.bgColor);
                        int fillColor = Color.parseColor("#"+tagItem.bgColor);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(fillColor);
                        gd.setCornerRadius(roundRadius);
                        gd.setStroke(strokeWidth, strokeColor);
                        tv_tag.setBackgroundDrawable(gd);

                        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                            // dip2px converts the 5 dp gap to pixels for the screen density; for
                            // example, 10 px at a density of 2.
                            lp.rightMargin= DensityUtil.dip2px(this,5);

                        view.setLayoutParams(lp);

                        ll_tags.addView(view);
                    }
                }

                List<ReceiveOrderDetail.ReserveInfo> reserveInfo = info.reserveInfo;
                if(reserveInfo != null && reserveInfo.size() > 0){
                    // As with the tags, previous rows are removed only when the new list has
                    // entries.
                    ll_contents.removeAllViews();

                    for(int i=0; i<reserveInfo.size(); i++){
                        ReceiveOrderDetail.ReserveInfo item=reserveInfo.get(i);
                        // Type 1 shows the first entry of info as one title-and-content row.
                        // Entries after the first are ignored, and an empty or null info adds
                        // nothing.
                        if(item.type==1 ) {//一行内容
                            if(item.info!=null && item.info.size()>0){
                                View view=mLayoutInflater.inflate(R.layout.accept_order_single_item,null);
                                TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
                                TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
                                tv_title.setText(item.info.get(0).title);
                                tv_content.setText(item.info.get(0).content);

                                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.topMargin=DensityUtil.dip2px(this,5);
                                view.setLayoutParams(lp);

                                ll_contents.addView(view);
                            }
                        }else if(item.type==2 ){//两行内容
                            // Type 2 needs at least two entries and shows the first two in one
                            // two-row view. A single entry is skipped entirely, and any type other
                            // than 1 or 2 adds no row.
                            if(item.info!=null && item.info.size()>=2){
                                View view=mLayoutInflater.inflate(R.layout.accept_order_two_item,null);
                                TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
                                TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
                                tv_title.setText(item.info.get(0).title);
                                tv_content.setText(item.info.get(0).content);

                                TextView tv_title1=(TextView)view.findViewById(R.id.tv_title1);
                                TextView tv_content1=(TextView)view.findViewById(R.id.tv_content1);
                                tv_title1.setText(item.info.get(1).title);
                                tv_content1.setText(item.info.get(1).content);

                                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.topMargin=DensityUtil.dip2px(this,5);
                                view.setLayoutParams(lp);

                                ll_contents.addView(view);
                            }
                        }
                    }
                }
            }

            ReceiveOrderDetail.UserInfo userInfo=receiveOrderDetail.userInfo;
            if(userInfo != null){
                // Without an avatar URL the image loader is not called, so riv_icon keeps whatever
                // it already showed. The default head drawable covers the loading and failed
                // cases.
                if(!StringUtils.isEmpty(userInfo.avatar)){
                    ImageLoader.getInstance().displayImage(
                            userInfo.avatar, riv_icon,
                            ImageLoaderOptions.initOptions(R.drawable.default_head, R.drawable.default_head, false), null);
                }
                // Prefixing with an empty string turns any field type into text, and a null value
                // into the word null.
                tv_nick.setText(""+userInfo.userName);

                // Only 0 and 1 choose an icon; any other gender value leaves the image as it was.
                if(userInfo.gender ==0){
                    iv_sex.setImageResource(R.drawable.sparring_detail_info_gender_female_icon);
                }else if(userInfo.gender ==1){
                    iv_sex.setImageResource(R.drawable.sparring_detail_info_gender_male_icon);
                }
                tv_age.setText(""+userInfo.age);
                tv_city.setText(""+userInfo.city);

                tv_level_txt.setText(""+userInfo.level);
            }

            ReceiveOrderDetail.StatusExplain statusExplain=receiveOrderDetail.statusExplain;
            // The result block appears only for a non-empty statusExplain. Its colours are
            // optional: when one is empty, that text keeps its current colour.
            if(statusExplain != null && !statusExplain.isEmpty()) {
                layoutAcceptResult.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(
                        statusExplain.icon,
                        imageAcceptResult,
                        ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);

                textAcceptResult.setText(statusExplain.iconName);
                if(!TextUtils.isEmpty(statusExplain.iconNameColor)) {
                    textAcceptResult.setTextColor(Color.parseColor("#"+statusExplain.iconNameColor));
                }
                // setTextSize with a single number treats it as scaled pixels, so a server value
                // of 16 gives 16 sp.
                textAcceptResult.setTextSize(statusExplain.iconNameFont);

                textResultDesc.setText(statusExplain.desc);
                if(!TextUtils.isEmpty(statusExplain.descColor)) {
                    textResultDesc.setTextColor(Color.parseColor("#"+statusExplain.descColor));
                }
                textResultDesc.setTextSize(statusExplain.descFont);
            }else{
                layoutAcceptResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the action button is handled; taps on any other view do nothing here.
        if(v.getId() == R.id.text_action_button){
            clickActionButton();
        }
    }

    private void clickActionButton() {
        if(receiveOrderDetail != null) {
            ReceiveOrderDetail.ButtonInfo buttonInfo = receiveOrderDetail.buttonInfo;

            // Each action type picks one outcome: 1 takes the order, 2 closes the page, 3 opens
            // the order details for the same id, 4 opens the level page, and 5 hands pageInfo to
            // MessageJumpHelper. Other values do nothing. This reads buttonInfo.action directly,
            // relying on the button being visible only when fillInfo found a non-empty buttonInfo.
            switch (buttonInfo.action.type) {
                case 1:
                    doAcceptOrder();
                    break;
                case 2:
                    finish();
                    break;
                case 3:
                    IntentBuilder.create(this)
                            .extra(PARAM_ORDER_ID, paramOrderId)
                            .startActivity(OrderDetailActivity.class);
                    break;
                case 4:
                    Intent intentLevel =new Intent(this, PeiwanUserLevelActivity.class);
                    startActivity(intentLevel);
                    break;
                case 5:
                    MessageJumpHelper.processMessageJump(new KaiheiHost(this), buttonInfo.action.pageInfo, null, null, null, null, null);
                    break;
            }
        }
    }

    /**
     * 抢单
     */
    private void doAcceptOrder(){
        // A null or empty id sends nothing and leaves the button as it is.
        if(!TextUtils.isEmpty(paramOrderId)) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", paramOrderId);

            Requester.post()
                    .url(BaseConfig.getHostPHttps() + "/v12/order/receive")
                    .params(params)
                    .tag(getClass().getSimpleName())
                    .build(this)
                    .request(new AbstractListener<String>(this) {
                        @Override
                        public void onSuccess(String response) {
                            // After taking the order, the details are loaded again so the button,
                            // price and status block show the server's new state.
                            requestOrderDetail();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            UIHelper.onErrorResponse(error);
                            // A failed take also reloads, so the page shows the state the server
                            // now reports instead of the old button.
                            requestOrderDetail();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();

                            // Disabling the button for the whole request stops a second tap from
                            // sending a duplicate take; onCompleted turns it back on.
                            textActionButton.setClickable(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();

                            textActionButton.setClickable(true);
                        }
                    });
        }
    }

    /**
     * 收到订单成立的推送时关闭当前页面
     */
    public void onEvent(PushOrderEstablishEvent event){
        // EventBus finds this method by its onEvent name. When the order is established, the page
        // closes whatever it was showing.
        finish();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
