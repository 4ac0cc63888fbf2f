/*
 * Shows the current user's sparring-partner application records in a pull-to-refresh list and lets
 * the user start a new application. Records load through SparringExecutor when the screen opens,
 * on a swipe, on a posted RefreshApplyRecordEvent, and after a RESULT_OK return for
 * REQUEST_CODE_SPARRING_APPLY. Each successful load replaces listDatas and shows or hides the
 * no-data layout. The adapter builds each record row from its content entries, which are either
 * colored key/value lines or a row of image thumbnails that open a full-screen pager. The apply
 * button first asks the server whether the user is eligible, and it opens the service selection
 * screen only when applyFlag is 1.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.common.ui.widgets.RoundCornerImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshApplyRecordEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.SparringApplyRecordResponseBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAuthInfo;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringApplyRecordDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.reborn.widget.AutoSwipeRefreshLayout;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 陪练申请记录页面
 */
public class SparringApplyRecordActivity extends BaseActivity {
    // 选择服务 Request Code
    private final int REQUEST_CODE_SPARRING_APPLY = 0x1;
    // 下拉刷新
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    // 无数据
    private LinearLayout layoutNoData;

    // ListView
    private ListView listView;
    // ListView 数据源
    private List<SparringApplyRecordDataModel> listDatas;
    // ListView 适配器
    private CommonAdapter<SparringApplyRecordDataModel> listAdapter;
    // 申请陪练按钮
    private TextView textApplySparring;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_record);
    }

    /**
     * Set once in initWidget so the adapter's convert can inflate content rows with it; it stays
     * null until then.
     */
    private LayoutInflater mLayoutInflater = null;

    @Override
    public void initWidget() {
        super.initWidget();
        // 注册事件
        EventBus.getDefault().register(this);

        mLayoutInflater = LayoutInflater.from(this);
        // 初始化下拉刷新
        initSwipeRefreshView();
        // 初始化ListView
        initListView();

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {
                // do nothing
            }

            @Override
            public void onClickRight() {
                // The right title button opens a help page in an in-app web view whose address is
                // built from the HTTPS host.
                UIHelper.showWebView(SparringApplyRecordActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }
        });

        textApplySparring = (TextView) findViewById(R.id.text_apply_sparring);
        textApplySparring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先请求陪练资质接口,判断能否申请陪练
                getSparringAuth();
            }
        });

        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);

    }

    /**
     * 获取陪练申请信息
     */
    private void getSparringAuth() {
        // Sends a POST with no parameters. The reply's data field is a JSON string rather than an
        // object, so it is parsed into SparringAuthInfo below. The request goes through the shared
        // loader, which is given the application context.
        CommonRequest<Feed<String>> commonRequest = new CommonRequest<>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/applyinfo", null,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        // A null response ends here silently, with no toast.
                        if (response == null) {
                            return;
                        }
                        // A failed result and a success with empty data both fall to the else
                        // branch, which only shows the server message as a toast.
                        if (response.success() && !TextUtils.isEmpty(response.data)) {
                            final SparringAuthInfo sparringAuthInfo = JsonUtil.parseObj(SparringAuthInfo.class, response.data);
                            // If the JSON cannot be parsed into SparringAuthInfo, nothing is shown
                            // at all.
                            if (sparringAuthInfo != null) {
                                // applyFlag 1 lets the user apply, and the parsed info goes to
                                // SparringApplySelectServiceActivity as the "sparringAuthInfo"
                                // extra; any other value shows the server's message instead.
                                if (sparringAuthInfo.applyFlag == 1) {
                                    Intent intent = new Intent(SparringApplyRecordActivity.this, SparringApplySelectServiceActivity.class);
                                    intent.putExtra("sparringAuthInfo", sparringAuthInfo);
                                    startActivity(intent);
                                } else {
                                    CommonUtil.showToast(response.message);
                                }
                            }
                        } else {
                            CommonUtil.showToast(response.message);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures go to the shared UIHelper error handler.
                        UIHelper.onErrorResponse(error);
                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(commonRequest);
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefreshView() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_red_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads without the full-screen loading view; the callbacks stop the
                // spinner on both success and failure.
                getSparringApplyRecordListData();
            }
        });
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The adapter's backing list. Loads clear and refill this same instance instead of
        // replacing it, so the adapter always sees the current data.
        listDatas = new ArrayList<>();
        listView = (ListView) findViewById(R.id.bottom_refresh_list_view);
        listAdapter = new CommonAdapter<SparringApplyRecordDataModel>(this,
                listDatas,
                R.layout.sparring_apply_record_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, SparringApplyRecordDataModel item, Integer position) {

                if (viewHolder == null || item == null) {
                    return;
                }

                // 标题
                viewHolder.setText(R.id.text_title, item.title);
                // 副标题
                TextView textSubtitle = (TextView) viewHolder.getView(R.id.text_subtitle);
                textSubtitle.setText(item.subtitle);

                LinearLayout layoutInfoContainer = (LinearLayout) viewHolder.getView(R.id.record_info_container);

                List<SparringApplyRecordDataModel.RecordContentItem> contentItemList = item.content;
                // Rows are recycled through the view holder, so the content container is emptied
                // first; otherwise the entries of an earlier record would stay under the new one.
                layoutInfoContainer.removeAllViews();
                if (contentItemList != null && contentItemList.size() > 0) {
                    for (int i = 0; i < contentItemList.size(); i++) {
                        final SparringApplyRecordDataModel.RecordContentItem contentItem = contentItemList.get(i);
                        // Type 1 entries are text lines showing key and value; every other type is
                        // read as a JSON array of image paths.
                        if (contentItem.type == 1) {
                            View reserveItemView = null;
                            // Inflated with a null parent, so the row only gets layout params when
                            // it is added to the container.
                            reserveItemView = mLayoutInflater.inflate(R.layout.apply_record_info_item, null);
                            TextView textInfoTitle = (TextView) reserveItemView.findViewById(R.id.text_info_title);
                            TextView textInfoValue = (TextView) reserveItemView.findViewById(R.id.text_info_value);
                            textInfoTitle.setText(contentItem.key);
                            // The color field holds hex digits without the leading #.
                            // Color.parseColor throws IllegalArgumentException for a null or
                            // malformed value, which aborts binding of the row.
                            textInfoTitle.setTextColor(Color.parseColor("#" + contentItem.color));
                            // A null value leaves the value view with the layout's own text and
                            // without the entry color.
                            if (contentItem.value != null) {
                                String value = contentItem.value;
                                textInfoValue.setText(value);
                                textInfoValue.setTextColor(Color.parseColor("#" + contentItem.color));
                            }
                            layoutInfoContainer.addView(reserveItemView);
                        } else {
                            // Empty values, and arrays that parse to null or to no paths, add no
                            // image row at all.
                            if (!TextUtils.isEmpty(contentItem.value)) {
                                List<String> valueList = JsonUtil.parseArray(String.class, contentItem.value);
                                if (valueList != null && valueList.size() > 0) {
                                    View photoView = mLayoutInflater.inflate(R.layout.apply_record_image_item, null);
                                    TextView textInfoTitle = (TextView) photoView.findViewById(R.id.text_info_title);
                                    textInfoTitle.setText(contentItem.key);
                                    textInfoTitle.setTextColor(Color.parseColor("#" + contentItem.color));
                                    LinearLayout layoutContainer = (LinearLayout) photoView.findViewById(R.id.layout_photo_container);

                                    // Filled completely by the loop below before any tap can
                                    // happen, so each thumbnail's click handler sees every image
                                    // of this entry.
                                    final List<ImageItem> imageItemList = new ArrayList<>();
                                    if (valueList != null && valueList.size() > 0) {
                                        layoutContainer.removeAllViews();
                                        for (int j = 0; j < valueList.size(); j++) {
                                            String filePath = valueList.get(j);

                                            // Each path yields a large URL, an 800-size URL and
                                            // the raw path. The pager below reads only
                                            // originImageUrl from each item.
                                            final String imageUrlBig = ImageUtil.makeLargeAvatarImageUrl(filePath);
                                            final String imageUrlMiddle = ImageUtil.makeAvatarImageUrl(filePath, 800);
                                            final String imageUrlOrigin = filePath;
                                            // Copied into a final local so the click opens the
                                            // pager at this thumbnail's position; for example,
                                            // tapping the third of four images starts the pager at
                                            // index 2.
                                            final int imageIndex = j;
                                            ImageItem imageItem = new ImageItem(imageUrlBig, imageUrlMiddle, imageUrlOrigin);
                                            imageItemList.add(imageItem);

                                            RoundCornerImageView imgItem = (RoundCornerImageView) getLayoutInflater().inflate(R.layout.user_center_album_item, null);
                                            imgItem.setmCornerRaduis(5);
                                            imgItem.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Rebuilt on every tap from imageItemList. The cast
                                                    // to ArrayList holds because strings is created as
                                                    // one.
                                                    List<String> strings = new ArrayList<>();
                                                    for (int i = 0; i < imageItemList.size(); i++) {
                                                        strings.add(imageItemList.get(i).originImageUrl);
                                                    }
                                                    PictureConfig config = new PictureConfig.Builder()
                                                            .setListData((ArrayList<String>) strings)
                                                            .setPosition(imageIndex)
                                                            .setDownloadPath("pictureviewer")
                                                            .needDownload(true)
                                                            .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                                            .build();
                                                    ImagePagerActivity.startActivity(mContext, config);
                                                }
                                            });

                                            // An empty path still gets a thumbnail view and a
                                            // click target, but no image is loaded into it.
                                            if (!StringUtils.isEmpty(filePath)) {
                                                // Thumbnails load a 200-size URL, with default_img
                                                // as both the placeholder and the error image.
                                                String imageUrl = ImageUtil.makeAvatarImageUrl(filePath, 200);
                                                Glide.with(SparringApplyRecordActivity.this).load(imageUrl)
                                                        .placeholder(R.drawable.default_img)
                                                        .error(R.drawable.default_img)
                                                        .into(imgItem);

                                            }
                                            // Must come before getLayoutParams. The view was
                                            // inflated with a null parent, so only addView gives
                                            // it LinearLayout.LayoutParams; reading them earlier
                                            // would return null and the next line would fail.
                                            layoutContainer.addView(imgItem);

                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgItem.getLayoutParams();
                                            // Each thumbnail gets a left margin of
                                            // margin_reborn_10 and a square size of
                                            // layout_margin_90, cropped to fill.
                                            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_reborn_10), 0, 0, 0);
                                            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.layout_margin_90);
                                            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.layout_margin_90);
                                            imgItem.setLayoutParams(layoutParams);
                                            imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    }
                                    layoutInfoContainer.addView(photoView);
                                }
                            }
                        }
                    }
                }
            }
        };
        listView.setAdapter(listAdapter);
    }

    /**
     * Joins the game names and puts a space after each one, so games A and B give "A B " with a
     * trailing space; null or empty input gives "".
     */
    private String formatApplyGame(List<SparringGameInfoDataModel> applyGames) {
        String content = "";
        if (applyGames == null || applyGames.isEmpty()) {
            return content;
        }

        StringBuffer sb = new StringBuffer();
        for (SparringGameInfoDataModel gameInfo : applyGames) {
            sb.append(gameInfo.name + " ");
        }
        return sb.toString();
    }


    @Override
    public void initData() {
        super.initData();

        // The full-screen loading view is shown only on this path, not for a swipe refresh; both
        // callbacks hide it.
        showLoadingView();
        getSparringApplyRecordListData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // reloadData and the refresh event both go through initData, so each of these reloads
        // shows the loading view.
        initData();
    }

    /**
     * 获取陪练申请记录
     */
    private void getSparringApplyRecordListData() {

        new SparringExecutor().getSparringApplyRecord(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // The spinner is stopped before any checks, so it also ends when the response body
                // is missing.
                swipeRefreshLayout.setRefreshing(false);
                hideLoadingView();
                // A missing response bean or data object leaves the current list and the no-data
                // state unchanged.
                if (responseData != null && responseData.responseBusinessBean != null) {
                    final SparringApplyRecordResponseBean responseBean = (SparringApplyRecordResponseBean) responseData.responseBusinessBean;
                    if (responseBean.data != null) {
                        // A null or empty list clears the shown records and makes the no-data layout visible.
                        if (responseBean.data.list == null || responseBean.data.list.isEmpty()) {
                            listDatas.clear();
                            listAdapter.notifyDataSetChanged();
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Non-empty results replace the list rather than extend it: it is
                            // cleared before adding, so repeated refreshes never duplicate
                            // records.
                            layoutNoData.setVisibility(View.GONE);
                            listDatas.clear();
                            List<SparringApplyRecordDataModel> resultDatas = responseBean.data.list;
                            listDatas.addAll(resultDatas);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void fail(ResponseData responseData) {
                // On failure the list keeps its previous contents, and a toast with the server
                // message is shown only when a response exists.
                hideLoadingView();
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return with REQUEST_CODE_SPARRING_APPLY reloads the records; other
        // results and request codes are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SPARRING_APPLY:
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshApplyRecordEvent, so it may
     * touch views directly.
     */
    public void onEventMainThread(RefreshApplyRecordEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册事件
        EventBus.getDefault().unregister(this);
    }
}
