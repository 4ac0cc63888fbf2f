/*
 * Compound row that inflates a fixed layout into itself and shows one user's avatar, sex badge,
 * name, rating, power text, location, a right-hand refund button and an expired marker. Layout
 * attributes decide at inflation whether the button, rating and power text show; setters fill in
 * content or change visibility later. Views are bound in init, rebound on each attach and unbound
 * on detach, so setters work only while bound.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;

public class OrderUserItem extends LinearLayout {


    @Bind(R.id.civ_kaihei_room_list_fast_data_item_user_avatar)
    CircleImageView civUserAvatar;
    @Bind(R.id.civ_user_sex)
    CircleImageView civUserSex;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.spa_rating)
    RatingBar spaRating;
    @Bind(R.id.tv_user_power)
    TextView tvUserPower;
    @Bind(R.id.tv_user_location)
    TextView tvUserLocation;
    @Bind(R.id.tv_user_refund)
    TextView tvUserRefund;
    @Bind(R.id.iv_order_expired)
    ImageView ivOrderExpired;

    public OrderUserItem(Context context) {
        this(context, null);
    }

    public OrderUserItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderUserItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout as children and returns this, so the
        // bind below searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_order_user_item, this);
        ButterKnife.bind(this, view);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.OrderUserItem);
        // Booleans are read by index into the OrderUserItem styleable, so this order must match
        // the attribute order declared there. Each defaults to false, which leaves that view GONE
        // when the attribute is absent.
        boolean isNeedRightButton = typedArray.getBoolean(0, false);
        boolean isNeedRating = typedArray.getBoolean(1, false);
        boolean isNeedPower = typedArray.getBoolean(2, false);
        typedArray.getBoolean(3, false);

        tvUserRefund.setVisibility(isNeedRightButton ? VISIBLE : GONE);
        spaRating.setVisibility(isNeedRating ? VISIBLE : GONE);
        tvUserPower.setVisibility(isNeedPower ? VISIBLE : GONE);

        typedArray.recycle();
    }

    /**
     * Zeroes left margins that only fit as a gap after a visible neighbour. With the rating gone,
     * the power text loses its margin; with both rating and power gone, the location loses its
     * margin too. Margins are only ever set to zero here, so showing a view again does not bring a
     * margin back.
     */
    private void checkView() {
        if (spaRating.getVisibility() == GONE) {
            // The cast relies on these views sitting directly in a LinearLayout; any other parent
            // type throws ClassCastException.
            LinearLayout.LayoutParams params = (LayoutParams) tvUserPower.getLayoutParams();
            params.leftMargin = 0;
            tvUserPower.setLayoutParams(params);
        }
        if (tvUserPower.getVisibility() == GONE && spaRating.getVisibility() == GONE) {
            LinearLayout.LayoutParams params = (LayoutParams) tvUserLocation.getLayoutParams();
            params.leftMargin = 0;
            tvUserLocation.setLayoutParams(params);
        }
    }

    public void setUserAvatar(String url) {
        String newPic = ImageUtil.makeLargeAvatarImageUrl(url);
        ImageLoaderUtils.getImageLoaderUtils().displayImage(newPic, civUserAvatar);
    }

    public void setUserSex(int sex) {
        // Only 0 selects the female badge; any other value, such as 1 or -1, shows the male badge.
        int sexRes = sex == 0 ? R.drawable.bg_sex_female : R.drawable.bg_sex_male;
        civUserSex.setImageResource(sexRes);
    }

    public void setUsername(String name) {
        tvUserName.setText(name);
    }

    public void setSpaRating(float rating) {
        spaRating.setRating(rating);
    }

    public void setUserPower(String power) {
        tvUserPower.setText(power);
    }

    public void setUserLocation(String location) {
        tvUserLocation.setText(location);
    }

    public void setRefundText(String text) {
        tvUserRefund.setText(text);
    }

    public void setonRefundClickListerner(OnClickListener onClickListener) {
        tvUserRefund.setOnClickListener(onClickListener);
    }

    public void setIsExpired(boolean isExpired) {
        ivOrderExpired.setVisibility(isExpired ? VISIBLE : GONE);
    }

    public void setIsNeedRightBtn(boolean isNeed) {
        tvUserRefund.setVisibility(isNeed ? VISIBLE : GONE);
    }

    /**
     * Unlike the attribute path in init, these setters run checkView, so margins are adjusted only
     * when visibility changes at runtime.
     */
    public void setIsNeedRating(boolean isNeed) {
        spaRating.setVisibility(isNeed ? VISIBLE : GONE);
        checkView();
    }

    public void setIsNeedPower(boolean isNeed) {
        tvUserPower.setVisibility(isNeed ? VISIBLE : GONE);
        checkView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-finds the child views after a detach has nulled them. On the first attach this
        // repeats the binding already done in init.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls every bound field until the view is attached again, so a setter called
        // while the view is out of the window throws NullPointerException.
        ButterKnife.unbind(this);
    }
}
