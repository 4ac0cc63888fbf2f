/*
 * Lists the application records fetched from the mentor apply-log endpoint as a vertical stack of
 * rows. Each resume schedules a reload one second later. reloadData posts the request, and its
 * listener hides the loading view and then either passes the returned list to fillUi or shows the
 * error view. fillUi rebuilds the container from scratch, inflating one row per record and filling
 * in the time, QQ number, photo and a status label whose colour and reason panel depend on the
 * status code. The title bar's back button finishes the host activity.
 */
package wang.kaihei.app.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.SpaRecordItem;
import wang.kaihei.app.domain.SpaRecordResponse;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class ApplySpaRecordFragment extends BaseFragment {

    public static final String TAG = ApplySpaRecordFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    CommonTitleBar mCommonTitleBar;

    @Bind(R.id.apply_item_container)
    LinearLayout layoutItemContainer;

    /**
     * Set in initWidget and used by fillUi to inflate each row, so fillUi must not run before
     * initWidget.
     */
    private LayoutInflater mLayoutInflater = null;

    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //************************************************************************************************
    //  # Business logic start
    //************************************************************************************************
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent view, so its root's layout parameters are not
        // applied here.
        return View.inflate(getActivity(), R.layout.frag_apply_spa_record, null);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        mLayoutInflater = LayoutInflater.from(getActivity());
        mCommonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                // The activity is null once the fragment is detached, hence the check before
                // finishing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // The right title-bar button hands off to UIHelper.showSparring with the host
                // activity.
                UIHelper.showSparring(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Handler created on the main thread posts to the main looper. Every resume, including a
        // return from another screen, queues one reload after 1000 ms, so the list refreshes each
        // time the user comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        }, 1000);
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        // The base reloadData runs first, then requestRecord fetches the records.
        requestRecord();
    }

    @Override
    protected void widgetClick(View v) {

    }

    //--------------------------------------------------------------
    //........... # Network operations
    //--------------------------------------------------------------

    private void requestRecord() {
        // POSTs with no body parameters. The fastjson TypeReference keeps the full generic type
        // Feed<SpaRecordResponse>, so the parser can build the nested data object.
        CommonRequest<Feed<SpaRecordResponse>> spaRecordRequest = new CommonRequest<Feed<SpaRecordResponse>>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/user/getMentorApplyLogList", null,
                new com.alibaba.fastjson.TypeReference<Feed<SpaRecordResponse>>(){}.getType(),
                new Response.Listener<Feed<SpaRecordResponse>> () {
                    @Override
                    public void onResponse(Feed<SpaRecordResponse> feed) {
                        hideLoadingView();

                        // A feed with null data or an unsuccessful flag is handled like a network
                        // failure and shows the error view.
                        if (feed.data != null && feed.success()) {
                            fillUi(feed.data.getMentorApplyList());
                        } else {
                            showErrorView();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                showErrorView();

                // UIHelper.onErrorResponse receives the Volley error only after the local views
                // are updated.
                UIHelper.onErrorResponse(error);
            }
        }) {
            @Override
            public void onStart() {
                // The loading view is shown when the request starts, and both listeners hide it
                // again, so every finished request clears it.
                showLoadingView();
            }
        };
        // Enqueues the request through the shared loader obtained for the host activity.
        CommonDataLoader.getInstance(getActivity()).request(spaRecordRequest);
    }

    //--------------------------------------------------------------
    //........... # Data view operations
    //--------------------------------------------------------------

    private void fillUi(List<SpaRecordItem> recordItemList) {
        // The binder's unbind sets this field to null, so a response that arrives after unbinding
        // ends here without touching any views.
        if (layoutItemContainer == null) {return;}
        // A null or empty list shows the error view and returns before removeAllViews, so rows
        // from an earlier load stay in the container.
        if (recordItemList == null || recordItemList.isEmpty()) {
            showErrorView();
            return;
        }

        // Clearing first makes each successful load replace the list instead of appending to it.
        // For example, two resumes with three records leave three rows, not six.
        layoutItemContainer.removeAllViews();
        View viewItem = null;
        TextView textApplyTime = null;
        TextView textApplyStatus = null;
        TextView textQQNumber = null;
        ImageView imageApplyPhoto = null;
        LinearLayout layoutApplyReason = null;
        TextView textApplyReason = null;

        SpaRecordItem recordItem = null;
        for (int index=0; index < recordItemList.size(); index++) {
            // With a null parent, the row root's layout_ attributes are dropped, and addView
            // applies the container's default layout parameters.
            viewItem = mLayoutInflater.inflate(R.layout.item_sparring_record, null);
            textApplyTime = (TextView) viewItem.findViewById(R.id.tv_apply_time);
            textApplyStatus = (TextView) viewItem.findViewById(R.id.tv_apply_status);
            textQQNumber = (TextView) viewItem.findViewById(R.id.tv_qq_number);
            imageApplyPhoto = (ImageView) viewItem.findViewById(R.id.image_apply_photo);
            layoutApplyReason = (LinearLayout) viewItem.findViewById(R.id.layout_apply_reason);
            textApplyReason = (TextView) viewItem.findViewById(R.id.tv_apply_reason);

            recordItem = recordItemList.get(index);
            // A null entry is skipped after its row was inflated. That row is never added, so
            // fewer rows can show than the list holds.
            if (recordItem == null) {continue;}

            textApplyTime.setText(recordItem.getApplyTime());
            textQQNumber.setText(recordItem.getQq());
            // Without an image URL, the photo view keeps what the row layout defines. Otherwise
            // ImageUtil turns the URL into a large-avatar URL, and ImageLoader loads it
            // asynchronously.
            if (!TextUtils.isEmpty(recordItem.getImgUrl())) {
                String photoUrl = ImageUtil.makeLargeAvatarImageUrl(recordItem.getImgUrl());
                ImageLoader.getInstance().displayImage(photoUrl, imageApplyPhoto
                        , ImageLoaderOptions.initOptions(-1, -1, false), null);
            }

            // 0/1: under review, 2: approved, 3: rejected
            switch (recordItem.getStatus()) {
                // Statuses 0 and 1 share one label. Only status 3 shows the reason panel and fills
                // it from getFailResult.
                case 0:
                case 1:
                    textApplyStatus.setText("审核中");
                    textApplyStatus.setTextColor(getResources().getColor(R.color.cor19));
                    layoutApplyReason.setVisibility(View.GONE);
                    break;
                case 2:
                    textApplyStatus.setText("申请成功");
                    textApplyStatus.setTextColor(getResources().getColor(R.color.cor5));
                    layoutApplyReason.setVisibility(View.GONE);
                    break;
                case 3:
                    textApplyStatus.setText("申请失败");
                    textApplyStatus.setTextColor(getResources().getColor(R.color.red));
                    layoutApplyReason.setVisibility(View.VISIBLE);
                    textApplyReason.setText(recordItem.getFailResult());
                    break;
                // Any other status leaves the label text, the colour and the reason panel as the
                // row layout defines them.
                default:
                    break;
            }

            // Rows are appended in list order, so the first record appears at the top.
            layoutItemContainer.addView(viewItem);
        }
    }

}
