/*
 * A reusable title bar that inflates R.layout.common_title_bar, configures it from XML attributes,
 * and routes taps on its back image, left text, avatar, right image and right text to a
 * TitleBarListener. init() looks up every child view once and stores it in a field, and the
 * setters afterwards only change those stored views. Without a listener, only the back image acts,
 * by finishing a hosting BaseActivity. showTips() shows a tip banner sized from the status bar
 * height and hides its container when the banner's animation ends.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.framework.widget.TipRelativeLayout;

    /**
     * 文件描述：通用titleTitle
     */

    public class CommonTitleBar extends LinearLayout implements View.OnClickListener {
        /**
         * Read only in init(), from the styled attributes; they stay false and null when the bar
         * is built without attributes.
         */
        private boolean isShowLeftBtn, isShowAvator;
        private String titleText, rightText;
        private TextView textTitle, textRight,textLeft;
        private ImageView imageBack, imageAvator, imageRight;
        private int rightBtnResourceId;
        /**
         * Null until setTitleBarListener(); onClick checks for null before each use.
         */
        private TitleBarListener titleBarListener;
        private int titleWidth;
        private LinearLayout llTips;
        private View viewTitleSpilit;
        /**
         * Kept for showTips(), which needs it for the dp conversion and status bar lookup, and for
         * onClick(), which finishes it when it is a BaseActivity.
         */
        private Context context;

        public CommonTitleBar(Context context) {
            super(context);
            init(context, null);
        }

        public CommonTitleBar(Context context, AttributeSet attrs) {
            super(context, attrs);

            init(context, attrs);
        }
        public ImageView getImageAvator(){
            return  imageAvator;
        }

        private View tips;

        private LinearLayout layoutTitleBar;

        /**
         * Attributes are read first because the visibility and text choices below depend on them.
         * Indices are positions in R.styleable.CommonTitleBar: 2 is the title, 0 shows the back
         * image, 1 shows the avatar, 5 is the right text and 4 the right image resource.
         */
        private void init(Context context, AttributeSet attrs) {
            this.context=context;
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
                titleText = typedArray.getString(2);
                isShowLeftBtn = typedArray.getBoolean(0, false);
                isShowAvator = typedArray.getBoolean(1, false);
                rightText = typedArray.getString(5);
                // -1 is the default when no right image is given; the check further down hides
                // imageRight for it.
                rightBtnResourceId = typedArray.getResourceId(4, -1);
                typedArray.recycle();
            }

            // Inflated without a parent, so the layout root's own size params are dropped; the
            // MATCH_PARENT by WRAP_CONTENT params passed to addView below set its size instead.
            View titleLayout = LayoutInflater.from(context).inflate(R.layout.common_title_bar, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutTitleBar = (LinearLayout) titleLayout.findViewById(R.id.layout_title_bar);
            imageBack = (ImageView) titleLayout.findViewById(R.id.image_titlebar_back);
            imageAvator = (ImageView) titleLayout.findViewById(R.id.image_titlebar_avator);
            textTitle = (TextView) titleLayout.findViewById(R.id.text_titlebar_title);
            imageRight = (ImageView) titleLayout.findViewById(R.id.image_titlebar_right);
            textRight = (TextView) titleLayout.findViewById(R.id.text_titlebar_right);
            textLeft = (TextView) titleLayout.findViewById(R.id.text_titlebar_left);
            viewTitleSpilit = titleLayout.findViewById(R.id.view_title_spilit);
            llTips = (LinearLayout) titleLayout.findViewById(R.id.ll_tips);
            tips = titleLayout.findViewById(R.id.tips);

            imageBack.setVisibility(isShowLeftBtn ? VISIBLE : GONE);
            imageAvator.setVisibility(isShowAvator ? VISIBLE : GONE);
            textTitle.setText(titleText);
            // An empty or absent right text hides the view, so no blank clickable label remains.
            if (!TextUtils.isEmpty(rightText)) {
                textRight.setVisibility(VISIBLE);
                textRight.setText(rightText);
            } else {
                textRight.setVisibility(GONE);
            }
            if (rightBtnResourceId != -1) {
                imageRight.setVisibility(VISIBLE);
                imageRight.setImageResource(rightBtnResourceId);
            } else {
                imageRight.setVisibility(GONE);
            }
            addView(titleLayout, layoutParams);

            // All five clickable children share this view's onClick, which tells them apart by id.
            imageBack.setOnClickListener(this);
            imageAvator.setOnClickListener(this);
            imageRight.setOnClickListener(this);
            textRight.setOnClickListener(this);
            textLeft.setOnClickListener(this);
        }

        /**
         * 设置返回键按钮是否可见
         *
         * @param visible visible: VISIBLE, INVISIBLE and GONE
         */
        public void setLeftBtnVisible(int visible) {

            // Also hides the left text; this setter and setLeftTextVisible keep only one of the
            // two left-side views in use.
            imageBack.setVisibility(visible);
            textLeft.setVisibility(View.GONE);
        }
        /**
         * The back image is hidden, and the left text takes the given visibility, color and text.
         * A tap on it calls onClickBack but, unlike the back image, never finishes the activity by
         * default.
         */
        public void setLeftTextVisible(int visible,String leftText,int color) {
            imageBack.setVisibility(View.GONE);
            textLeft.setVisibility(visible);
            textLeft.setTextColor(color);
            textLeft.setText(leftText);
        }

        public void showTips(String stips) {
            // The tip height passed to setTitleHeight is the status bar height plus this offset,
            // e.g. a 60 px status bar with an offset of 144 px gives 204.
            int offset = DensityUtil.dip2px(context,48);
            llTips.setVisibility(VISIBLE);
            TextView textView = (TextView) tips.findViewById(R.id.tv_title);
            // Appending an empty string turns a null argument into the text "null" instead of
            // passing null to setText.
            textView.setText(stips+"");
            TipRelativeLayout tvTips = (TipRelativeLayout) tips.findViewById(R.id.rl_tips);
            tvTips.setTitleHeight(getStatusBarHeight(context) + offset);
            // The container is shown on each call and hidden only when the banner reports the end
            // of its animation.
            tvTips.setAnimationEnd(new TipRelativeLayout.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    llTips.setVisibility(GONE);
                }
            });
            tvTips.showTips();
        }

        /**
         * Looks up the platform dimension by name. getIdentifier returns 0 when it is not defined,
         * so the method returns 0 and showTips() then uses only the 48 dp offset.
         */
        public int getStatusBarHeight(Context context) {
            int result = 0;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        /**
         * 设置Avator是否可见
         *
         * @param visible visible: VISIBLE, INVISIBLE and GONE
         */
        public void setAvatorVisible(int visible) {
            imageAvator.setVisibility(visible);
        }

        /**
         * 设置中间title的文字
         *
         * @param title if title is null,Show nothing
         */
        public void setTitle(String title) {
            textTitle.setText(title);
        }

        /**
         * 设置右边ImageView是否可见
         *
         * @param visible visible: VISIBLE, INVISIBLE and GONE
         */
        public void setRightImageVisible(int visible) {
            imageRight.setVisibility(visible);
        }

        /**
         * 设置右边ImageView的图片
         *
         * @param ID drawable resource
         */
        public void setRightImageRes(int ID) {
            imageRight.setImageResource(ID);
        }

        /**
         * 设置左边的ImageView的图片
         *
         * @param ID drawable resource
         */
        public void setLeftImageRes(int ID) {
            imageBack.setImageResource(ID);
        }

        /**
         * 设置右边title的文字是否可见
         *
         * @param visible visible: VISIBLE, INVISIBLE and GONE
         */
        public void setRightTextVisible(int visible) {
            textRight.setVisibility(visible);
        }

        /**
         * 设置右边title的文字
         *
         * @param strBtn String
         */
        public void setRightTextStr(String strBtn) {
            textRight.setText(strBtn);
        }

        /**
         * 设置右边title的文字的颜色
         *
         * @param color color
         */
        public void setRightTextColor(int color) {
            textRight.setTextColor(color);
        }

        /**
         * 获取右边的文字
         */
        public String getRightTextStr() {
            return textRight.getText().toString();
        }

        /**
         * 设置右边TextView长按侦听
         */
        public void setRightTextLongClickListener(OnLongClickListener listener) {
            textRight.setOnLongClickListener(listener);
        }

        public void setTitleBarListener(TitleBarListener titleBarListener) {
            this.titleBarListener = titleBarListener;
        }

        @Override
        public void onClick(View view) {
            // Without a listener the back image finishes the host when the context is a
            // BaseActivity, and does nothing for any other context.
            if (view.getId() == R.id.image_titlebar_back) {
                if (titleBarListener != null) {
                    titleBarListener.onClickBack();
                } else {
                    if (context instanceof BaseActivity)
                        ((BaseActivity) context).finish();
                }
            } else if (view.getId() == R.id.image_titlebar_avator) {
                if (titleBarListener != null) {
                    titleBarListener.onClickAvator();
                }

            } else if (view.getId() == R.id.image_titlebar_right) {
                // The right image and the right text both call onClickRight, so a listener cannot
                // tell which was tapped.
                if (titleBarListener != null) {
                    titleBarListener.onClickRight();
                }
            } else if (view.getId() == R.id.text_titlebar_right) {
                if (titleBarListener != null) {
                    titleBarListener.onClickRight();
                }
            }
            else if (view.getId() == R.id.text_titlebar_left) {
                // Reports onClickBack like the back image, but has no finish fallback when no
                // listener is set.
                if (titleBarListener != null) {
                    titleBarListener.onClickBack();
                }
            }
        }

        public View getRightImageView() {
            return imageRight;
        }

        public TextView getTextRight() {
            return textRight;
        }

        /**
         * 设置背景为全白色
         */
        public void setWhiteBackground(){
            // Switches to a white bar with another back icon and recolored title and right text;
            // nothing in this class switches it back.
            layoutTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            imageBack.setImageResource(R.drawable.icon_back_orage);
            textTitle.setTextColor(getResources().getColor(R.color.cor1));
            textRight.setTextColor(getResources().getColor(R.color.cor5));
        }

        public void hiddenTitleSpilit() {
            viewTitleSpilit.setVisibility(View.GONE);
        }

        /**
         * onClickBack covers both the back image and the left text; onClickRight covers both
         * right-side controls.
         */
        public interface TitleBarListener {
            void onClickBack();

            void onClickAvator();

            void onClickRight();
        }

    }
