/*
 * Shows a paged record list from the pointhistory endpoint in a BottomRefreshListView wrapped by a
 * pull-to-refresh container. Both refresh and load-more go through fetchJifenRecordFromServer: a
 * refresh starts from cursor 0 and replaces the list, while load-more sends the last item's index
 * and appends. A header showing the total passed in the intent is attached only when that total is
 * not empty. The title bar's right text opens a help web page.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.adapter.JifenRecordAdapter;
import wang.kaihei.app.ui.peiwan.bean.JifenRecordItem;
import wang.kaihei.app.ui.peiwan.bean.JifenRecordModel;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringJifenRecordActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {
  @Bind(R.id.title_bar) CommonTitleBar commonTitleBar;
  @Bind(R.id.lv_jifen_record_list) BottomRefreshListView lvJifenRecordList;
  @Bind(R.id.swipe_container) SwipeRefreshLayout swipeContainer;
  private JifenRecordAdapter trAdapter;
  private LayoutInflater mLayoutInflater;
  private List<JifenRecordItem> jifenRecordItemList = null;
  private String paramTotalCount = null;
  private View headerView;

  @Override public void setRootView() {
    setContentView(R.layout.activity_sparring_jifen_record);
  }

  @Override public void initWidget() {
    super.initWidget();
    // The total arrives as a string extra; null or empty means no header is attached in onSuccess.
    paramTotalCount = getIntent().getStringExtra("totalCount");
    mLayoutInflater = LayoutInflater.from(this);
    commonTitleBar.setRightTextVisible(View.VISIBLE);
    commonTitleBar.setRightTextStr("帮助");
    commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
      @Override public void onClickBack() {
        SparringJifenRecordActivity.this.finish();
      }

      @Override public void onClickRight() {
        UIHelper.showWebView(SparringJifenRecordActivity.this, BaseConfig.getHostHttps() + "/page/jifenshuoming",
            "帮助");
      }

      @Override public void onClickAvator() {

      }
    });
    // The header is inflated once and re-attached on each successful response.
    headerView = mLayoutInflater.inflate(R.layout.layout_jifen_header, null);
    TextView textTotalCount = (TextView) headerView.findViewById(R.id.text_total_count);
    textTotalCount.setText(paramTotalCount);
    trAdapter = new JifenRecordAdapter(this, R.layout.item_sparring_jifen_record);
    swipeContainer.setColorSchemeResources(R.color.progress_red_color);
    swipeContainer.setOnRefreshListener(this);
    lvJifenRecordList.setOnLoadMoreListener(this);
    lvJifenRecordList.setAdapter(trAdapter);
  }

  @Override public void initData() {
    super.initData();
    // The spinner is set through post, so it runs after the current initialization step; onRefresh
    // then starts the fetch right away.
    swipeContainer.post(new Runnable() {
      @Override public void run() {
        swipeContainer.setRefreshing(true);
      }
    });
    onRefresh();
  }

  @Override protected void reloadData() {
    super.reloadData();
    fetchJifenRecordFromServer(false, false);
  }

  private void fetchJifenRecordFromServer(boolean disableDefaultLoading, final boolean isLoadMore) {
    Map<String, String> params = new HashMap<>();
    // Example: during load-more with 40 rows, the index of row 40 becomes the cursor; refreshes,
    // and calls with an empty adapter, send 0. Each page asks for 20 rows.
    int itemCount = trAdapter.getCount();
    if (itemCount > 0 && isLoadMore) {
      JifenRecordItem lastItem = trAdapter.getItem(itemCount - 1);
      params.put("cursor", String.valueOf(lastItem.index));
    } else {
      params.put("cursor", "0");
    }
    params.put("size", "20");
    Requester requester = Requester.post()
        .url(BaseConfig.getHostPHttps() + "/api/v10/user/pointhistory")
        .params(params)
        .tag(getClass().getSimpleName())
        .build(this);
    // The flag passed to getInstance is true only when the call is neither a load-more nor a pull
    // refresh: reloadData yields true, while onRefresh and onLoadMore yield false.
    requester.request(new AbstractListener<String>(getInstance(!isLoadMore && !disableDefaultLoading)) {
      @Override public void onSuccess(String response) {
        if (response != null) {
          JifenRecordModel data = JsonUtil.parseObj(JifenRecordModel.class, response);
          if (data != null) {
            if (!TextUtils.isEmpty(paramTotalCount)) {
              // Removing before adding keeps a single copy of the header across repeated
              // responses.
              lvJifenRecordList.removeHeaderView(headerView);
              lvJifenRecordList.addHeaderView(headerView);
            }
            jifenRecordItemList = data.list;
            // Only a refresh clears old rows; load-more appends after them.
            if (!isLoadMore) {
              trAdapter.clearData();
            }
            trAdapter.addAll(jifenRecordItemList);
            // An empty load-more page marks the list as fully loaded so no further requests are
            // triggered.
            if (jifenRecordItemList.size() < 1 && isLoadMore) {
              lvJifenRecordList.onAllLoaded();
            }
            // The error view reflects the whole adapter, so an empty refresh shows it even after
            // earlier data.
            if (trAdapter != null && trAdapter.getCount() == 0) {
              showErrorView();
            } else {
              hideErrorView();
            }
          }
        }
      }

      @Override public void onFailure(VolleyError error) {
        UIHelper.onErrorResponse(error);
        showErrorView();
      }

      // Ends both the bottom loading state and the pull spinner, whichever one started the
      // request.
      @Override public void onCompleted() {
        super.onCompleted();
        lvJifenRecordList.onLoadMoreComplete();
        swipeContainer.setRefreshing(false);
      }
    });
  }

  /**
   * Resets the list's load-more state before fetching page one, so a list marked fully loaded can
   * page again.
   */
  @Override public void onRefresh() {
    lvJifenRecordList.resetAll();
    fetchJifenRecordFromServer(true, false);
  }

  @Override public void onLoadMore() {
    fetchJifenRecordFromServer(false, true);
  }
}
