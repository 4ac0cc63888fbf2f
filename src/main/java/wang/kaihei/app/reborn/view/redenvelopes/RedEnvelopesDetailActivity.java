/*
 * Shows one red envelope's details. The envelope id arrives as an intent extra. initWidget wires
 * the back and help buttons and attaches a header view to the receivers list. initData shows the
 * loading view and asks RedEnvelopesExecutor for the detail, and the success callback hands the
 * data to setData. setData fills the header from the creator's record, reveals the caller's own
 * amount when they took part, and binds the receiver list through a CommonAdapter. Because setData
 * reads lvHeaderView and lvReceivers, initWidget must have run before a response arrives.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.redenvelopes.RedEnvelopesDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.RedEnvelopesDetailResponseBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.RedEnvelopesDetailDataModel;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.RedEnvelopesReceiverDataModel;
import wang.kaihei.app.reborn.business.executor.RedEnvelopesExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

/**
 * @ClassName: RedEnvelopesDetailActivity
 * @Description: 红包详情页面
 */


public class RedEnvelopesDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the envelope id. A missing extra leaves
     * redEnvelopesId null, and that null is then sent as the request's unicode.
     */
    public static final String ARGUMENT_RED_ENVELOPES_ID = "argumentRedEnvelopesId";


    private String redEnvelopesId;

    private ListView lvReceivers;

    /**
     * Inflated once in initWidget and reused by setData, so every header text and the money
     * section are looked up inside this view rather than in the activity layout.
     */
    private View lvHeaderView;

    @Override
    public void setRootView() {
        setContentView(R.layout.red_envelopes_detail);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        redEnvelopesId = getIntent().getStringExtra(ARGUMENT_RED_ENVELOPES_ID);

    }

    @Override
    public void initWidget() {
        super.initWidget();

        findViewById(R.id.iv_red_envelopes_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_red_envelopes_detail_intruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(RedEnvelopesDetailActivity.this, BaseConfig.getHostPHttps() + "/page/hongbaoshuoming", "使用帮助");
            }
        });

        lvReceivers = (ListView) findViewById(R.id.lv_red_envelopes_detail_receivers);

        lvHeaderView = getLayoutInflater().inflate(R.layout.red_envelopes_detail_header_view, null);
        // Passing false for isSelectable keeps the header from reacting to clicks, so the item
        // click listener fires only for receiver rows.
        lvReceivers.addHeaderView(lvHeaderView, null, false);

    }

    @Override
    public void initData() {
        super.initData();

        showLoadingView();
        getRedEnvelopesDetailData();
    }

    private void getRedEnvelopesDetailData() {

        RedEnvelopesDetailRequestBean redEnvelopesDetailRequestBean = new RedEnvelopesDetailRequestBean();
        redEnvelopesDetailRequestBean.unicode = redEnvelopesId;
        // Cursor 0 with a page size of 10000 asks for the first page, sized to bring every
        // receiver in one call; this class never requests a later page.
        redEnvelopesDetailRequestBean.cursor = 0;
        redEnvelopesDetailRequestBean.pageSize = 10000;

        new RedEnvelopesExecutor().getRedEnvelopesDetailData(redEnvelopesDetailRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();

                // The executor is relied on to put a RedEnvelopesDetailResponseBean here, and any
                // other type fails this cast. A null data field is tolerated because setData
                // ignores it.
                RedEnvelopesDetailResponseBean redEnvelopesDetailResponseBean = (RedEnvelopesDetailResponseBean) responseData.responseBusinessBean;

                setData(redEnvelopesDetailResponseBean.data);
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });


    }

    private void setData(RedEnvelopesDetailDataModel redEnvelopesDetailDataModel) {
        // A null model is skipped entirely, leaving the header blank and the list without an
        // adapter. A non-null model must carry creation, and when drawn is "1" it must also carry
        // myRedPackage, since both are dereferenced without checks.
        if (redEnvelopesDetailDataModel != null) {

            ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(redEnvelopesDetailDataModel.creation.avatar),
                    (ImageView) lvHeaderView.findViewById(R.id.iv_red_envelopes_detail_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

            ((TextView) lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_title)).setText(redEnvelopesDetailDataModel.creation.nickname + "发来的红包");
            ((TextView) lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_description)).setText(redEnvelopesDetailDataModel.creation.description);

            // Status "3" shows the total count and amount plus the span DateUtil.formatDuring
            // derives from updatetime and createtime. Any other status shows claimed against
            // remaining, then drawn money over total money: count "5" and drawncount "2" give
            // "已抢2个，还剩3个". Both counts must parse as decimal integers, or Integer.parseInt throws
            // NumberFormatException.
            if (TextUtils.equals(redEnvelopesDetailDataModel.creation.status, "3")) {
                ((TextView) lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_status_info)).setText(redEnvelopesDetailDataModel.creation.count + "个红包共" + CommonUtil.formatMoney(redEnvelopesDetailDataModel.creation.money) + "元，" + DateUtil.formatDuring(redEnvelopesDetailDataModel.creation.updatetime, redEnvelopesDetailDataModel.creation.createtime) + "被抢光。");
            } else {
                ((TextView) lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_status_info)).setText("已抢" + redEnvelopesDetailDataModel.creation.drawncount + "个，还剩" + (Integer.parseInt(redEnvelopesDetailDataModel.creation.count) - Integer.parseInt(redEnvelopesDetailDataModel.creation.drawncount)) + "个，共" + CommonUtil.formatMoney(redEnvelopesDetailDataModel.creation.drawnmoney) + "/" + CommonUtil.formatMoney(redEnvelopesDetailDataModel.creation.money) + "元。");
            }

            // The caller's own amount and the link to their account appear only when drawn equals
            // "1". Any other value, null included, hides the section, because TextUtils.equals
            // accepts null.
            if (TextUtils.equals(redEnvelopesDetailDataModel.drawn, "1")) {
                lvHeaderView.findViewById(R.id.ll_red_envelopes_detail_money_info).setVisibility(View.VISIBLE);

                ((TextView) lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_money)).setText(CommonUtil.formatMoney(redEnvelopesDetailDataModel.myRedPackage.money));
                lvHeaderView.findViewById(R.id.tv_red_envelopes_detail_my_account).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonPageExchange().toPersonalAccountActivity(new KaiheiHost(RedEnvelopesDetailActivity.this), -1);
                    }
                });
            } else {
                lvHeaderView.findViewById(R.id.ll_red_envelopes_detail_money_info).setVisibility(View.GONE);
            }

            // A new adapter is set on each setData call, so the rows reflect the latest redPackage
            // list. convert fills in the avatar, the nickname, the money with a 元 suffix, and
            // updatetime as received.
            lvReceivers.setAdapter(new CommonAdapter<RedEnvelopesReceiverDataModel>(this, redEnvelopesDetailDataModel.redPackage, R.layout.red_envelopes_detail_receiver_list_item) {
                @Override
                public void convert(final ViewHolder viewHolder, final RedEnvelopesReceiverDataModel data, Integer position) {
                    ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(data.avatar),
                            (ImageView) viewHolder.getView(R.id.iv_red_envelopes_detail_receiver_list_item_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
                    viewHolder.setText(R.id.tv_red_envelopes_detail_receiver_list_item_nickname, data.nickname);
                    viewHolder.setText(R.id.tv_red_envelopes_detail_receiver_list_item_money, CommonUtil.formatMoney(data.money) + "元");
                    viewHolder.setText(R.id.tv_red_envelopes_detail_receiver_list_item_time, data.updatetime);

                }
            });

            // parent.getItemAtPosition counts the header as position 0, so it maps the clicked row
            // to its receiver without manual offsetting. The receiver's user id then opens their
            // profile.
            lvReceivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    new CommonPageExchange().toUserInfoActivity(new KaiheiHost(RedEnvelopesDetailActivity.this), ((RedEnvelopesReceiverDataModel) parent.getItemAtPosition(position)).receiverUserId);
                }
            });

        }
    }

}
