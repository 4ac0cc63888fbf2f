/*
 * Shows a paged list of lottery activities, filling it first from a JSON snapshot kept in the
 * local meta table and then from the network. Pull-to-refresh sets page to 1, and reaching the
 * bottom increments it. Both then call getJifenLotteryListData, whose callback replaces or appends
 * rows, rewrites the snapshot, and switches the error view and the end-of-list state. The shared
 * page field ties refresh, load-more and failure rollback together. Tapping a row opens the detail
 * page for that row's id.
 */
package wang.kaihei.app.reborn.view.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryListRequestBean;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryListResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.JifenLotteryDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.framework.util.DateUtil;

/**
 * 积分活动列表
 */
public class JifenLotteryListActivity extends BaseActivity{

    /*************************** view ***************************/
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView listView;

    /*************************** data ***************************/
    private CommonAdapter<JifenLotteryDataModel> listAdapter;
    private List<JifenLotteryDataModel> listDatas;

    /**
     * 1-based page number sent with the next request. Refresh resets it to 1, load-more raises it
     * before requesting, and a failed load-more lowers it again.
     */
    private Integer page = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.jifen_lottery_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshView();
        initRecyclerView();

        findViewById(R.id.iv_jifen_lottery_detail_title_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
    }

    private void initSwipeRefreshView(){
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear the list instead of appending. resetLoad
                // re-enables load-more after an earlier onAllLoaded.
                page = 1;
                listView.resetLoad();
                getJifenLotteryListData();
            }
        });
    }

    private void initRecyclerView(){
        listDatas = new ArrayList<>();
        listView = (BottomRefreshListView) findViewById(R.id.bottom_refresh_list_view);
        listView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. If that request fails, fail()
                // steps it back: for example, a failed page 3 returns page to 2, so the next
                // load-more asks for 3 again.
                page++;
                getJifenLotteryListData();
            }
        });

        listAdapter = new CommonAdapter<JifenLotteryDataModel>(this,
                listDatas, R.layout.jifen_lottery_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, JifenLotteryDataModel dataModel, Integer gPosition) {
                if(viewHolder == null || dataModel == null){
                    return ;
                }

                viewHolder.setText(R.id.tv_jifen_lottery_list_item_title, dataModel.title);
                // The price goes through CommonUtil.formatMoneyToInt before the currency sign is
                // prefixed.
                viewHolder.setText(R.id.tv_jifen_lottery_list_item_price, "￥" + CommonUtil.formatMoneyToInt(dataModel.price));

                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_jifen_lottery_list_item_image);
                ImageLoader.getInstance().displayImage(dataModel.cover, imageView,
                        ImageLoaderOptions.initOptions(
                                -1, -1, false), null);

                TextView buttonTextView = (TextView) viewHolder.getView(R.id.tv_jifen_lottery_list_item_button);
                // Only rows whose finished value equals "0" get the countdown text and the normal
                // background. Any other value, including null, shows the ended state.
                if(TextUtils.equals(dataModel.finished, "0")){
                    String drawTimeText = "";
                    if(!TextUtils.isEmpty(dataModel.draw_time)){
                        // draw_time is treated as seconds and scaled to milliseconds. A
                        // non-numeric value makes parseLong throw here.
                        long timeMillisecond = Long.parseLong(dataModel.draw_time) * 1000L;
                        long currentSystemMillisecond = DateUtil.getCurrentTime().getTimeInMillis();
                        long timeDifferenceForDay = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForDay(timeMillisecond, currentSystemMillisecond);
                        long timeDifferenceForHour = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForHour(timeMillisecond, currentSystemMillisecond);
                        long timeDifferenceForMinute = wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForMinute(timeMillisecond, currentSystemMillisecond);
                        long timeDifferenceForSecond =wang.kaihei.app.reborn.util.DateUtil.getTimeDifferenceForSecond(timeMillisecond, currentSystemMillisecond);
                        // The first positive unit wins, checked from days down to seconds. For
                        // example, 0 days and 5 hours gives "5小时后开奖". A positive second count
                        // alone gives the generic "即将开奖". If none of the four is positive, the
                        // text stays empty.
                        if(timeDifferenceForDay > 0){
                            drawTimeText = timeDifferenceForDay + "天后开奖";
                        } else if(timeDifferenceForHour > 0){
                            drawTimeText = timeDifferenceForHour + "小时后开奖";
                        } else if(timeDifferenceForMinute > 0){
                            drawTimeText = timeDifferenceForMinute + "分钟后开奖";
                        } else if(timeDifferenceForSecond > 0){
                            drawTimeText = "即将开奖";
                        }
                    }
                    // The text is set even when empty so that a reused row view does not keep
                    // another item's countdown.
                    viewHolder.setText(R.id.tv_jifen_lottery_list_item_draw_time, drawTimeText);

                    buttonTextView.setText("查看详情");

                    // Both branches set the background so that a reused row does not keep the
                    // other state's drawable.
                    viewHolder.getView(R.id.rl_jifen_lottery_list_item_content_container).setBackgroundResource(
                            R.drawable.jifen_lottery_list_item_normal_bg);
                } else {
                    viewHolder.setText(R.id.tv_jifen_lottery_list_item_draw_time, "已结束");
                    buttonTextView.setText("活动已结束");

                    viewHolder.getView(R.id.rl_jifen_lottery_list_item_content_container).setBackgroundResource(
                            R.drawable.jifen_lottery_list_item_finished_bg);
                }
            }
        };
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter view, and only a non-null row leads to the
                // detail page with its id.
                JifenLotteryDataModel dataModel = (JifenLotteryDataModel) parent.getItemAtPosition(position);
                if(dataModel != null){
                    new CommonPageExchange().toJifenLotteryDetailActivity(
                            new KaiheiHost(JifenLotteryListActivity.this), dataModel.id);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // 缓存数据
        String lotteryListCacheData = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_JIFEN_LOTTERY_LIST);
        if(!TextUtils.isEmpty(lotteryListCacheData)){
            // Cached rows are shown right away so the list is not blank while the request runs. A
            // later page-1 response clears them and puts in fresh data.
            List<JifenLotteryDataModel> lotteryDataModelList = JSON.parseArray(lotteryListCacheData, JifenLotteryDataModel.class);
            listDatas.addAll(lotteryDataModelList);
            listAdapter.notifyDataSetChanged();
        }

        // 接口请求
        getJifenLotteryListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Requests whatever page the field currently holds.
        getJifenLotteryListData();
    }

    /**
     * 获取积分活动列表数据
     */
    private void getJifenLotteryListData(){
        JifenLotteryListRequestBean listRequestBean = new JifenLotteryListRequestBean();
        listRequestBean.page = page;
        listRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        // Captures the page this request was sent for. The callbacks compare it with page, which a
        // refresh or load-more may change before the response arrives.
        final Integer requestPage = page;

        new AccountExecutor().getJifenLotteryListData(listRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Spinners and the loading state are stopped first, before the response content is
                // checked.
                listView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // If the response, its business bean or its data is null, the list, the cache and
                // the error view are left as they were.
                if(responseData != null && responseData.responseBusinessBean != null){
                    JifenLotteryListResponseBean listResponseBean = (JifenLotteryListResponseBean) responseData.responseBusinessBean;
                    if(listResponseBean.data != null){
                        List<JifenLotteryDataModel> resultList = listResponseBean.data;
                        // A page-1 response (or a null page) replaces the whole list, while any
                        // later page is appended.
                        if(requestPage == null || requestPage == 1){
                            listDatas.clear();
                        }

                        if(!resultList.isEmpty()){
                            listDatas.addAll(resultList);
                        }
                        // The whole accumulated list is cached, not just this page, so the next
                        // launch shows every row loaded so far.
                        DBMetaUtil.update(Constants.Table.META_KEY_JIFEN_LOTTERY_LIST, JSON.toJSONString(listDatas));
                        // An empty adapter after a successful response shows the error view.
                        // Otherwise that view is hidden.
                        if(listAdapter.getCount() <= 0){
                            showErrorView();
                        }else{
                            hideErrorView();
                        }
                        // A page shorter than DEFAULT_PAGE_SIZE marks the end. For example, with a
                        // page size of 10 and 4 rows returned, load-more stops until a refresh
                        // calls resetLoad.
                        if(resultList.size() < Constants.DEFAULT_PAGE_SIZE){
                            listView.onAllLoaded();
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                // The rollback happens only when the failed request was a later page and is still
                // the current one, so a newer refresh or load-more is not undone.
                if(requestPage != null && requestPage > 1 && requestPage.equals(page)){
                    page = requestPage - 1;
                }
                listView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // On failure the error view appears only if nothing is shown. Cached or earlier
                // rows stay visible.
                if(listAdapter.getCount() <= 0){
                    showErrorView();
                }
            }
        });
    }

}
