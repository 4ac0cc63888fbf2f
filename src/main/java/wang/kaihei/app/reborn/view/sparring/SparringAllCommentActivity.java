/*
 * Shows a paginated list of comments for one sparring entry, whose id arrives in the launching
 * intent. Pages are fetched through SparringExecutor with a cursor. The first load, reloadData,
 * pull-to-refresh and load-more all go through getSparringAllComment. It sends the current cursor,
 * and its callback either replaces or extends listDatas, the list backing the adapter. A refresh
 * resets the cursor to 0, so its response clears the list, and each non-empty page moves the
 * cursor to the id of its last comment.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAllCommentRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAllCommentResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCommentDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.BottomRefreshListView;

public class SparringAllCommentActivity extends BaseActivity {

    /**
     * Intent extra key for the sparring id; the value is read in initIntentValue and sent as fid
     * on every request.
     */
    public static final String ARGUMENT_SPARRING_ID = "argumentSparringId";

    private String sparringId;

    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private BottomRefreshListView listView;

    private List<SparringCommentDataModel> listDatas;
    private CommonAdapter<SparringCommentDataModel> listAdapter;

    /**
     * Cursor for the next request: 0 means the first page, after which it holds the id of the last
     * comment received.
     */
    private int cursorId = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_all_comment);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        sparringId = getIntent().getStringExtra(ARGUMENT_SPARRING_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initSwipeRefreshView();
        initRecyclerView();
    }

    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the cursor back at 0, the response counts as a first page, so it replaces
                // the list instead of appending to it.
                cursorId = 0;
                listView.resetLoad();
                getSparringAllComment();
            }
        });
    }

    private void initRecyclerView() {
        listDatas = new ArrayList<>();
        listView = (BottomRefreshListView) findViewById(R.id.bottom_refresh_list_view);
        listView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the current cursor, so it asks for the page after the last
                // comment already shown.
                getSparringAllComment();
            }
        });
        listAdapter = new CommonAdapter<SparringCommentDataModel>(
                this,
                listDatas,
                R.layout.sparring_detail_info_comment_item) {
            @Override
            public void convert(ViewHolder viewHolder, SparringCommentDataModel data, Integer position) {
                if (viewHolder != null && data != null) {
                    // The else branch is needed because ListView reuses row views, and a row that
                    // once showed position 0 would otherwise keep its top margin.
                    if (position == 0) {
                        ((LinearLayout.LayoutParams) viewHolder.getView(
                                R.id.ll_sparring_detail_info_comment_item_container)
                                .getLayoutParams())
                                .topMargin = (int) getResources().getDimension(R.dimen.divider_margin_reborn);
                    } else {
                        ((LinearLayout.LayoutParams) viewHolder.getView(
                                R.id.ll_sparring_detail_info_comment_item_container)
                                .getLayoutParams())
                                .topMargin = 0;
                    }

                    ImageLoader.getInstance().displayImage(
                            ImageUtil.makeLargeAvatarImageUrl(data.avatar),
                            (ImageView) viewHolder.getView(R.id.iv_sparring_detail_info_comment_item_avatar),
                            ImageLoaderOptions.initOptions(
                                    R.drawable.default_img,
                                    R.drawable.default_img,
                                    false),
                            null);
                    ((TextView) viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_nickname)).setText(data.userName);
                    ((RatingBar) viewHolder.getView(R.id.rb_sparring_detail_info_comment_item_rating)).setRating(data.stars);
                    // dateTime is given in seconds
                    ((TextView) viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_time))
                            .setText(DateUtil.formatDate2(new Date(Long.parseLong(data.dateTime) * 1000)));
                    ((TextView) viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_game_name)).setText(data.gameName);
                    ((TextView) viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_service_name)).setText(data.skillName);

                    // Null or empty comment text hides the view so no blank line is left; VISIBLE
                    // is set again for reused rows that were hidden before.
                    if (!TextUtils.isEmpty(data.comment)) {
                        ((TextView) viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_content)).setText(data.comment);
                        viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_content).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getView(R.id.tv_sparring_detail_info_comment_item_content).setVisibility(View.GONE);
                    }
                }
            }
        };
        listView.setAdapter(listAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading view shown here is hidden in the success and fail callbacks.
        showLoadingView();
        getSparringAllComment();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Unlike a refresh, this keeps the current cursor, so it repeats the request for the next
        // page rather than the first.
        getSparringAllComment();
    }

    private void getSparringAllComment() {
        SparringAllCommentRequestBean sparringAllCommentRequestBean = new SparringAllCommentRequestBean();
        sparringAllCommentRequestBean.cursor = cursorId;
        sparringAllCommentRequestBean.pageSize = Constants.DEFAULT_PAGE_SIZE;
        sparringAllCommentRequestBean.fid = this.sparringId;

        // Captured at send time so the callback knows which page it answers. For example, a
        // load-more sent with cursor 57 that returns after a refresh has set cursorId to 0 finds
        // 57 != 0 and is dropped.
        final int requestCursor = cursorId;
        new SparringExecutor().getSparringAllComment(sparringAllCommentRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // Called before the stale check so the list's load-more state is released even
                // when the response is dropped.
                listView.onLoadMoreComplete();
                // A later page requested before the cursor was reset no longer applies.
                if (requestCursor != 0 && requestCursor != cursorId) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (responseData != null
                        && responseData.responseBusinessBean != null) {
                    SparringAllCommentResponseBean responseBean = (SparringAllCommentResponseBean) responseData.responseBusinessBean;
                    if (responseBean.data != null
                            && responseBean.data.list != null) {
                        List<SparringCommentDataModel> resultList = responseBean.data.list;
                        // Only a first-page response clears the old comments; later pages append
                        // after them.
                        if (requestCursor == 0) {
                            listDatas.clear();
                        }

                        // An empty page leaves cursorId unchanged, so a further load-more would
                        // resend the same cursor.
                        if (!resultList.isEmpty()) {
                            listDatas.addAll(resultList);

                            // the id of the last item is the cursor for the next page
                            cursorId = resultList.get((resultList.size() - 1)).id;
                        }
                        // Counted after this page is merged, so the error view appears only when
                        // nothing at all is shown, such as an empty first page.
                        if (listAdapter.getCount() <= 0) {
                            showErrorView();
                        } else {
                            hideErrorView();
                        }

                        // A page shorter than DEFAULT_PAGE_SIZE means the server has no more. A
                        // completely full last page leaves load-more on, and the following empty
                        // page then ends it.
                        if (resultList.size() < Constants.DEFAULT_PAGE_SIZE) {
                            listView.onAllLoaded();
                        }

                        // listDatas is the list the adapter was built with, so one notify after
                        // all changes redraws it.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                // There is no stale check on failure, so any failed request stops the refresh
                // spinner and the loading view.
                listView.onLoadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
                // Comments already loaded stay visible after a failed page; the error view
                // replaces only an empty list.
                if (listAdapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        });
    }

}
