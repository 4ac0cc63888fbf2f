/*
 * Shows one points lottery item, whose id arrives in the launching intent, and lets the user
 * pledge points to it or share it. initData fetches the detail through AccountExecutor. fillData
 * then fills the list header (banner, title, price, status, progress, countdown or winner) and
 * seeds the participant list with its first page; later pages come from onLoadMore through a
 * direct POST keyed by cursorId. A CountDownTimer and a background repeat thread both post to one
 * main-thread Handler, which redraws the countdown, reloads once the draw time passes and steps
 * the pledge field by 30. The join popup and share dialog read the shared jifenLotteryDataModel,
 * which stays null until a detail response succeeds.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.JIfenLotteryDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryDetailResponseBean;
import wang.kaihei.app.reborn.business.bean.account.JoinJifenLotteryRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.JifenLotteryDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.KaiheiThread;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.ShareUtil;
import wang.kaihei.app.reborn.view.account.component.BannerDataModel;
import wang.kaihei.app.reborn.view.account.component.BannerProcessor;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.util.DateUtil;

/**
 * 积分抽奖详情界面
 */
public class JifenLotteryDetailActivity extends BaseActivity implements BottomRefreshListView.OnLoadMoreListener {
    
    /**
     * 积分夺宝ID
     */
    public static final String ARGUMENT_JIFEN_LOTTERY_ID = "argumentJifenLotteryId";
    /**
     * SharedPreferences key, stored in the package-named preferences file, recording whether the
     * share explanation has been shown; when absent it reads as true, meaning the next share is
     * the first.
     */
    private static final String IS_FIRST_CLICK_SHARE = "isFirstClickShare";
    /**
     * Treasure id read from the intent in initIntentValue and sent as treasureId by the detail,
     * participant-page and join requests.
     */
    private String jifenLotteryId;
    
    /**
     * Banner处理类
     */
    private BannerProcessor bannerProcessor;
    
    /**
     * 自动刷新控件
     */
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * ListView View
     */
    private BottomRefreshListView listView;
    /**
     * Header inflated without a parent and added to the list before setAdapter; fillData finds
     * most header widgets through this view.
     */
    private View listHeaderView;
    /**
     * Rows backing listAdapter. fillData replaces them with the detail's first page and
     * getSparringListData appends later pages; each change is mutated in place and followed by
     * notifyDataSetChanged.
     */
    private List<JifenLotteryDataModel.Participants> listDatas;
    private CommonAdapter<JifenLotteryDataModel.Participants> listAdapter;
    
    /**
     * 倒计时类
     */
    private CountDownTimer countDownTimer;
    
    /**
     * 倒计时Text
     */
    private TextView tvCountDownForDay;
    /**
     * Shows the zero-padded hours, minutes and seconds part of the countdown, for example
     * "03：07：45".
     */
    private TextView tvCountDownForTime;
    
    /**
     * 进度条
     */
    private SeekBar sbIngProcess;
    /**
     * Percentage label that the seek bar listener slides sideways so it stays over the thumb.
     */
    private TextView tvIngProcessValue;
    
    /**
     * 积分夺宝详情数据
     */
    private JifenLotteryDataModel jifenLotteryDataModel;
    
    /**
     * 键盘输入框
     */
    private EditText etJifen;
    
    /**
     * 每次加载请求Cursor
     */
    private int cursorId = 2;
    
    /**
     * What-codes for the main-thread handler. The countdown tick and finish come from the
     * CountDownTimer; the two long-press codes come from the thread started in
     * startAddOrLessJifen.
     */
    private final int MSG_COUNTDOWN = 1001;
    private final int MSG_COUNTDOWN_FINISHED = 1002;
    private final int MSG_LONG_CLICK_ADD_JIFEN = 1003;
    private final int MSG_LONG_CLICK_LESS_JIFEN = 1004;
    /**
     * Press timing for the plus and minus buttons. prev is set on press and moved forward at each
     * repeated step, and current is refreshed by the repeat loop; ACTION_UP treats a gap under 800
     * ms as a single tap.
     */
    private long jifenAddOrLessPrevTimer = 0;
    private long jifenAddOrLessCurrentTimer = 0;
    private boolean flag = false;
    
    /**
     * Stop flag for the repeat loop: cleared on ACTION_DOWN, set on ACTION_UP or ACTION_CANCEL,
     * and polled by the loop thread.
     */
    private boolean isJifenAddOrLessTimerFinished = false;
    
    /**
     * Created with the activity on the main thread, so messages posted from the timer or the
     * repeat thread are handled on the UI thread, where the views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive once the activity is finishing, such as a last tick or
            // repeat step after the user leaves.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // draw_time is in seconds and is scaled to milliseconds. The remaining time is
                    // recomputed from it and the clock on every tick rather than taken from the
                    // tick's millisUntilFinished, so the display follows the current time.
                    long futureTime = Long.parseLong(jifenLotteryDataModel.draw_time) * 1000;
                    long currentTime = DateUtil.getCurrentTime().getTimeInMillis();
                    long[] countdownTimeInfo = wang.kaihei.app.reborn.util.DateUtil.formatDuringToArray(futureTime, currentTime);
                    // 天
                    if (countdownTimeInfo[0] <= 0) {
                        tvCountDownForDay.setVisibility(View.INVISIBLE);
                    } else {
                        tvCountDownForDay.setVisibility(View.VISIBLE);
                        tvCountDownForDay.setText(countdownTimeInfo[0] + "天");
                    }
                    // 时间
                    StringBuffer countDownSb = new StringBuffer();
                    // Each of hours, minutes and seconds gets a leading zero when its decimal form
                    // is one character long. An array of {0, 3, 7, 45} hides the day label and
                    // shows "03：07：45".
                    countDownSb.append((String.valueOf(countdownTimeInfo[1]).length() == 1 ? "0" : "") + countdownTimeInfo[1] + "：");
                    countDownSb.append((String.valueOf(countdownTimeInfo[2]).length() == 1 ? "0" : "") + countdownTimeInfo[2] + "：");
                    countDownSb.append((String.valueOf(countdownTimeInfo[3]).length() == 1 ? "0" : "") + countdownTimeInfo[3]);
                    tvCountDownForTime.setText(countDownSb.toString());
                    break;
                case MSG_COUNTDOWN_FINISHED:
                    // Draw time reached: reloadData goes through initData, which shows the loading
                    // view and fetches the detail again so the finished state replaces the
                    // countdown.
                    reloadData();
                    break;
                // One repeat step while plus is held: +30 with no bound here. The field's
                // TextWatcher then clamps the result to the user's points; with a balance of 1000,
                // a value of 990 becomes 1020 and is set back to 1000.
                case MSG_LONG_CLICK_ADD_JIFEN:
                    if (etJifen != null) {
                        etJifen.setText(String.valueOf(
                                Integer.parseInt(etJifen.getText().toString()) + 30
                        ));
                    }
                    break;
                // One repeat step while minus is held; 20 - 30 = -10, which the TextWatcher turns
                // into 1.
                case MSG_LONG_CLICK_LESS_JIFEN:
                    if (etJifen != null) {
                        etJifen.setText(String.valueOf(
                                Integer.parseInt(etJifen.getText().toString()) - 30
                        ));
                    }
                    break;
            }
        }
    };
    
    @Override
    public void setRootView() {
        setContentView(R.layout.jifen_lottery_detail);
    }
    
    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        jifenLotteryId = getIntent().getStringExtra(ARGUMENT_JIFEN_LOTTERY_ID);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The banner exists only after the first fillData, hence the null checks here and in
        // onPause and onDestroy.
        if (bannerProcessor != null) {
            bannerProcessor.resumeBanner();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerProcessor != null) {
            bannerProcessor.stopBanner();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerProcessor != null) {
            bannerProcessor.destoryBanner();
        }
        // Cancelling stops further ticks; any tick already queued is dropped by the handler's
        // isFinishing check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshView();
        initRecyclerView();
        tvCountDownForDay = (TextView) findViewById(R.id.tv_jifen_lottery_detail_header_countdown_day);
        tvCountDownForTime = (TextView) findViewById(R.id.tv_jifen_lottery_detail_header_countdown_time);
        tvIngProcessValue = (TextView) findViewById(R.id.tv_jifen_lottery_detail_header_view_process_value);
        sbIngProcess = (SeekBar) findViewById(R.id.sb_jifen_lottery_detail_header_view_process);
        // Disabled so the bar only displays the progress set by fillData. The listener below still
        // fires on a programmatic setProgress and moves the label.
        sbIngProcess.setEnabled(false);
        sbIngProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvIngProcessValue.getLayoutParams();
                // Re-run on every progress change, so the label follows the value fillData sets.
                layoutParams.leftMargin = (int) getSeekBarThumbPosition(seekBar);
                tvIngProcessValue.setLayoutParams(layoutParams);
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            
            }
        });
        findViewById(R.id.iv_jifen_lottery_detail_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_jifen_lottery_detail_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page under the HTTPS host in an in-app web view titled with the
                // given text.
                UIHelper.showWebView(JifenLotteryDetailActivity.this, BaseConfig.getHostHttps() + "/page/jifenduobao", "积分夺宝说明");
            }
        });
        findViewById(R.id.iv_jifen_lottery_detail_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }
    
    /**
     * 获取进度条滑块当前位置的Left
     *
     * @param seekBar
     */
    private float getSeekBarThumbPosition(SeekBar seekBar) {
        // Thumb x is the progress scaled across the track (width minus twice the thumb offset)
        // plus twice the thumb offset, then moved left by half the label width and clamped to [0,
        // width - label width]. With width 500, offset 10, max 100 and a label 60 wide, progress
        // 50 gives 240 + 20 - 30 = 230. Progress 100 gives 470, which is clamped to 440.
        float val = (((float) seekBar.getProgress() * (seekBar.getWidth() - 2 * seekBar.getThumbOffset())) / seekBar
                .getMax());
        float offset = 2 * seekBar.getThumbOffset() + val;
        int textWidth = tvIngProcessValue.getWidth();
        float areaX = textWidth / 2f;
        float newX = offset - areaX;
        
        // Keeps the label's right edge inside the bar; the check below keeps its left edge there.
        float maxX = seekBar.getWidth() - textWidth;
        if (newX > maxX) {
            return maxX;
        }
        if (newX < 0) {
            return 0;
        }
        
        return newX;
    }
    
    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh also resets the list's all-loaded state. Paging then starts
                // over from cursor 2 after the detail data reloads, as it holds the first page.
                cursorId = 2;
                listView.resetLoad();
                getJifenLotteryDetailData();
            }
        });
    }
    
    private void initRecyclerView() {
        // Adding the header before setAdapter makes ListView wrap listAdapter in a
        // HeaderViewListAdapter (see getAdapter). The false argument makes the header row
        // unselectable.
        listHeaderView = getLayoutInflater().inflate(R.layout.jifen_lottery_detail_header_view, null);
        listDatas = new ArrayList<JifenLotteryDataModel.Participants>();
        listView = (BottomRefreshListView) findViewById(R.id.bottom_refresh_list_view);
        listView.addHeaderView(listHeaderView, null, false);
        listAdapter = new MyListAdapter(this, listDatas, R.layout.jifen_lottery_detail_list_item);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(listAdapter);
    }
    
    /**
     * 获取参与者列表数据
     */
    private void getSparringListData() {
        // Builds and listens with a null activity; the callbacks below drive the loading, error
        // and refresh views themselves.
        BaseActivity activity = null;
        Map<String, String> params = new HashMap<String, String>();
        // Asks for ten participants of this treasure starting at cursorId; onLoadMore advances the
        // cursor after each call.
        params.put("treasureId", String.valueOf(jifenLotteryId));
        params.put("limit", String.valueOf(10));
        params.put("cursor", String.valueOf(cursorId));
        
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v7/treasure/participant").params(params)
                .tag(getClass().getSimpleName()).build(activity)
                .request(new AbstractListener<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Parses the page into the same model the detail uses, and reads only
                            // its users list.
                            JifenLotteryDataModel dataModelList = JsonUtil.parseObj(JifenLotteryDataModel.class, response);
                            if (dataModelList != null) {
                                
                                // Appends to whatever fillData and earlier pages already put in
                                // listDatas.
                                if (!dataModelList.users.isEmpty()) {
                                    listDatas.addAll(dataModelList.users);
                                }
                                
                                // getAdapter().getCount() counts data rows only, because the
                                // header lives in the wrapping HeaderViewListAdapter.
                                if (getAdapter().getCount() <= 0) {
                                    showErrorView();
                                } else {
                                    hideErrorView();
                                }
                                
                                listView.onLoadMoreComplete();
                                // A short page marks the end. Seven rows call onAllLoaded, while
                                // exactly ten leave loading on, so the next scroll asks for one
                                // more page even if it comes back empty.
                                if (dataModelList.users.size() < 10) {
                                    listView.onAllLoaded();
                                }
                                
                                listAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every outcome of onSuccess and decides the error view from
                            // the backing list itself.
                            if (listDatas == null || listDatas.isEmpty()) {
                                showErrorView();
                            } else {
                                hideErrorView();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            hideLoadingView();
                        }
                    }
                    
                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        listView.onLoadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingView();
                        // A failed page leaves the rows already shown in place; the error view
                        // appears only when nothing has been loaded.
                        if (listDatas.size() <= 0) {
                            showErrorView();
                        }
                    }
                    
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
    
    /**
     * Returns the MyListAdapter behind the list. It unwraps the HeaderViewListAdapter that
     * ListView creates because a header was added; the else branch covers a list with no header.
     */
    private MyListAdapter getAdapter() {
        MyListAdapter adapter;
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
            adapter = (MyListAdapter) headerViewListAdapter.getWrappedAdapter();
        } else {
            adapter = (MyListAdapter) listView.getAdapter();
        }
        return adapter;
    }
    
    @Override
    public void onLoadMore() {
        getSparringListData();
        // Incremented right after sending. The request has already captured its cursor, so
        // back-to-back loads ask for 2, 3, 4 and so on.
        cursorId += 1;
    }
    
    @Override
    public void initData() {
        super.initData();
        // The loading view shown here is hidden by both detail callbacks.
        showLoadingView();
        getJifenLotteryDetailData();
    }
    
    @Override
    protected void reloadData() {
        // Called by the countdown end and by a successful join; it repeats the full detail load,
        // loading view included.
        super.reloadData();
        initData();
    }
    
    /**
     * 获取积分夺宝详情API
     */
    private void getJifenLotteryDetailData() {
        // Fetches the detail for jifenLotteryId. Success stores the data and calls fillData; a
        // null response, a missing business bean or null data shows the error view.
        JIfenLotteryDetailRequestBean jifenLotteryDetailRequestBean = new JIfenLotteryDetailRequestBean();
        jifenLotteryDetailRequestBean.treasureId = jifenLotteryId;
        
        new AccountExecutor().getJifenLotteryDetailData(jifenLotteryDetailRequestBean,
                new BusinessCallBack() {
                    @Override
                    public void success(ResponseData responseData) {
                        // Both callbacks first end the load-more footer, the pull spinner and the
                        // loading view, so a refresh or reload never leaves them running.
                        listView.onLoadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingView();
                        if (responseData != null && responseData.responseBusinessBean != null) {
                            JifenLotteryDetailResponseBean jifenLotteryDetailResponseBean = (JifenLotteryDetailResponseBean) responseData.responseBusinessBean;
                            if (jifenLotteryDetailResponseBean.data != null) {
                                // Stored before fillData, because the handler, the join popup and
                                // the share dialog read this field later.
                                jifenLotteryDataModel = jifenLotteryDetailResponseBean.data;
                                fillData();
                            } else {
                                showErrorView();
                            }
                        } else {
                            showErrorView();
                        }
                    }
                    
                    @Override
                    public void fail(ResponseData responseData) {
                        // Shows the server's resultMessage as a toast, then the error view.
                        CommonUtil.showToast(responseData.resultMessage);
                        listView.onLoadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoadingView();
                        showErrorView();
                    }
                });
    }
    
    /**
     * 填充数据
     */
    private void fillData() {
        
        if (jifenLotteryDataModel != null) {
            // Created once, with the first response's description; later fills reuse it and only
            // swap the images.
            if (bannerProcessor == null) {
                bannerProcessor = new BannerProcessor(this, false, jifenLotteryDataModel.description);
            }
            // The container is emptied before the banner view is added, so repeated fills don't
            // stack copies. One BannerDataModel is built for each entry in imgs.
            if (bannerProcessor.getBannerView() != null) {
                ((LinearLayout) listHeaderView.findViewById(R.id.ll_jifen_lottery_detail_header_view_banner_container)).removeAllViews();
                ((LinearLayout) listHeaderView.findViewById(R.id.ll_jifen_lottery_detail_header_view_banner_container)).addView(bannerProcessor.getBannerView());
                List<BannerDataModel> bannerDataModels = new ArrayList<BannerDataModel>();
                for (String str : jifenLotteryDataModel.imgs) {
                    bannerDataModels.add(new BannerDataModel(str));
                }
                bannerProcessor.updateBanner(bannerDataModels);
            }
            
            // Replaces the list with the users delivered in the detail, which form the first
            // participant page; onLoadMore continues from cursorId.
            listDatas.clear();
            listDatas.addAll(jifenLotteryDataModel.users);
            
            ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_name)).setText(jifenLotteryDataModel.title);
            ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_price)).setText("价值" + CommonUtil.formatMoneyToInt(jifenLotteryDataModel.price) + "￥");
            // finished selects one of three states. "0" is running (countdown, progress, join
            // button). "1" is ended with the winner and share button shown. Any other value is
            // ended with neither winner nor countdown.
            if (TextUtils.equals(jifenLotteryDataModel.finished, "0")) {
                
                // 剩余开奖时间
                String formatDrawTimeText = "";
                // The status text checks from days down and uses the first unit greater than zero.
                // When all four are zero or below, or draw_time is empty, the status stays empty.
                if (!TextUtils.isEmpty(jifenLotteryDataModel.draw_time)) {
                    long drawTime = Long.parseLong(jifenLotteryDataModel.draw_time) * 1000;
                    long systemTime = DateUtil.getCurrentTime().getTimeInMillis();
                    long forDay = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForDay(drawTime, systemTime);
                    long forHour = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForHour(drawTime, systemTime);
                    long forMinute = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForMinute(drawTime, systemTime);
                    long forSecond = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForSecond(drawTime, systemTime);
                    
                    if (forDay > 0) {
                        formatDrawTimeText = forDay + "天后开奖";
                    } else if (forHour > 0) {
                        formatDrawTimeText = forHour + "小时后开奖";
                    } else if (forMinute > 0) {
                        formatDrawTimeText = forMinute + "分钟后开奖";
                    } else if (forSecond > 0) {
                        formatDrawTimeText = "即将开奖";
                    }
                }
                ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_status)).setText(formatDrawTimeText);
                // Visibilities are set on every fill, so a reloaded item shows the block that
                // matches its state.
                listHeaderView.findViewById(R.id.ll_jifen_lottery_detail_header_view_winner_container).setVisibility(View.GONE);
                listHeaderView.findViewById(R.id.rl_jifen_lottery_detail_header_view_countdown_container).setVisibility(View.VISIBLE);
                ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_jifen))
                        .setText("总积分 " + jifenLotteryDataModel.current_points + "/" + jifenLotteryDataModel.total_points);
                ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_process_value))
                        .setText(jifenLotteryDataModel.percentage);
                findViewById(R.id.btn_jifen_lottery_detail_join).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_jifen_lottery_detail_join).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showJoinDialog();
                    }
                });
                // percentage arrives as text such as "45%". The sign is stripped and the rest
                // parsed, so "45%" gives progress 45 and moves the label through the listener.
                sbIngProcess.setProgress(Integer.parseInt(jifenLotteryDataModel.percentage.replaceAll("%", "")));
                
                // 倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Runs for the milliseconds left until the draw time and ticks every second. Each
                // tick and the finish are forwarded to the handler, which does the view work.
                countDownTimer = new CountDownTimer(Long.parseLong(jifenLotteryDataModel.draw_time) * 1000
                        - DateUtil.getCurrentTime().getTimeInMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(MSG_COUNTDOWN, millisUntilFinished));
                        }
                    }
                    
                    @Override
                    public void onFinish() {
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_COUNTDOWN_FINISHED);
                        }
                    }
                };
                // A draw time already past would finish at once and reload in a loop.
                if (Long.parseLong(jifenLotteryDataModel.draw_time) * 1000 > DateUtil.getCurrentTime().getTimeInMillis()) {
                    countDownTimer.start();
                }
            } else if (TextUtils.equals(jifenLotteryDataModel.finished, "1")) {
                ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_status)).setText("已结束");
                listHeaderView.findViewById(R.id.ll_jifen_lottery_detail_header_view_winner_container).setVisibility(View.VISIBLE);
                listHeaderView.findViewById(R.id.rl_jifen_lottery_detail_header_view_countdown_container).setVisibility(View.GONE);
                findViewById(R.id.btn_jifen_lottery_detail_join).setVisibility(View.GONE);
                // The winner's avatar, name and prize are filled only when winnerData is present.
                if (jifenLotteryDataModel.winnerData != null) {
                    // The avatar URL is requested at size 120, and tapping the avatar opens the
                    // winner's profile by userId.
                    ImageLoader.getInstance().displayImage(
                            ImageUtil.makeAvatarImageUrl(jifenLotteryDataModel.winnerData.avatar, 120),
                            ((ImageView) listHeaderView.findViewById(R.id.iv_jifen_lottery_detail_header_view_avatar)),
                            ImageLoaderOptions.initOptions(
                                    -1,
                                    -1,
                                    false),
                            null);
                    ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_winner_name))
                            .setText(jifenLotteryDataModel.winnerData.nickname);
                    ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_winner_goods_name))
                            .setText(jifenLotteryDataModel.title);
                    listHeaderView.findViewById(R.id.iv_jifen_lottery_detail_header_view_avatar)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new CommonPageExchange().toUserInfoActivity(new KaiheiHost(JifenLotteryDetailActivity.this),
                                            jifenLotteryDataModel.winnerData.userId);
                                }
                            });
                }
                findViewById(R.id.btn_jifen_lottery_detail_join).setVisibility(View.GONE);
                findViewById(R.id.btn_jifen_lottery_detail_share).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_jifen_lottery_detail_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            } else {
                ((TextView) listHeaderView.findViewById(R.id.tv_jifen_lottery_detail_header_view_status)).setText("已结束");
                findViewById(R.id.btn_jifen_lottery_detail_join).setVisibility(View.GONE);
                listHeaderView.findViewById(R.id.ll_jifen_lottery_detail_header_view_winner_container).setVisibility(View.GONE);
                listHeaderView.findViewById(R.id.rl_jifen_lottery_detail_header_view_countdown_container).setVisibility(View.GONE);
                findViewById(R.id.btn_jifen_lottery_detail_join).setVisibility(View.GONE);
                findViewById(R.id.btn_jifen_lottery_detail_share).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_jifen_lottery_detail_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            }
            
            listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 参与积分夺宝对话框显示
     */
    private void showJoinDialog() {
        // The popup content is inflated again on every call. etJifen then points at this popup's
        // field, which the handler's repeat steps edit.
        View pwContentView = getLayoutInflater().inflate(R.layout.join_jifen_lottery_pw_layout, null);
        final PopupWindow popupWindow = new PopupWindow(pwContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the field can take keyboard input. The background drawable together with
        // outside-touchable lets a tap outside dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        // The cover view sits over the page while the popup is open; the dismiss listener below
        // hides it again.
        findViewById(R.id.view_jifen_lottery_detail_content_cover).setVisibility(View.VISIBLE);
        
        final UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        // Without cached user info the popup still opens, but with no starting value, limits or
        // button handlers.
        if (userInfoDataModel != null) {
            etJifen = (EditText) pwContentView.findViewById(R.id.et_join_jifen_lottery_pw_layout_jifen);
            // point arrives as text and bounds the field. The starting value is the smaller of the
            // balance and 1000, so 1500 gives 1000 and 300 gives 300.
            final int currentUserJifen = Integer.parseInt(userInfoDataModel.point);
            
            if (currentUserJifen > 1000) {
                etJifen.setText(String.valueOf("1000"));
            } else {
                etJifen.setText(String.valueOf(currentUserJifen));
            }
            
            // With zero points the field and join button are disabled and the field shows 0. The
            // clamping watcher is added after the first setText, so that 0 is not raised to 1.
            if (currentUserJifen > 0) {
                pwContentView.findViewById(R.id.btn_join_jifen_lottery_pw_layout_join).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();
                        // Sends whatever the field holds as point. Success dismisses the popup and
                        // reloads the detail; failure only hides the loading view and shows the
                        // server message.
                        JoinJifenLotteryRequestBean joinJifenLotteryRequestBean = new JoinJifenLotteryRequestBean();
                        joinJifenLotteryRequestBean.treasureId = jifenLotteryId;
                        joinJifenLotteryRequestBean.point = etJifen.getText().toString();
                        
                        new AccountExecutor().joinJifenLottery(joinJifenLotteryRequestBean, new BusinessCallBack() {
                            @Override
                            public void success(ResponseData responseData) {
                                popupWindow.dismiss();
                                
                                CommonUtil.showToast("参与成功");
                                reloadData();
                                
                                // 更新该用户个人资料
                                UserInfoUtil.getMyUserInfo();
                            }
                            
                            @Override
                            public void fail(ResponseData responseData) {
                                hideLoadingView();
                                CommonUtil.showToast(responseData.resultMessage);
                            }
                        });
                    }
                });
                pwContentView.findViewById(R.id.btn_join_jifen_lottery_pw_layout_join).setEnabled(true);
                etJifen.setEnabled(true);
            } else {
                pwContentView.findViewById(R.id.btn_join_jifen_lottery_pw_layout_join).setEnabled(false);
                etJifen.setEnabled(false);
            }
            
            etJifen.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the field within [1, currentUserJifen]: empty text or 0 and below
                    // become "1", and anything above the balance becomes the balance. Each setText
                    // fires this watcher again, which then finds the value in range and stops.
                    // Text that parseInt rejects is caught and left unchanged.
                    try {
                        if (TextUtils.isEmpty(s.toString())) {
                            etJifen.setText("1");
                            flag = true;
                        } else {
                            int inputJifen = Integer.parseInt(s.toString());
                            if (inputJifen > currentUserJifen) {
                                etJifen.setText(String.valueOf(currentUserJifen));
                            } else if (inputJifen <= 0) {
                                etJifen.setText("1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            ((TextView) pwContentView.findViewById(R.id.tv_join_jifen_lottery_pw_layout_jifen2))
                    .setText("共有积分 " + currentUserJifen);
            
            // A press starts the repeat thread, which adds 30 for each full second held. A release
            // within 800 ms of the press or of the last repeat step counts as a tap and adds 10.
            // Any release or cancel stops the loop, and returning true keeps the later events
            // coming to this listener.
            pwContentView.findViewById(R.id.iv_join_jifen_lottery_pw_layout_add).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isJifenAddOrLessTimerFinished = false;
                            startAddOrLessJifen(MSG_LONG_CLICK_ADD_JIFEN);
                            break;
                        case MotionEvent.ACTION_UP:
                            if ((jifenAddOrLessCurrentTimer - jifenAddOrLessPrevTimer) < 800) {
                                int selectedJifenValue = Integer.parseInt(etJifen.getText().toString());
                                // At or above the balance the value is rewritten unchanged. Below
                                // it, adding 10 may overshoot and is clamped by the watcher: with
                                // a balance of 25, a value of 20 becomes 30 and then 25.
                                if (selectedJifenValue >= currentUserJifen) {
                                    etJifen.setText(String.valueOf(selectedJifenValue));
                                } else {
                                    etJifen.setText(String.valueOf(selectedJifenValue + 10));
                                }
                            }
                            isJifenAddOrLessTimerFinished = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isJifenAddOrLessTimerFinished = true;
                            break;
                    }
                    return true;
                }
            });
            
            // Mirrors the plus button: a held press steps by -30 and a tap by -10.
            pwContentView.findViewById(R.id.iv_join_jifen_lottery_pw_layout_less).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isJifenAddOrLessTimerFinished = false;
                            startAddOrLessJifen(MSG_LONG_CLICK_LESS_JIFEN);
                            break;
                        case MotionEvent.ACTION_UP:
                            if ((jifenAddOrLessCurrentTimer - jifenAddOrLessPrevTimer) < 800) {
                                int selectedJifenValue = Integer.parseInt(etJifen.getText().toString());
                                // At 1 or below the field is pinned to 1. Otherwise 10 is
                                // subtracted and the watcher raises any result under 1, so 5
                                // becomes -5 and then 1.
                                if (selectedJifenValue <= 1) {
                                    etJifen.setText(String.valueOf(1));
                                } else {
                                    etJifen.setText(String.valueOf(selectedJifenValue - 10));
                                }
                            }
                            isJifenAddOrLessTimerFinished = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isJifenAddOrLessTimerFinished = true;
                            break;
                    }
                    return true;
                }
            });
            
            pwContentView.findViewById(R.id.ll_join_jifen_lottery_pw_layout_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
        }
        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.view_jifen_lottery_detail_content_cover).setVisibility(View.GONE);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.fl_jifen_lottery_detail_content_container), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Stamps the press time, then starts a thread that polls until isJifenAddOrLessTimerFinished
     * is set. The thread posts one step message each time more than 1000 ms have passed since the
     * last step, so the first step arrives a little over a second after the press, and the handler
     * applies it on the UI thread.
     */
    private void startAddOrLessJifen(final int msgAddOrLess) {
        jifenAddOrLessPrevTimer = System.currentTimeMillis();
        jifenAddOrLessCurrentTimer = jifenAddOrLessPrevTimer;
        new KaiheiThread(new Runnable() {
            @Override
            public void run() {
                while (!isJifenAddOrLessTimerFinished) {
                    try {
                        jifenAddOrLessCurrentTimer = System.currentTimeMillis();
                        if ((jifenAddOrLessCurrentTimer - jifenAddOrLessPrevTimer) > 1000) {
                            jifenAddOrLessPrevTimer = jifenAddOrLessCurrentTimer;
                            if (msgAddOrLess == MSG_LONG_CLICK_LESS_JIFEN) {
                                handler.sendEmptyMessage(MSG_LONG_CLICK_LESS_JIFEN);
                            } else if (msgAddOrLess == MSG_LONG_CLICK_ADD_JIFEN) {
                                handler.sendEmptyMessage(MSG_LONG_CLICK_ADD_JIFEN);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    
    /**
     * 分享积分夺宝对话框显示
     */
    private void showShareDialog() {
        // The first call stores the flag as false at once and shows an explanation instead of
        // sharing. The dialog's confirm button calls this method again, which then takes the
        // sharing branch; later calls share directly.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (sharedPreferences.getBoolean(IS_FIRST_CLICK_SHARE, true)) {
            sharedPreferences.edit().putBoolean(IS_FIRST_CLICK_SHARE, false).apply();
            AlertDialogManager.getInstance().showAlertDialog(JifenLotteryDetailActivity.this,
                    "分享获取积分",
                    "分享给好友后，每次被点击您都可以获得10个积分（重复点击不计算）",
                    new AlertDialogManager.OnAlertDialogListener() {
                        @Override
                        public void onClickCancel() {
                        
                        }
                        
                        @Override
                        public void onClickConfirm() {
                            showShareDialog();
                        }
            },
                    "我知道了",
                    null,
                    true,
                    false,
                    false);
        } else {
            // Does nothing until the detail data and the user info have loaded.
            UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
            if (jifenLotteryDataModel != null && userInfoDataModel != null) {
                // The share link is the web host's share page with the treasure id and a token
                // made from the user id. The token is Base64-encoded and then URI-encoded, so
                // characters such as '+', '/', '=' and the encoder's trailing line break survive
                // in the query.
                ShareUtil.showShare(this,
                        jifenLotteryDataModel.title + "免费领",
                        "开黑大师正在送" + jifenLotteryDataModel.title + "，目前还有名额，赶紧去领吧！",
                        BaseConfig.getWebHost() + "/page/share" + "?id=" + jifenLotteryDataModel.id + "&token="
                                + Uri.encode(Base64.encodeToString(userInfoDataModel.userId.getBytes(), Base64.DEFAULT))
                );
            }
        }
    }
    
    /**
     * Binds one participant row: a bordered avatar (URL size 120) that opens the user's profile,
     * the name, the location, the points contributed and, when present, the join time.
     */
    private class MyListAdapter extends CommonAdapter<JifenLotteryDataModel.Participants> {
        
        public MyListAdapter(Context context, List<JifenLotteryDataModel.Participants> datas, Integer layoutId) {
            super(context, datas, layoutId);
        }
        
        @Override
        public void convert(ViewHolder viewHolder, final JifenLotteryDataModel.Participants data, Integer position) {
            if (data == null || viewHolder == null) {
                return;
            }
            RoundImageView ivAvatar = (RoundImageView) viewHolder.getView(R.id.iv_jifen_lottery_detail_list_item_avatar);
            ivAvatar.setBorderThickness(2);
            ivAvatar.setBorderOutsideColor(getResources().getColor(R.color.color_ff931e));
            ImageLoader.getInstance().displayImage(
                    ImageUtil.makeAvatarImageUrl(data.avatar, 120),
                    ivAvatar,
                    ImageLoaderOptions.initOptions(
                            -1,
                            -1,
                            false),
                    null);
            viewHolder.setText(R.id.tv_jifen_lottery_detail_list_item_name, data.nickname);
            viewHolder.setText(R.id.tv_jifen_lottery_detail_list_item_location, data.location);
            viewHolder.setText(R.id.tv_jifen_lottery_detail_list_item_use_detail, "贡献积分 " + data.used_point);
            // participate_time is seconds since the epoch, scaled to milliseconds for Date; when
            // it is empty the date view is not touched.
            if (!TextUtils.isEmpty(data.participate_time)) {
                viewHolder.setText(R.id.tv_jifen_lottery_detail_list_item_date,
                        wang.kaihei.app.reborn.util.DateUtil.formatDate2(new Date(Long.parseLong(data.participate_time) * 1000)));
            }
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toUserInfoActivity(new KaiheiHost(JifenLotteryDetailActivity.this), data.user_id);
                }
            });
        }
    }
}
