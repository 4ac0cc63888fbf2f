/*
 * Shows one refund application for an order and a mentor. initData reads both ids from the intent
 * and, only when both are present, posts them to the refund detail endpoint. The listener shows
 * the loading view on start and hides it on both success and error. fillData writes the parsed
 * RefundDetail into the bound views, and addPicture appends one thumbnail per image URL into the
 * flow layout.
 */
package wang.kaihei.app.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.http.response.ResponseListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.ui.order.bean.RefundDetail;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 退款申请详情
 */

public class RefundDetailActivity extends BaseActivity {
    /**
     * These views are assigned by RefundDetailActivity$$ViewBinder, which throws if an id is
     * missing from activity_refund_detail.
     */
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;//订单编号
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;//服务类型
    @Bind(R.id.tv_refund_time)
    TextView tvRefundTime;//申请时间
    @Bind(R.id.tv_refund_status)
    TextView tvRefundStatus;//退款状态
    @Bind(R.id.tv_refund_amount)
    TextView tvRefundAmount;//退款金额
    @Bind(R.id.tv_refund_type)
    TextView tvRefundType;//退款类型
    @Bind(R.id.tv_refund_reason)
    TextView tvRefundReason;//退款原因

    //图片
    @Bind(R.id.layout_picture)
    LinearLayout layoutPicture;
    /**
     * addPicture inserts before the current last child, so whatever child the layout places last
     * stays at the end; with no children the index is -1, which ViewGroup.addView treats as
     * append.
     */
    @Bind(R.id.fl_album)
    FlowLayout flAlbum;//相册

    //陪玩资料
    @Bind(R.id.civ_kaihei_room_list_fast_data_item_user_avatar)
    CircleImageView imageUserAvatar;//用户头像
    @Bind(R.id.rating_bar)
    RatingBar ratingBar;//星级
    @Bind(R.id.tv_peiwan_name)
    TextView tvPeiwanName;//陪玩名字
    @Bind(R.id.tv_location)
    TextView tvLocation;//用户位置

    //订单id
    private String orderId;
    //订单所属的陪玩id
    private String sparringId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_refund_detail);
    }

    @Override
    public void initData() {
        // Both extras must be non-empty or no request is made, and the page keeps its layout
        // defaults with no loading view.
        super.initData();
        //获取订单id，陪玩id
        orderId = getIntent().getStringExtra("orderId");
        sparringId = getIntent().getStringExtra("mentorId");

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(sparringId)) {
            getRefundDetail();
        }

    }

    /**
     * 退款详情
     */
    private void getRefundDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("mentorId", sparringId);

        // POSTs the two ids as form parameters to the HTTPS host plus the refund detail path. The
        // TypeReference gives the parser the full generic type Feed<RefundDetail>. The response
        // arrives later on the listener, not as a return value.
        CommonRequest<Feed<RefundDetail>> request = new CommonRequest<Feed<RefundDetail>>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/refund/detail",
                params, new TypeReference<Feed<RefundDetail>>() {
        }.getType(), new ResponseListener<Feed<RefundDetail>>(this) {
            @Override
            public void onResponse(Feed<RefundDetail> response) {
                super.onResponse(response);
                // A null response neither fills the page nor shows a toast, but still falls
                // through to hideLoadingView.
                if (response != null && response.success()) {
                    fillData(response.data);
                } else if (response != null) {
                    // A response that is not successful shows its server message as a toast and
                    // leaves the views unfilled.
                    CommonUtil.showToast(response.message);
                }
                // Runs after both branches so the loading view opened in onStart is always closed
                // on a response.
                hideLoadingView();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Errors are handed to the shared UI helper, and the loading view is still hidden
                // afterwards.
                UIHelper.onErrorResponse(error);
                hideLoadingView();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }
        });
        // Queues the request; nothing is shown until onStart fires on the listener.
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * 填数据
     */
    private void fillData(RefundDetail refundDetail) {
        // A null detail leaves every view as the layout defined it.
        if (refundDetail != null) {
            //退款状态（0：申请中，1：退款成功，2：退款失败）
            switch (refundDetail.getStatus()) {
                case 0:
                    tvRefundStatus.setText("正在审核");
                    break;
                case 1:
                    tvRefundStatus.setText("退款成功");
                    break;
                case 2:
                    tvRefundStatus.setText("退款失败");
                    break;
            }
            //退款单编号
            tvOrderNumber.setText("退款单编号" + refundDetail.getRefundNo());
            //服务类型
            tvServiceType.setText(KaiheiApplication.getInstance().getSparringServiceTypeValueById(refundDetail.getServiceType()));
            //退款申请时间
            tvRefundTime.setText(refundDetail.getApplyTime());
            //退款类型
            tvRefundType.setText(refundDetail.getReason());
            //退款金额
            tvRefundAmount.setText(refundDetail.getAmount() + "元");
            // A null or empty comment is shown as "无" rather than a blank line.
            if (TextUtils.isEmpty(refundDetail.getComment())) {
                tvRefundReason.setText("无");
            } else {
                tvRefundReason.setText(refundDetail.getComment());
            }

            //退款原因图片
            if (refundDetail.getImages() != null && refundDetail.getImages().size() > 0) {
                for (String imageUrl : refundDetail.getImages()) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        addPicture(imageUrl);
                        layoutPicture.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                layoutPicture.setVisibility(View.GONE);
            }

            //陪玩资料
            if (refundDetail.getMentorInfo() != null) {
                // The mentor's nickname is set first; the avatar is loaded only when an avatar
                // path is present, so a missing avatar keeps the placeholder from the layout.
                OrderDetail.OrderUser orderUser = refundDetail.getMentorInfo();
                tvPeiwanName.setText(orderUser.getNickname());

                if (orderUser != null && !TextUtils.isEmpty(orderUser.getAvatar())) {
                    // Converts the stored avatar path into the large-size image URL before loading
                    // it into the circular view.
                    String largeServerUrl = ImageUtil.makeLargeAvatarImageUrl(orderUser.getAvatar());
                    ImageLoaderUtils.getImageLoaderUtils().displayImage(largeServerUrl, imageUserAvatar,
                            ImageLoaderUtils.getDisplayImageOptions());
                }
            }
        }
    }

    /**
     * Inflates one thumbnail item with no parent and starts an asynchronous load of url into its
     * image view. It then places the item just before flAlbum's last child, so each new image
     * lands after the earlier ones.
     */
    private void addPicture(String url) {
        View view = getLayoutInflater().inflate(R.layout.refund_add_image_item, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.add_image_iv);
        ImageLoader.getInstance().displayImage(url, imageview, ImageLoaderOptions.initOptions(-1, -1, false));
        flAlbum.addView(view, flAlbum.getChildCount() - 1);
    }
}
