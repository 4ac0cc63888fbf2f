/*
 * Lets a customer pick one partner from those who accepted an order, then confirms the pick and
 * either hands off to payment or opens a chat. initData reads the order id, game id and amount
 * from the Intent and fetches the order detail. The first reply fixes the mentor type, which
 * chooses between a two-column grid adapter and a one-column master adapter, both backed by the
 * shared girlsListDataModelList. Each reply appends newly seen acceptors, copies unread counts
 * from the chat client and restarts a countdown to the order's expiry. EventBus pushes trigger
 * refetches, unread refreshes or closing, and the confirm button stays disabled until an adapter
 * reports a chosen item, after which submitChoose posts the choice.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.event.OrderSuccessEvent;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.biz.MainBiz;
import wang.kaihei.app.ui.biz.OrderStatusBiz;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.order.bean.ReceiveUserInfo;
import wang.kaihei.app.ui.peiwan.adapter.SparringChooseGirlListAdapter;
import wang.kaihei.app.ui.peiwan.adapter.SparringChooseMasterListAdapter;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.MyItemAnimator;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so the onEvent and
 * onEventMainThread handlers below receive events only between those two calls.
 */
public class SparringChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData; the title bar and expiry paths pass the order id on to
     * OrderDetailActivity under the same literal key.
     */
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";
    public static final String PARAM_GAME_ID = "PARAM_GAME_ID";
    private long cursorId = 0;
    /**
     * Read with getIntExtra, so callers must supply an int; showChoseConfirmDialog divides it by
     * 100 before comparing it with the user's balance.
     */
    public static final String PARAM_MONEY = "PARAM_MONEY";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.layout_select_tip)
    LinearLayout layoutSelectTip;
    @Bind(R.id.text_remain_time)
    TextView textRemainTime;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.image_slected_avatar)
    CircleImageView imageSelectedAvatar;
    @Bind(R.id.text_choosed_name)
    TextView textChoosedName;
    @Bind(R.id.text_confirm_choose)
    TextView textConfirmChoose;
    @Bind(R.id.layout_choose_bottom)
    LinearLayout layoutChooseBottom;

    /**
     * Single list shared by both adapters: replies append to it and the attached adapter is told
     * about the inserted range, and the click handlers index into it by adapter position.
     */
    protected List<ReceiveUserInfo> girlsListDataModelList = new ArrayList<ReceiveUserInfo>();
    private SparringChooseGirlListAdapter chooseGirlListAdapter = null;
    private SparringChooseMasterListAdapter chooseMasterListAdapter = null;
    private String paramOrderId;
    private String paramGameId;
    //陪练类型，为"2"时使用导师列表
    private String paramMentorType;

    /**
     * 订单支付类型，为1时需选择支付方式
     */
    private int payType;
    /**
     * 选择支付方式
     */
    private String selectChannel;

    // 倒计时剩余毫秒数
    private long mCountDownMillions = 600000;

    /**
     * Last item an adapter reported as chosen. It is not cleared when the pick is withdrawn, but
     * the confirm button is disabled then; submitChoose and goToSparringRoom read it after
     * confirmation.
     */
    private ReceiveUserInfo mChoosedGirlModel = null;

    /**
     * Drives the expiry label and is replaced on every order-detail reply; cancelled in onDestroy
     * along with appriseTimer.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Delay timer for the trailing refetch after an accept push; at most one is pending because
     * each push cancels the previous one.
     */
    private CountDownTimer appriseTimer;
    /**
     * Time of the latest accept push for this order, passed along to getGirlListData.
     */
    private long acceptOrderTime = 0;

    /**
     * True from request start until the reply or failure is handled; accept pushes that arrive
     * meanwhile are dropped, not queued.
     */
    private boolean isRefreshOrdering = false;
    /**
     * Time of the last push that was handled, used to allow at most one immediate refetch per
     * second.
     */
    private long lastClickTime = 0;
    private long totalMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the close, accept, success and unread handlers
        // below depend on this registration.
        EventBus.getDefault().register(this);
    }


    /**
     * Uses EventBus's posting-thread variant, unlike the main-thread handlers below; it only
     * finishes the screen.
     */
    public void onEvent(SpaInvitationCloseEvent event) {
        finish();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_choose);
    }

    @Override
    public void initWidget() {
        // Paired with WaittingAcceptOrderBiz.release() in onDestroy.
        OrderStatusBiz.WaittingAcceptOrderBiz.init(this);

        commonTitleBar.setTitle("选择陪练");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setRightImageRes(R.drawable.icon_right_3point);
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
                // The right icon opens order detail for the same order without finishing this
                // screen.
                IntentBuilder.create(SparringChooseActivity.this).extra("PARAM_ORDER_ID", paramOrderId).startActivity(OrderDetailActivity.class);
            }
        });
        commonTitleBar.hiddenTitleSpilit();
        // Confirm starts gray; the setClickable(false) after setOnClickListener matters because
        // attaching a listener makes a view clickable again. onChooseItem re-enables it.
        textConfirmChoose.setBackgroundColor(getResources().getColor(R.color.color_reborn_text_gray_c4c4c4));

        // The grid adapter is attached before any reply arrives, so the list always has an
        // adapter; initAdapter may swap it once the mentor type is known.
        initRecyclerView();

        textConfirmChoose.setOnClickListener(this);
        textConfirmChoose.setClickable(false);
    }

    private void initRecyclerView() {
        //关闭条目变化时的动画
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations on the current item animator before the adapter is attached.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        initSparringAdapter();
        recyclerView.setAdapter(chooseGirlListAdapter);
        // Two columns, vertical, for every mentor type other than "2".
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        CustomGridLayoutManager layoutManager1 = new CustomGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new MyItemAnimator());
    }

    /**
     * Variant for mentor type "2": one item per row, with the master adapter over the same backing
     * list.
     */
    private void initRecyclerViewMaster() {
        //关闭条目变化时的动画
        initAdapterMaster();
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(chooseMasterListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();

        paramOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        paramGameId = getIntent().getStringExtra(PARAM_GAME_ID);
        // A missing extra yields 0, so any non-negative balance passes the balance-payment check
        // later.
        totalMoney = getIntent().getIntExtra(PARAM_MONEY, 0);

        // First fetch; its reply also fixes paramMentorType and calls initAdapter.
        getGirlListData(false, 0);
    }

    private void initAdapter() {
        // paramMentorType holds mentorType + "" from the first reply, so a mentor type of 2
        // selects the master list and any other value rebuilds the grid.
        if ("2".equals(paramMentorType)) {
            initRecyclerViewMaster();
        } else {
            initRecyclerView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** No partner has accepted the order (yet): the empty view stands for the list. */
    private void showNoSpaAcceptView() {
        showErrorView();
    }

    /**
     * Formats mCountDownMillions as two-digit minutes and seconds. For example, 125000 ms gives mm
     * = 2 and ss = (125000 - 120000) / 1000 % 60 = 5, producing "02分05秒"; 45000 ms takes the mm ==
     * 0 branch and gives "00分45秒".
     */
    private String getRemainTimeStr() {
        StringBuilder result = new StringBuilder();

        // Float division followed by a cast truncates toward zero, so anything below 60000 ms
        // yields 0 minutes.
        int mm = (int) ((float) mCountDownMillions / 60 / 1000);//总分钟数
        long ss;
        if (mm == 0) {//分钟数为0
            ss = mCountDownMillions / 1000;//直接将总毫秒数除以1000
        } else {
            ss = (mCountDownMillions - mm * 60L * 1000) / 1000 % 60;//否则减去分钟部分后再换算成秒
        }
        String mmStr = String.valueOf(mm);
        String ssStr = String.valueOf(ss);

        // String.valueOf never yields an empty string, so both parts are always appended; values
        // of 10 or more get no leading zero.
        if (!TextUtils.isEmpty(mmStr)) {
            if (mmStr.length() < 2) {
                result.append("0").append(mmStr).append("分");
            } else {
                result.append(mmStr).append("分");
            }
        }
        if (!TextUtils.isEmpty(ssStr)) {
            if (ssStr.length() < 2) {
                result.append("0").append(ssStr).append("秒");
            } else {
                result.append(ssStr).append("秒");
            }
        }

        return result.toString();
    }


    /**
     * Posts the order id to /v12/order/detail and merges the reply into the shared list. When
     * isRefresh is true the list is cleared before appending; every caller in this class passes
     * false.
     */
    private void getGirlListData(final boolean isRefresh, long timeMillion) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", paramOrderId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v12/order/detail")
                .params(params)
                .build(this)
                .request(new AbstractListener<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Set when the request starts and cleared after the success body or the
                        // failure handler runs, gating accept-push refetches.
                        isRefreshOrdering = true;
                    }

                    @Override
                    public void onSuccess(String s) {
                        // An empty body skips all handling, leaving the list, the bars and the
                        // countdown as they were.
                        if (!TextUtils.isEmpty(s)) {

                            try {
                                OrderDetailModel orderDetailModel = JSON.parseObject(s, OrderDetailModel.class);

                                // The mentor type is fixed by the first successful reply; later
                                // replies don't switch adapters.
                                if (StringUtils.isEmpty(paramMentorType)) {
                                    paramMentorType = orderDetailModel.mentorType + "";
                                    initAdapter();
                                }
                                payType = orderDetailModel.payType;

                                List<ReceiveUserInfo> realModelList = orderDetailModel.receiveUsers;
                                // Takes only the entries beyond those already held, which assumes
                                // earlier acceptors come back first and in the same order: holding
                                // 3 and receiving 5 yields indices 3 and 4. If the reply holds
                                // fewer entries than are held, or receiveUsers is null, this
                                // throws and the catch below handles it.
                                List<ReceiveUserInfo> dataModelList = realModelList.subList(girlsListDataModelList.size(), realModelList.size());
                                if (dataModelList != null && dataModelList.size() > 0) {

                                    // Insert position taken before the append, e.g. 3 when three
                                    // entries were already held.
                                    int lastIndext = girlsListDataModelList.size();
                                    if (isRefresh) {
                                        girlsListDataModelList.clear();
                                    }

                                    girlsListDataModelList.addAll(dataModelList);

                                    // Every held entry, not just the new ones, gets the order id
                                    // and its unread count from the chat conversation whose id
                                    // equals the user id as a string.
                                    if (girlsListDataModelList != null && girlsListDataModelList.size() > 0) {
                                        for (int i = 0; i < girlsListDataModelList.size(); i++) {
                                            ReceiveUserInfo receiveUserInfo = girlsListDataModelList.get(i);
                                            receiveUserInfo.orderId = orderDetailModel.orderid + "";
                                            if (EMClient.getInstance().chatManager().getAllConversations().size() > 0) {
                                                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                                                    if (String.valueOf(receiveUserInfo.userId).equals(conversation.conversationId())) {
                                                        receiveUserInfo.messageCount = conversation.getUnreadMsgCount();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Only the adapter matching the mentor type is attached, so
                                    // only that one is notified.
                                    if ("2".equals(paramMentorType)) {
                                        chooseMasterListAdapter.notifyItemRangeInserted(lastIndext, dataModelList.size());
                                    } else {
                                        chooseGirlListAdapter.notifyItemRangeInserted(lastIndext, dataModelList.size());
                                    }

                                    // Tip and bottom bar appear whenever new acceptors arrive.
                                    layoutSelectTip.setVisibility(View.VISIBLE);
                                    layoutChooseBottom.setVisibility(View.VISIBLE);

                                } else if (girlsListDataModelList.size() <= 0) {
                                    // No new entries and nothing held: the empty view stands in
                                    // and both bars hide. If entries are held but none are new,
                                    // the view is left unchanged.
                                    showNoSpaAcceptView();

                                    layoutSelectTip.setVisibility(View.GONE);
                                    layoutChooseBottom.setVisibility(View.GONE);
                                }

                                // Publishes the expiry time, still in seconds, into a static field
                                // of MainBiz.AcceptOrderMsgViewBiz.
                                MainBiz.AcceptOrderMsgViewBiz.orderexpireTime = orderDetailModel.expireTime;

                                if (orderDetailModel != null) {
                                    // The previous countdown is cancelled before a new one is
                                    // built, so repeated replies don't stack timers.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    // expireTime is in epoch seconds; an expiry 300 seconds ahead
                                    // gives a countDownTime of about 300000 ms.
                                    long orderExpireTime = orderDetailModel.expireTime * 1000L;//转化成毫秒

                                    long currentTime = System.currentTimeMillis();
                                    long countDownTime = orderExpireTime - currentTime;
                                    // One second or less remaining counts as expired, and the
                                    // dialog shows at once without a timer.
                                    if (countDownTime > 1000) {
                                        mCountDownMillions = countDownTime;
                                        countDownTimer = new CountDownTimer(countDownTime, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Each tick takes 1000 from mCountDownMillions and
                                                // redraws the label, stopping below 1000. If the
                                                // views were unbound (textRemainTime null), the
                                                // timer cancels itself.
                                                if (textRemainTime != null && mCountDownMillions >= 1000) {
                                                    mCountDownMillions -= 1000;
                                                    textRemainTime.setText(getRemainTimeStr());
                                                } else if (textRemainTime == null) {
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFinish() {

                                                //倒计时完了，则弹框提示即可
                                                countDownFinish();
                                            }
                                        };
                                        countDownTimer.start();
                                    } else {
                                        countDownFinish();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or indexing failure is logged, and the empty view
                                // appears only when nothing is held yet; isRefreshOrdering is
                                // still cleared after the catch.
                                if (e != null) {
                                    e.printStackTrace();

                                    if (girlsListDataModelList.size() <= 0) {
                                        showNoSpaAcceptView();
                                    }
                                }
                            }
                        }

                        isRefreshOrdering = false;
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        UIHelper.onErrorResponse(volleyError);
                        // A network failure shows the error view even when entries are already
                        // held.
                        showErrorView();
                        isRefreshOrdering = false;
                    }
                });
    }

    /**
     * Expiry dialog with a confirm button. Confirming opens order detail with
     * PARAM_IS_FROM_EXPIRED set and isFinish(true); cancelling does nothing.
     */
    private void countDownFinish() {
        AlertDialogManager.getInstance().showAlertDialog(this, "提示", "您的订单已过期", new AlertDialogManager.OnAlertDialogListener() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickConfirm() {
                IntentBuilder.create(SparringChooseActivity.this).extra("PARAM_ORDER_ID", paramOrderId).extra("PARAM_IS_FROM_EXPIRED", true).isFinish(true).startActivity(OrderDetailActivity.class);
            }
        }, "确定", null, true, false, false);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A retry refetches without clearing the list, and the subList step then appends only
        // entries not yet seen.
        getGirlListData(false, 0);
    }


    private void initSparringAdapter() {
        // Grid adapter over the shared list: a tap opens the user's profile, and onChooseItem
        // reflects the current pick in the bottom bar.
        chooseGirlListAdapter = new SparringChooseGirlListAdapter(this, girlsListDataModelList, true, new SparringChooseGirlListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos is bounds-checked against the shared list before it is used.
                if (girlsListDataModelList != null && pos < girlsListDataModelList.size()) {
                    ReceiveUserInfo receiveUserInfo = girlsListDataModelList.get(pos);
                    if (receiveUserInfo != null) {
                        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(SparringChooseActivity.this), String.valueOf(receiveUserInfo.userId), true, true);
                    }
                }
            }

            @Override
            public void onChooseItem(ReceiveUserInfo receiveUserInfo, int pos) {
                // A null item means the pick was withdrawn: the bar resets to its prompt and
                // confirm turns gray and unclickable, while mChoosedGirlModel keeps the previous
                // pick.
                if (receiveUserInfo == null) {
                    imageSelectedAvatar.setVisibility(View.GONE);
                    textChoosedName.setText("请选择喜欢的陪练");
                    textConfirmChoose.setBackgroundColor(getResources().getColor(R.color.cor4));
                    textConfirmChoose.setClickable(false);

                } else {
                    mChoosedGirlModel = receiveUserInfo;
                    imageSelectedAvatar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(receiveUserInfo.avatar)) {
                        // Avatar URL built by ImageUtil.makeAvatarImageUrl with 360; an empty
                        // avatar leaves whatever image the view already shows.
                        String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(receiveUserInfo.avatar, 360);
                        ImageLoader.getInstance().displayImage(assignAvatorUrl, imageSelectedAvatar, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                    }
                    textChoosedName.setText(receiveUserInfo.nickname);
                    textConfirmChoose.setBackgroundColor(getResources().getColor(R.color.cor5));
                    textConfirmChoose.setClickable(true);
                }
            }
        });
    }

    private void initAdapterMaster() {
        // Same choose handling as the grid adapter, but a tap opens the partner's game detail for
        // gameInfo.gameId rather than the profile.
        chooseMasterListAdapter = new SparringChooseMasterListAdapter(this, girlsListDataModelList, true, new SparringChooseMasterListAdapter.RecycleItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                if (girlsListDataModelList != null && pos < girlsListDataModelList.size()) {
                    ReceiveUserInfo receiveUserInfo = girlsListDataModelList.get(pos);
                    if (receiveUserInfo != null) {
                        new CommonPageExchange().toSparringGameDetail(new KaiheiHost(SparringChooseActivity.this), receiveUserInfo.userId + "", receiveUserInfo.gameInfo.gameId, false, true);
                    }
                }
            }

            @Override
            public void onChooseItem(ReceiveUserInfo receiveUserInfo, int pos) {
                if (receiveUserInfo == null) {
                    imageSelectedAvatar.setVisibility(View.GONE);
                    textChoosedName.setText("请选择喜欢的陪练");
                    textConfirmChoose.setBackgroundColor(getResources().getColor(R.color.cor4));
                    textConfirmChoose.setClickable(false);

                } else {
                    mChoosedGirlModel = receiveUserInfo;
                    imageSelectedAvatar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(receiveUserInfo.avatar)) {
                        String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(receiveUserInfo.avatar, 360);
                        ImageLoader.getInstance().displayImage(assignAvatorUrl, imageSelectedAvatar, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                    }
                    textChoosedName.setText(receiveUserInfo.nickname);
                    textConfirmChoose.setBackgroundColor(getResources().getColor(R.color.cor5));
                    textConfirmChoose.setClickable(true);
                }
            }
        });
    }

    /**
     * Accept push for this order: it refetches at once if more than 1000 ms have passed since the
     * last handled push, and always re-arms a 1100 ms timer for a trailing refetch. With pushes at
     * 0 and 600 ms (the first fetch already done), a fetch runs at 0, the immediate fetch at 600
     * is skipped, and the trailing fetch runs at about 1700 ms.
     */
    public void onEventMainThread(PushAcceptOrderEvent event) {
        if (!TextUtils.isEmpty(event.orderId)
                && !TextUtils.isEmpty(event.orderId)) {
            // paramOrderId comes from the Intent; pushes for other orders are ignored.
            if (paramOrderId.equals(event.orderId)) {
                acceptOrderTime = System.currentTimeMillis();
                if (!isRefreshOrdering) {
                    long nowTimeMillis = System.currentTimeMillis();
                    if ((nowTimeMillis - lastClickTime) > 1000) {
                        getGirlListData(false, acceptOrderTime);
                    }
                    if (appriseTimer != null) {
                        appriseTimer.cancel();
                    }
                    // A countdown used purely as a delay; onTick is empty and onFinish does the
                    // refetch.
                    appriseTimer = new CountDownTimer(1100, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            getGirlListData(false, acceptOrderTime);
                        }
                    };
                    appriseTimer.start();
                    lastClickTime = nowTimeMillis;
                }
            }
        }


    }

    /**
     * Also receives the event this activity posts after a confirmed choice, which closes this
     * screen.
     */
    public void onEventMainThread(OrderSuccessEvent event) {
        finish();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.text_confirm_choose:
                // Reached only through the confirm button, which onChooseItem enables once a
                // partner is picked.
                showChoseConfirmDialog();

                break;
        }
    }

    private void showChoseConfirmDialog() {
        // Nothing happens if no user info is loaded.
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (userInfoDataModel != null) {
            Boolean isShowBalanceWay = null;
            //导师身份不显示余额支付，否则余额足够时才显示
            if (TextUtils.equals(userInfoDataModel.isMentor, "1")) {
                isShowBalanceWay = false;
            } else {
                Double userMoney = KaiheiApplication.getInstance().getUserInfoDataModel().userMoney;    //我的余额
                double totoalMoneyDouble = (double)totalMoney / 100.0;
                if (userMoney >= totoalMoneyDouble) {
                    isShowBalanceWay = true;
                } else {
                    isShowBalanceWay = false;
                }
            }
            // payType 1 opens the payment-way dialog, and each option sets selectChannel and
            // submits, ignoring fast double clicks. Other pay types submit directly with
            // selectChannel as last set, which is null if no option was ever picked.
            if (payType == 1) {
                new AlertDialogManager().showPaymentWayDialog(this, new AlertDialogManager.OnSelectedPaymentWayListener() {
                    @Override
                    public void onSelectedBalance() {
                        if (!CheckDoubleClick.isFastDoubleClick()) {
                            selectChannel = "balance";
                            submitChoose();
                        }
                    }

                    @Override
                    public void onSelectedAlipay() {
                        if (!CheckDoubleClick.isFastDoubleClick()) {
                            selectChannel = "alipay";
                            submitChoose();
                        }
                    }

                    @Override
                    public void onSelectedWechat() {
                        if (!CheckDoubleClick.isFastDoubleClick()) {
                            selectChannel = "wx";
                            submitChoose();
                        }
                    }
                }, isShowBalanceWay, null);
            } else {
                submitChoose();
            }
        }

    }

    /**
     * Posts the order id, the channel and a one-element mentorList holding the chosen user id as
     * an int to /v13/order/confirm.
     */
    private void submitChoose() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", selectChannel);
        params.put("orderId", paramOrderId);
        List<Integer> integers = new ArrayList<>();
        integers.add((int) mChoosedGirlModel.userId);
        ParamsUtils.putIntArray("mentorList", integers, params);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/order/confirm")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // Disabled while the request runs to block a second submission; re-enabled
                        // in finally or on failure.
                        textConfirmChoose.setClickable(false);

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject chargeJson = new JSONObject(s);
                            String charge = null;
                            // A non-empty charge means third-party payment is still due, and
                            // ThirdPartPayActivity receives the charge, channel, order id and
                            // partner id. Otherwise the order is complete here.
                            if (chargeJson.has("charge")) {
                                charge = chargeJson.getString("charge");
                            }
                            // getString throws when orderId is absent, and the catch below then
                            // handles the reply.
                            String orderID = chargeJson.getString("orderId");
                            if (!StringUtils.isEmpty(charge)) {
                                IntentBuilder
                                        .create(SparringChooseActivity.this)
                                        .extra("PARAM_PAYTYPE", payType)
                                        .extra("PARAM_PAY_CHANNEL", selectChannel)
                                        .extra("PARAM_CHARGE", charge)
                                        .extra("PARAM_ORDERID", orderID)
                                        .extra("PARAM_SINGLE_ID", mChoosedGirlModel.userId + "")
                                        .startActivity(ThirdPartPayActivity.class);
                            } else {
                                //派单完成，需要直接跳转至聊天界面，则临时清除派单中的界面显示。
                                KaiheiApplication.getInstance().getaCache().put("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + orderID, 0);
                                // Zeroes the cached acceptor count for this order and the app-wide
                                // receive count, then tells listeners that this order has 0
                                // waiting acceptors.
                                KaiheiApplication.getInstance().setReceiveCount(0);
                                EventBus.getDefault().post(new OrderWaittingEvent(0, Long.valueOf(orderID)));
                                OrderStatusBiz.WaittingAcceptOrderBiz.updateUsefullOrder(orderID, 0);
                                // MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and then
                                // the chat with the chosen partner is opened on top of it.
                                Intent intent = new Intent(SparringChooseActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                goToSparringRoom();
                                //通知刷新订单详情，并关闭本界面
                                EventBus.getDefault().post(new RefreshOrderDetailEvent());
                                // Detail screens refresh, and this activity's own
                                // OrderSuccessEvent handler finishes it; the application's order
                                // status is cleared afterwards.
                                EventBus.getDefault().post(new OrderSuccessEvent());
                                KaiheiApplication.getInstance().clearOrderStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed or incomplete reply still posts OrderSuccessEvent,
                            // closing this screen, and opens order detail for the order.
                            EventBus.getDefault().post(new OrderSuccessEvent());
                            IntentBuilder.create(SparringChooseActivity.this).extra("PARAM_ORDER_ID", paramOrderId).isFinish(true).startActivity(OrderDetailActivity.class);
                        } finally {
                            textConfirmChoose.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        UIHelper.onErrorResponse(volleyError);
                        // Failure re-enables confirm but still moves to order detail with
                        // isFinish(true).
                        textConfirmChoose.setClickable(true);
                        IntentBuilder.create(SparringChooseActivity.this).extra("PARAM_ORDER_ID", paramOrderId).isFinish(true).startActivity(OrderDetailActivity.class);
                    }
                });

    }

    /**
     * Refreshes the chosen user's chat profile, then opens a single chat keyed by that user id
     * with isFinish(true); any exception is only logged.
     */
    private void goToSparringRoom() {
        try {
            UpdateChatUserInfoUtil.updateUserInfo(this, String.valueOf(mChoosedGirlModel.userId));
            IntentBuilder.create(SparringChooseActivity.this).extra("userId", String.valueOf(mChoosedGirlModel.userId)).extra("chatType", EaseConstant.CHATTYPE_SINGLE).isFinish(true).startActivity(ChatActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or trailing refetch runs after teardown; then the
        // EventBus registration and the state set up in initWidget are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (appriseTimer != null) {
            appriseTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
        OrderStatusBiz.WaittingAcceptOrderBiz.release();
    }

    /**
     * Recomputes unread counts for every held entry from the chat client and redraws rows with a
     * matching conversation. The grid adapter gets the payload "norefresh" for a partial bind, and
     * the master adapter gets a full rebind.
     */
    public void onEventMainThread(UpdateUnreadEvent updateUnreadEvent) {
        if (girlsListDataModelList != null && girlsListDataModelList.size() > 0) {
            for (int i = 0; i < girlsListDataModelList.size(); i++) {
                ReceiveUserInfo receiveUserInfo = girlsListDataModelList.get(i);
                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    if (String.valueOf(receiveUserInfo.userId).equals(conversation.conversationId())) {
                        receiveUserInfo.messageCount = conversation.getUnreadMsgCount();
                        if ("2".equals(paramMentorType)) {
                            chooseMasterListAdapter.notifyItemChanged(i);
                        } else {
                            chooseGirlListAdapter.notifyItemChanged(i, "norefresh");
                        }

                    }
                }

            }
        }

    }

}
