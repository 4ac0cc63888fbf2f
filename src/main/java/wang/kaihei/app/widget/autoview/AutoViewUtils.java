/*
 * Builds Android views from server-sent cell descriptions for a refund details screen made of
 * stacked rows. A caller parses each cell's JSON with getEntityFromJson. It then passes the same
 * cellType and the parsed object to getViewByType, which casts the object and hands it to one
 * private builder per cell kind. getButtonView separately turns a JSON array into a row of
 * tappable buttons. Builders inflate a layout, apply colors sent as hex without a leading '#', and
 * size things through AutoLayoutUtils or DensityUtil. The two countdown builders share the timer
 * fields, and each stops its own timer when its view leaves the window.
 */
package wang.kaihei.app.widget.autoview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.util.DensityUtil;
import com.umeng.comm.core.beans.ImageItem;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ApplyEvent;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.sparring.component.GridViewAdapter;
import wang.kaihei.app.reborn.widget.NoScrollGridView;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.order.bean.RefundInfo;
import wang.kaihei.app.utils.AutoLayoutUtils;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;

/**
 * One instance is bound to a Context, which every builder uses for inflating, reading resources,
 * converting dp and starting the image viewer. The countdown fields make the instance stateful
 * across calls to the two timer builders.
 */
public class AutoViewUtils {
    private Context mContext;
    /**
     * Built from mContext. Every layout is inflated with no parent, so XML layout_* values on a
     * layout's root are not applied, and the builders set LayoutParams themselves.
     */
    private LayoutInflater inflater;
    /**
     * Holds the timer created by the most recent countdown build; each new build of cellType 8 or
     * 9 replaces it. Every timer is also passed straight to cancelOnDetach, which keeps its own
     * reference.
     */
    private CountDownTimer countDownTimer = null;
    private long mCountDownMillions;


    public AutoViewUtils(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Parsed and rendered for cellType 9: the title is followed by a countdown to
     * contents.expireTime, and the alignment applies to the countdown text.
     */
    public static class AutoRefundTime implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsRefundTime contents;
    }

    /**
     * Parsed and rendered for cellType 8. Same fields as AutoRefundTime, but here the alignment
     * applies to the title rather than the countdown.
     */
    public static class AutoRefundTimeUser implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsRefundTime contents;
    }



    /**
     * Parsed and rendered for cellType 7, a grid of refund images that opens a full-screen viewer
     * on tap.
     */
    public static class AutoRefundImg implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsRefundImg contents;
    }

    /**
     * Parsed and rendered for cellType 6. It has no attr, so its builder sets no background color
     * and keeps whatever the layout defines.
     */
    public static class AutoRefundDetail implements Serializable {
        public int cellType;
        public ContentsRefundDetail contents;
    }

    public static class AutoRefundReason implements Serializable {
        public int cellType;
        public ContentsRefundReason contents;
    }

    /**
     * Parsed and rendered for cellType 4: an avatar and a nickname, where the alignment applies to
     * the avatar.
     */
    public static class AutoRefundUser implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsRefundUser contents;
    }

    /**
     * Parsed and rendered for cellType 3: a status title plus a customer service button whose look
     * depends on customerService.status.
     */
    public static class AutoRefundStatus implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsRefundStatus contents;
    }

    /**
     * Parsed and rendered for cellType 2: a text block with extra line spacing.
     */
    public static class AutoMutilLine implements Serializable {
        public int cellType;
        public Attribute attr;
        public ContentsMuti contents;
    }

    /**
     * Parsed and rendered for cellType 1: one line of text with optional fixed height and
     * alignment.
     */
    public static class AutoSingleLine implements Serializable {
        public int cellType;
        public Attribute attr;
        public Contents contents;
    }

    /**
     * Parsed and rendered for cellType 0: a plain colored spacer whose height comes from
     * attr.height.
     */
    public static class AutoEmpty implements Serializable {
        public int cellType;
        public Attribute attr;
    }


    /**
     * expireTime is epoch seconds: the builders multiply it by 1000 and subtract
     * System.currentTimeMillis(). align follows the same 1/2/3 convention as the other contents
     * classes.
     */
    public static class ContentsRefundTime implements Serializable {
        public String title;
        public int align;
        public int alignSpace;
        public int expireTime;
    }

    /**
     * images holds original image URLs. The grid adapter gets them unchanged, and the viewer list
     * derives thumbnail and middle-size URLs from each one.
     */
    public static class ContentsRefundImg implements Serializable {
        public int align;
        public int alignSpace;
        public List<String> images;
    }


    /**
     * Each entry becomes one row in getOrderDetailView. Only type 1 (one title/content pair) and
     * type 2 (two pairs) are drawn; other types are skipped.
     */
    public static class ContentsRefundDetail implements Serializable {
        public List<RefundInfo.OrderDetail> orderDetail;
    }

    public static class ContentsRefundReason implements Serializable {
        public String title;
        public String titleColor;
        public String reason;
        public List<String> imgList;
    }

    /**
     * avatar is loaded only when non-empty. align is 1 for center, 2 for left with alignSpace as
     * the left margin, and 3 for right with alignSpace as the right margin.
     */
    public static class ContentsRefundUser implements Serializable {
        public int align;
        public int alignSpace;
        public String nickName;
        public String avatar;
        public int userId;
    }


    public static class ContentsRefundStatus implements Serializable {
        public String title;
        public CustomerService customerService;
    }

    /**
     * status 1 to 4 picks the button styling in getRefundStatusView and is sent in the ApplyEvent
     * on tap. text is the button label, and for status 3 an empty text hides the button.
     */
    public static class CustomerService implements Serializable {
        public int status;
        public String text;
    }

    /**
     * fontSize is scaled by AutoLayoutUtils.getRealWith and then converted from px to sp. space
     * becomes extra line spacing through AutoLayoutUtils.getRealHeight.
     */
    public static class ContentsMuti implements Serializable {
        public String text;
        public String fontColor;
        public int fontSize;
        public int space;
    }


    /**
     * fontColor is hex without '#'. align is 1 for center, 2 for left with alignSpace as the left
     * margin, and 3 for right with alignSpace as the right margin; any other value keeps the
     * layout's own placement.
     */
    public static class Contents implements Serializable {
        public String text;
        public int align;
        public int alignSpace;
        public String fontColor;
        public int fontSize;
    }


    /**
     * bgColor is hex without '#', and every builder that reads attr needs it to parse. height is
     * in design units scaled by AutoLayoutUtils.getRealHeight.
     */
    public static class Attribute implements Serializable {
        public String bgColor;
        public int height;
    }

    /**
     * fontColor, bgColor and borderColor are hex without '#'. border 0 or an empty borderColor
     * means the stroke is drawn in bgColor, so the button shows no separate border.
     */
    public static class ButtonStyle implements Serializable {
        public int type;
        public String text;
        public String fontColor;
        public String bgColor;
        public int border;
        public String borderColor;
    }

    /**
     * Receives the exact ButtonStyle parsed for the tapped button, so the callback can tell
     * buttons apart by its fields.
     */
    public interface ButtonClickCall {
        void onClick(ButtonStyle s);
    }

    /**
     * Returns null when data is empty or parses to no buttons; otherwise returns one row with a
     * button per array element, in array order.
     */
    public View getButtonView(String data, final ButtonClickCall clickCall) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        // Each element must map onto ButtonStyle. Every color field it uses must be set, because
        // Color.parseColor throws IllegalArgumentException for a string like "#null".
        final List<ButtonStyle> buttonList = JSONArray.parseArray(data, ButtonStyle.class);
        if (buttonList == null || buttonList.size() <= 0) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_button, null);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        // The row background is always white, whatever the buttons' own colors are.
        linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        for (final ButtonStyle s : buttonList) {
            final TextView txt = new TextView(mContext);
            txt.setText(s.text);
            // A fontColor such as "FF6600" becomes "#FF6600". Color.parseColor accepts 6 or 8 hex
            // digits after the '#'.
            txt.setTextColor(Color.parseColor("#" + s.fontColor));
            txt.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 8));
            GradientDrawable gd = new GradientDrawable();
            // With no border requested, the stroke is still drawn 2 dp wide in the fill color.
            // This makes it invisible while every button keeps a stroke.
            if (s.border == 0 || StringUtils.isEmpty(s.borderColor)) {
                gd.setColor(Color.parseColor("#" + s.bgColor));
                gd.setCornerRadius(DensityUtil.dip2px(mContext, 5));
                gd.setStroke(DensityUtil.dip2px(mContext, 2), Color.parseColor("#" + s.bgColor));
            } else {
                // The bordered case scales the sent border width through AutoLayoutUtils, while
                // the no-border case uses a fixed 2 dp.
                int strokeWidth = AutoLayoutUtils.getRealWith(s.border);
                int roundRadius = DensityUtil.dip2px(mContext, 5);
                int strokeColor = Color.parseColor("#" + s.borderColor);
                int fillColor = Color.parseColor("#" + s.bgColor);
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                gd.setStroke(strokeWidth, strokeColor);
            }
            txt.setBackgroundDrawable(gd);
            txt.setGravity(Gravity.CENTER);
            // Weight 1 on every button splits the row's leftover width evenly among them. For
            // example, three buttons each get a third of the space that remains after their
            // content and the 10 dp margins.
            LinearLayout.LayoutParams lp = getLinearLayoutParams();
            lp.weight = 1;
            lp.leftMargin = DensityUtil.dip2px(mContext, 10);
            lp.rightMargin = DensityUtil.dip2px(mContext, 10);
            lp.topMargin = DensityUtil.dip2px(mContext, 10);
            lp.bottomMargin = DensityUtil.dip2px(mContext, 10);
            txt.setLayoutParams(lp);
            // The listener captures that loop's ButtonStyle, so each button reports its own style.
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCall.onClick(s);
                }
            });
            linearLayout.addView(txt);
        }
        return itemView;
    }

    /**
     * 获取控件
     */
    public View getViewByType(int cellType, Serializable model) {
        // model must be the class that getEntityFromJson produces for the same cellType, or the
        // cast throws ClassCastException. Each builder returns null when model is null.
        View view = null;
        // Only 0 to 4 and 6 to 9 are handled. Any other cellType, 5 included, leaves view null.
        switch (cellType) {
            case 0:
                AutoEmpty autoEmpty = (AutoEmpty) model;
                view = getEmptyView(autoEmpty);
                break;
            case 1:
                AutoSingleLine autoSingleLine = (AutoSingleLine) model;
                view = getSingleView(autoSingleLine);
                break;
            case 2:
                AutoMutilLine autoMutilLine = (AutoMutilLine) model;
                view = getMutiView(autoMutilLine);
                break;
            case 3:
                AutoRefundStatus autoRefundStatus = (AutoRefundStatus) model;
                view = getRefundStatusView(autoRefundStatus);
                break;
            case 4:
                AutoRefundUser autoRefundUser = (AutoRefundUser) model;
                view = getRefundUserView(autoRefundUser);
                break;
            case 6:
                AutoRefundDetail autoRefundDetail = (AutoRefundDetail) model;
                view = getOrderDetailView(autoRefundDetail);
                break;
            case 7:
                AutoRefundImg autoRefundImg = (AutoRefundImg) model;
                view = getRefundImgView(autoRefundImg);
                break;
            case 8:
                AutoRefundTimeUser autoRefundTimeUser = (AutoRefundTimeUser) model;
                view = getRefundTimeUserView(autoRefundTimeUser);
                break;
            case 9:
                AutoRefundTime autoRefundTime = (AutoRefundTime) model;
                view = getRefundTimeView(autoRefundTime);
                break;
        }
        return view;
    }


    /**
     * JSONString 转为实体类
     */
    public Serializable getEntityFromJson(int cellType, String data) {
        // Uses the same cellType numbering as getViewByType. Any cellType without a case, 5
        // included, returns null without parsing data.
        Serializable serializable = null;
        switch (cellType) {
            case 0:
                serializable = JSONObject.parseObject(data, AutoEmpty.class);
                break;
            case 1:
                serializable = JSONObject.parseObject(data, AutoSingleLine.class);
                break;
            case 2:
                serializable = JSONObject.parseObject(data, AutoMutilLine.class);
                break;
            case 3:
                serializable = JSONObject.parseObject(data, AutoRefundStatus.class);
                break;
            case 4:
                serializable = JSONObject.parseObject(data, AutoRefundUser.class);
                break;
            case 6:
                serializable = JSONObject.parseObject(data, AutoRefundDetail.class);
                break;
            case 7:
                serializable = JSONObject.parseObject(data, AutoRefundImg.class);
                break;
            case 8:
                serializable = JSONObject.parseObject(data, AutoRefundTimeUser.class);
                break;
            case 9:
                serializable = JSONObject.parseObject(data, AutoRefundTime.class);
                break;
        }
        return serializable;
    }


    /**
     * Builds a fresh wrap-content LayoutParams each time, because callers then set their own
     * margins, gravity or height on it.
     */
    private LinearLayout.LayoutParams getLinearLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a rounded drawable with the given fill and stroke; all sizes are in pixels.
     */
    private GradientDrawable getGradientDrawable(int strokeWidth, int roundRadius, int strokeColor, int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    /**
     * The returned view is the inflated layout; the spacer inside it receives the color and
     * height.
     */
    private View getEmptyView(AutoEmpty autoEmpty) {
        if (autoEmpty == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_0, null);
        View empty = itemView.findViewById(R.id.view_empty);
        // attr and attr.bgColor must be non-null and valid hex, or this throws.
        empty.setBackgroundColor(Color.parseColor("#" + autoEmpty.attr.bgColor));
        LinearLayout.LayoutParams lp = getLinearLayoutParams();
        // A height of 0 gives a zero-height spacer; it is not treated as wrap content.
        lp.height = AutoLayoutUtils.getRealHeight(autoEmpty.attr.height);
        empty.setLayoutParams(lp);
        return itemView;
    }

    /**
     * The row is full width. Its height is fixed only when attr.height is positive, and the text's
     * placement follows contents.align.
     */
    private View getSingleView(AutoSingleLine autoSingleLine) {
        if (autoSingleLine == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_1, null);
        LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (autoSingleLine.attr.height > 0) {
            // The 10 design units added give the row some room beyond the requested height. For
            // example, height 80 asks getRealHeight for 90; with height 0 the row wraps its text.
            lps.height = AutoLayoutUtils.getRealHeight(autoSingleLine.attr.height + 10);
        }
        bg.setLayoutParams(lps);
        bg.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_text);
        bg.setBackgroundColor(Color.parseColor("#" + autoSingleLine.attr.bgColor));
        textView.setTextColor(Color.parseColor("#" + autoSingleLine.contents.fontColor));
        // Appending "" turns a null text into the visible word "null" instead of passing null to
        // setText.
        textView.setText(autoSingleLine.contents.text + "");
        // fontSize is scaled to pixels by getRealWith and converted to sp, because
        // TextView.setTextSize(float) takes sp.
        textView.setTextSize(DensityUtil.px2sp(mContext, AutoLayoutUtils.getRealWith(autoSingleLine.contents.fontSize)));
        // Alignment sets layout gravity on the text inside the vertically centered row. Any align
        // other than 1, 2 or 3 keeps the layout's own params.
        switch (autoSingleLine.contents.align) {
            case 1:
                LinearLayout.LayoutParams lp = getLinearLayoutParams();
                lp.gravity = Gravity.CENTER;
                textView.setLayoutParams(lp);
                break;
            case 2:
                LinearLayout.LayoutParams lpx = getLinearLayoutParams();
                lpx.leftMargin = AutoLayoutUtils.getRealWith(autoSingleLine.contents.alignSpace);
                lpx.gravity = Gravity.LEFT;
                textView.setLayoutParams(lpx);

                break;
            case 3:
                LinearLayout.LayoutParams lpz = getLinearLayoutParams();
                lpz.rightMargin = AutoLayoutUtils.getRealWith(autoSingleLine.contents.alignSpace);
                lpz.gravity = Gravity.RIGHT;
                textView.setLayoutParams(lpz);
                break;
        }
        return itemView;

    }

    /**
     * The row always wraps its content. Both the row and the text get attr.bgColor, the text gets
     * a fixed 15 dp left margin, and alignment fields are not read.
     */
    private View getMutiView(AutoMutilLine autoMutilLine) {
        if (autoMutilLine == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_2, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        bg.setGravity(Gravity.CENTER_VERTICAL);
        bg.setLayoutParams(lp);
        bg.setBackgroundColor(Color.parseColor("#" + autoMutilLine.attr.bgColor));
        TextView textView = (TextView) itemView.findViewById(R.id.tv_text);
        textView.setBackgroundColor(Color.parseColor("#" + autoMutilLine.attr.bgColor));
        textView.setTextColor(Color.parseColor("#" + autoMutilLine.contents.fontColor));
        textView.setText(autoMutilLine.contents.text + "");
        textView.setTextSize(DensityUtil.px2sp(mContext, AutoLayoutUtils.getRealWith(autoMutilLine.contents.fontSize)));
        // The extra spacing is added between lines, with the multiplier left at 1.
        textView.setLineSpacing(AutoLayoutUtils.getRealHeight(autoMutilLine.contents.space), 1);
        LinearLayout.LayoutParams layoutParams = getLinearLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, 15);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        return itemView;

    }

    /**
     * Shows contents.title and a customer service button whose colors, visibility and label come
     * from contents.customerService. customerService must be non-null, or this throws.
     */
    private View getRefundStatusView(final AutoRefundStatus autoRefundStatus) {
        if (autoRefundStatus == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_3, null);
        LinearLayout.LayoutParams lp = getLinearLayoutParams();
        lp.leftMargin = DensityUtil.dip2px(mContext, 15);
        RelativeLayout bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        bg.setLayoutParams(lp);
        bg.setBackgroundColor(Color.parseColor("#" + autoRefundStatus.attr.bgColor));
        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        TextView tv_customer = (TextView) itemView.findViewById(R.id.tv_customer);
        tv_status.setText(autoRefundStatus.contents.title);
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads status at tap time and posts it on the default EventBus, so the view
                // itself does nothing else on tap.
                EventBus.getDefault().post(new ApplyEvent(autoRefundStatus.contents.customerService.status));
            }
        });
        // Status 1 and 2 each give the button a rounded, colored background. Status 3 only changes
        // the text color, or hides the button when text is empty, and status 4 always hides it.
        // Any other status keeps the layout's styling.
        switch (autoRefundStatus.contents.customerService.status) {
            case 1:
                tv_customer.setBackgroundDrawable(getGradientDrawable(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 5), mContext.getResources().getColor(R.color.cor7), mContext.getResources().getColor(R.color.cor7)));
                tv_customer.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 2:
                tv_customer.setBackgroundDrawable(getGradientDrawable(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 5), mContext.getResources().getColor(R.color.c95), mContext.getResources().getColor(R.color.eee)));
                tv_customer.setTextColor(mContext.getResources().getColor(R.color.c95));
                break;
            case 3:
                if (StringUtils.isEmpty(autoRefundStatus.contents.customerService.text)) {
                    tv_customer.setVisibility(View.GONE);
                } else {
                    tv_customer.setTextColor(mContext.getResources().getColor(R.color.c39));
                }
                break;
            case 4:
                tv_customer.setVisibility(View.GONE);
                break;
        }
        // The label is set after the switch for every status, including statuses that hid the
        // button.
        tv_customer.setText(autoRefundStatus.contents.customerService.text);

        return itemView;
    }

    /**
     * Adds one row per order detail entry to the container, spaced 5 dp apart.
     */
    private View getOrderDetailView(final AutoRefundDetail autoRefundDetail) {
        if (autoRefundDetail == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_6, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dip2px(mContext, 10);
        lp.rightMargin = DensityUtil.dip2px(mContext, 10);
        lp.topMargin = DensityUtil.dip2px(mContext, 10);
        lp.bottomMargin = DensityUtil.dip2px(mContext, 10);
        LinearLayout ll_container = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        ll_container.setLayoutParams(lp);
        final List<RefundInfo.OrderDetail> reserveInfoList = autoRefundDetail.contents.orderDetail;
        // With no entries the layout is returned untouched, so whatever children it defines stay
        // visible. Clearing happens only once there is something to add.
        if (reserveInfoList == null || reserveInfoList.size() <= 0) {
            return itemView;
        }
        ll_container.removeAllViews();
        for (int i = 0; i < reserveInfoList.size(); i++) {
            RefundInfo.OrderDetail reserveInfo = reserveInfoList.get(i);
            // Type 1 needs at least one info item and shows only the first; type 2 needs at least
            // two and shows the first two. Entries that are short, or of any other type, are
            // skipped.
            if (reserveInfo.type == 1) {
                if (reserveInfo.info == null || reserveInfo.info.size() < 1) {
                    continue;
                }
                View reserveItemView = inflater.inflate(R.layout.accept_order_single_item, null);
                TextView textTitle = (TextView) reserveItemView.findViewById(R.id.tv_title);
                TextView textContent = (TextView) reserveItemView.findViewById(R.id.tv_content);
                textTitle.setText(reserveInfo.info.get(0).title);
                textContent.setText(reserveInfo.info.get(0).content);
                LinearLayout.LayoutParams lpz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpz.topMargin = DensityUtil.dip2px(mContext, 5);
                reserveItemView.setLayoutParams(lpz);
                ll_container.addView(reserveItemView);
            } else {
                if (reserveInfo.type == 2) {
                    if (reserveInfo.info == null || reserveInfo.info.size() < 2) {
                        continue;
                    }
                    View reserveItemView = inflater.inflate(R.layout.accept_order_two_item, null);
                    LinearLayout ll_one = (LinearLayout) reserveItemView.findViewById(R.id.ll_one);
                    TextView textTitle = (TextView) reserveItemView.findViewById(R.id.tv_title);
                    TextView textContent = (TextView) reserveItemView.findViewById(R.id.tv_content);
                    // A half is hidden only when both its title and content are empty. If just one
                    // is empty, the half stays visible with that text blank.
                    if (StringUtils.isEmpty(reserveInfo.info.get(0).title) && StringUtils.isEmpty(reserveInfo.info.get(0).content)) {
                        ll_one.setVisibility(View.GONE);
                    } else {
                        textTitle.setText(reserveInfo.info.get(0).title);
                        textContent.setText(reserveInfo.info.get(0).content);

                    }
                    LinearLayout ll_two = (LinearLayout) reserveItemView.findViewById(R.id.ll_two);
                    TextView textTitle1 = (TextView) reserveItemView.findViewById(R.id.tv_title1);
                    TextView textContent1 = (TextView) reserveItemView.findViewById(R.id.tv_content1);
                    if (StringUtils.isEmpty(reserveInfo.info.get(1).title) && StringUtils.isEmpty(reserveInfo.info.get(1).content)) {
                        ll_two.setVisibility(View.GONE);
                    } else {
                        textTitle1.setText(reserveInfo.info.get(1).title);
                        textContent1.setText(reserveInfo.info.get(1).content);
                    }
                    LinearLayout.LayoutParams lpz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpz.topMargin = DensityUtil.dip2px(mContext, 5);
                    reserveItemView.setLayoutParams(lpz);
                    ll_container.addView(reserveItemView);
                }
            }
        }

        return itemView;
    }

    /**
     * Shows contents.title and a countdown to contents.expireTime, then applies contents.align to
     * the title.
     */
    private View getRefundTimeUserView(final AutoRefundTimeUser autoRefundTimeUser) {
        if (autoRefundTimeUser == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_8, null);
        LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        bg.setBackgroundColor(Color.parseColor("#" + autoRefundTimeUser.attr.bgColor));
        final TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        final TextView tv_expire_time = (TextView) itemView.findViewById(R.id.tv_expire_time);
        tv_title.setText(autoRefundTimeUser.contents.title);
        tv_expire_time.setTextColor(mContext.getResources().getColor(R.color.cor7));
        // expireTime is an int of seconds; multiplying by 1000L makes the product a long, so
        // values around 1.7 billion do not overflow int.
        long expireTime = autoRefundTimeUser.contents.expireTime * 1000L;
        long currentTime = System.currentTimeMillis();
        long countDownTime = expireTime - currentTime;
        // With 1000 ms or less remaining, no timer starts and the text shows zero directly. For
        // example, expiry 800 ms from now is shown as zero at once, and expiry 5000 ms away starts
        // a timer ticking every second.
        if (countDownTime > 1000) {
            // This instance-wide field is set to the full span and copied into the timer's own
            // counter, which is reduced by 1000 on each tick. Once it drops below 1000, the tick
            // cancels that timer.
            mCountDownMillions = countDownTime;
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                private long mLeft = mCountDownMillions;

                @Override
                public void onTick(long millisUntilFinished) {
                    // For a span of 3500 ms, mLeft goes 3500, 2500, 1500, 500 across ticks, and
                    // the next tick with mLeft at 500 cancels.
                    if (mLeft < 1000) {
                        cancel();
                    }else {
                        mLeft -= 1000;
                        // The label is recomputed from the expiry seconds and the current time on
                        // each tick, rather than from mLeft or millisUntilFinished.
                        String time = DateUtil.getDiffMinute(autoRefundTimeUser.contents.expireTime, System.currentTimeMillis());
                        tv_expire_time.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    tv_expire_time.setText("0秒");
                }
            };
            countDownTimer.start();
            // Registered after start, so the timer is tied to this item view's detach from the
            // window.
            cancelOnDetach(itemView, countDownTimer);
        } else {
            tv_expire_time.setText("0秒");
        }
        // Alignment here moves the title; the countdown text keeps the layout's placement.
        switch (autoRefundTimeUser.contents.align) {
            case 1:
                LinearLayout.LayoutParams lp = getLinearLayoutParams();
                lp.gravity = Gravity.CENTER;
                tv_title.setLayoutParams(lp);
                break;
            case 2:
                LinearLayout.LayoutParams lpx = getLinearLayoutParams();
                lpx.leftMargin = AutoLayoutUtils.getRealWith(autoRefundTimeUser.contents.alignSpace);
                lpx.gravity = Gravity.LEFT;
                tv_title.setLayoutParams(lpx);
                break;
            case 3:
                LinearLayout.LayoutParams lpz = getLinearLayoutParams();
                lpz.rightMargin = AutoLayoutUtils.getRealWith(autoRefundTimeUser.contents.alignSpace);
                lpz.gravity = Gravity.RIGHT;
                tv_title.setLayoutParams(lpz);
                break;
        }
        return itemView;
    }

    /**
     * Builds the same title and countdown as getRefundTimeUserView from a different layout, but
     * contents.align here positions the countdown text instead of the title.
     */
    private View getRefundTimeView(final AutoRefundTime autoRefundTime) {
        if (autoRefundTime == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_9, null);
        LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        bg.setBackgroundColor(Color.parseColor("#" + autoRefundTime.attr.bgColor));
        final TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        final TextView tv_expire_time = (TextView) itemView.findViewById(R.id.tv_expire_time);
        tv_title.setText(autoRefundTime.contents.title);
        tv_expire_time.setTextColor(mContext.getResources().getColor(R.color.cor7));
        // The same seconds-to-milliseconds step as in getRefundTimeUserView, with the 1000L
        // keeping the math in long.
        long expireTime = autoRefundTime.contents.expireTime * 1000L;
        long currentTime = System.currentTimeMillis();
        long countDownTime = expireTime - currentTime;
        if (countDownTime > 1000) {
            // This shares mCountDownMillions and countDownTimer with getRefundTimeUserView; each
            // timer counts down its own copy and cancels itself.
            mCountDownMillions = countDownTime;
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                private long mLeft = mCountDownMillions;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (mLeft < 1000) {
                        cancel();
                    }else {
                        mLeft -= 1000;
                        // Computes the label the same way as the cellType 8 countdown: from the
                        // expiry seconds and the current time.
                        tv_expire_time.setText(DateUtil.getDiffMinute(autoRefundTime.contents.expireTime, System.currentTimeMillis()));
                    }

                }

                @Override
                public void onFinish() {
                    tv_expire_time.setText("0秒");
                }
            };
            countDownTimer.start();
            cancelOnDetach(itemView, countDownTimer);
        } else {
            tv_expire_time.setText("0秒");
        }
        // Any align other than 1, 2 or 3 leaves the countdown text where the layout puts it.
        switch (autoRefundTime.contents.align) {
            case 1:
                LinearLayout.LayoutParams lp = getLinearLayoutParams();
                lp.gravity = Gravity.CENTER;
                tv_expire_time.setLayoutParams(lp);
                break;
            case 2:
                LinearLayout.LayoutParams lpx = getLinearLayoutParams();
                lpx.leftMargin = AutoLayoutUtils.getRealWith(autoRefundTime.contents.alignSpace);
                lpx.gravity = Gravity.LEFT;
                tv_expire_time.setLayoutParams(lpx);
                break;
            case 3:
                LinearLayout.LayoutParams lpz = getLinearLayoutParams();
                lpz.rightMargin = AutoLayoutUtils.getRealWith(autoRefundTime.contents.alignSpace);
                lpz.gravity = Gravity.RIGHT;
                tv_expire_time.setLayoutParams(lpz);
                break;
        }
        return itemView;
    }

    /**
     * The nickname is always set. The avatar is loaded through ImageLoaderUtils only when its URL
     * is non-empty, otherwise it keeps the layout's image.
     */
    private View getRefundUserView(final AutoRefundUser refundUser) {
        if (refundUser == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_4, null);
        LinearLayout.LayoutParams layoutParams = getLinearLayoutParams();
        layoutParams.topMargin = DensityUtil.dip2px(mContext, 10);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10);
        LinearLayout ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        // The background view wraps its content and gets 10 dp above and below.
        ll_bg.setLayoutParams(layoutParams);
        ll_bg.setBackgroundColor(Color.parseColor("#" + refundUser.attr.bgColor));
        RoundImageView riv_icon = (RoundImageView) itemView.findViewById(R.id.riv_icon);
        TextView tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
        tv_nick.setText(refundUser.contents.nickName);
        if (!StringUtils.isEmpty(refundUser.contents.avatar)) {
            ImageLoaderUtils.getImageLoaderUtils().displayImage(refundUser.contents.avatar, riv_icon, ImageLoaderUtils.getDisplayImageOptions());
        }
        // Alignment applies to the avatar only; the nickname keeps its layout position.
        switch (refundUser.contents.align) {
            case 1:
                LinearLayout.LayoutParams lp = getLinearLayoutParams();
                lp.gravity = Gravity.CENTER;
                riv_icon.setLayoutParams(lp);
                break;
            case 2:
                LinearLayout.LayoutParams lpx = getLinearLayoutParams();
                lpx.leftMargin = AutoLayoutUtils.getRealWith(refundUser.contents.alignSpace);
                lpx.gravity = Gravity.LEFT;
                riv_icon.setLayoutParams(lpx);
                break;
            case 3:
                LinearLayout.LayoutParams lpz = getLinearLayoutParams();
                lpz.rightMargin = AutoLayoutUtils.getRealWith(refundUser.contents.alignSpace);
                lpz.gravity = Gravity.RIGHT;
                riv_icon.setLayoutParams(lpz);
                break;
        }
        return itemView;
    }

    /**
     * Shows contents.images in a grid. Tapping an image opens ImagePagerActivity with the full
     * list of originals, starting at the tapped position.
     */
    private View getRefundImgView(final AutoRefundImg autoRefundImg) {
        if (autoRefundImg == null) {
            return null;
        }
        final View itemView = inflater.inflate(R.layout.auto_view_7, null);
        LinearLayout.LayoutParams layoutParams = getLinearLayoutParams();
        LinearLayout ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        ll_bg.setLayoutParams(layoutParams);
        ll_bg.setBackgroundColor(Color.parseColor("#" + autoRefundImg.attr.bgColor));
        NoScrollGridView photo_gridview = (NoScrollGridView) itemView.findViewById(R.id.photo_gridview);
        final GridViewAdapter adapter = new GridViewAdapter(mContext);
        photo_gridview.setAdapter(adapter);
        // The adapter receives the raw URL list, which may be null when no images were sent.
        adapter.setmList(autoRefundImg.contents.images);
        adapter.notifyDataSetChanged();
        // Built in the same order as images, so a grid position picks the matching entry. When
        // images is null the list stays empty.
        final List<ImageItem> imageItemList = new ArrayList<>();
        if (autoRefundImg.contents.images != null) {
            for (int i = 0; i < autoRefundImg.contents.images.size(); i++) {
                String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(autoRefundImg.contents.images.get(i));
                // The middle URL asks ImageUtil for a 500 size variant; the thumbnail uses its
                // large avatar variant.
                String middleImageUrl = ImageUtil.makeAvatarImageUrl(autoRefundImg.contents.images.get(i), 500);
                String originImageUrl = autoRefundImg.contents.images.get(i);
                ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
                imageItemList.add(imageItem);
            }
        }
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects the original URLs again on each tap, so the viewer always gets
                // full-size images.
                List<String> strings = new ArrayList<String>();
                for (int i = 0; i < imageItemList.size(); i++) {
                    strings.add(imageItemList.get(i).originImageUrl);
                }
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) strings)
                        .setPosition(position)
                        .setDownloadPath("pictureviewer")
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                        .build();
                ImagePagerActivity.startActivity(mContext, config);

            }
        });
        photo_gridview.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {

            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });

        // Every alignment keeps the grid full width with a 10 dp bottom margin; left and right add
        // alignSpace as a side margin. Other values keep the layout's params.
        switch (autoRefundImg.contents.align) {
            case 1:
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.bottomMargin = DensityUtil.dip2px(mContext, 10);
                photo_gridview.setLayoutParams(lp);
                break;
            case 2:
                LinearLayout.LayoutParams lpx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpx.leftMargin = AutoLayoutUtils.getRealWith(autoRefundImg.contents.alignSpace);
                lpx.gravity = Gravity.LEFT;
                lpx.bottomMargin = DensityUtil.dip2px(mContext, 10);
                photo_gridview.setLayoutParams(lpx);
                break;
            case 3:
                LinearLayout.LayoutParams lpz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpz.rightMargin = AutoLayoutUtils.getRealWith(autoRefundImg.contents.alignSpace);
                lpz.gravity = Gravity.RIGHT;
                lpz.bottomMargin = DensityUtil.dip2px(mContext, 10);
                photo_gridview.setLayoutParams(lpz);
                break;
        }

        return itemView;
    }

    /**
     * Stops the cell's countdown once the cell leaves the window: the page removes its cells when
     * it is rebuilt and when it closes, and never attaches them again.
     */
    private void cancelOnDetach(View itemView, final CountDownTimer timer) {
        // The attach callback does nothing, so a timer cancelled by a detach is not restarted if
        // the same view is attached again.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
            }
        });
    }
}
