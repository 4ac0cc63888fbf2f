/*
 * Builds a horizontally scrolling strip of eight tab labels above a ViewPager of player pages, and
 * keeps the two in step. Tapping a label or swiping selects a page. onPageSelected then scrolls
 * the strip, slides an indicator TextView under the chosen label, and logs an analytics event for
 * that index. The new label's highlight is applied later through mHandler, which reads mCurIndex,
 * the state shared between resetTypeTab and the handler. mAnimTVWidth must be computed before the
 * labels are added, because it sizes the labels, the indicator and each animation step. EventBus
 * registration spans initWidget to onDestroyView.
 */
package wang.kaihei.app.ui.kaihei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.event.HomePageMsgEvent;
import wang.kaihei.app.event.NewKaiheiNotifyEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.kaihei.KaiheiFirstBaseFragment;
import wang.kaihei.app.reborn.widget.HorizontalScrollviewForScrollListener;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.adapter.PlayersAdapter;
import wang.kaihei.app.utils.UmengStasticsUtil;

/**
 * 玩家列表
 */
public class PlayersFragment extends BaseFragment {
    
    @Bind(R.id.player_type_scrollview) HorizontalScrollviewForScrollListener mTypeScrollview;
    @Bind(R.id.layout_tab) LinearLayout mLayotuTab;
    @Bind(R.id.type_anim_tv) TextView mTextTypeAnim;
    @Bind(R.id.players_viewpager) ViewPager mViewPager;
    @Bind(R.id.image_titlebar_more) ImageView ivTabMore;
    
    /**
     * Set once in initWidget. It serves as each label's width and as the indicator's step, so
     * label i begins at i * mAnimTVWidth.
     */
    int mAnimTVWidth = 0;//动画TextView宽度
    /**
     * Still holds the previous page while resetTypeTab builds its animation, which uses it as the
     * start x. It is overwritten only at the end of that method.
     */
    private int mCurIndex;// 当前页面索引
    
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_players, container, false);
    }
    
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Paired with unregister in onDestroyView, so HomePageMsgEvent is delivered only between
        // those two calls.
        EventBus.getDefault().register(this);
        //动态计算Indicator的宽度，减去左右边距
        int width = KaiheiApplication.getInstance().getScreenWidth();
        // Six labels fill the width between the margins, and the rest overflow into the scrollable
        // area. For example, with a width of 1080 px and a 16 px margin, (1080 - 32) / 6 = 174 px
        // after integer division.
        mAnimTVWidth = (width - getResources().getDimensionPixelSize(R.dimen.layout_margin_default) * 2) / 6;
        // Call order fixes each label's index. Label i selects page i through the click listeners
        // below, and the same indices pick the events in staticPlayerType. Only the first label
        // starts highlighted, matching the initial mCurIndex of 0.
        addPagerIndicator("活跃", true);
        addPagerIndicator("大神", false);
        addPagerIndicator("妹子", false);
        addPagerIndicator("上单", false);
        addPagerIndicator("中单", false);
        addPagerIndicator("打野", false);
        addPagerIndicator("辅助", false);
        addPagerIndicator("ADC", false);
        
        // Same width as one label, so each translation step lands exactly under a label.
        mTextTypeAnim.setWidth(mAnimTVWidth);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        // The limit equals the label count (eight), so once created, every page fragment is kept
        // instead of being recreated on swipe.
        mViewPager.setOffscreenPageLimit(mLayotuTab.getChildCount());
        mViewPager.setAdapter(new PlayersAdapter(getChildFragmentManager()));
        for (int i = 0; i < mLayotuTab.getChildCount(); i++) {
            // Copied into a final local so each anonymous listener captures its own index rather
            // than the loop variable.
            final int index = i;
            TextView textChild = (TextView) mLayotuTab.getChildAt(i);
            textChild.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
        }
        // The title bar back button goes through onBackPressed, which hands the action to the
        // parent fragment.
        parentView.findViewById(R.id.image_titlebar_back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        // Hides the "more" image once the strip reaches its right end and shows it otherwise,
        // signalling that further labels lie off-screen.
        mTypeScrollview.setOnScrollListener(new HorizontalScrollviewForScrollListener.OnScrollListener() {
            
            @Override
            public void hasRreachedRight(Boolean reached) {
                if (reached) {
                    ivTabMore.setVisibility(View.GONE);
                } else {
                    ivTabMore.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * Description 初始化Tab
     * 
     * @param title
     * @param isCurrent
     */
    private void addPagerIndicator(String title, boolean isCurrent) {
        // Uses mAnimTVWidth, so this must run after that field is set. Orange marks the selected
        // label and grey the rest, the same pair the handler applies on later selections.
        TextView textViewRecommend = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParamsRecommend = new LinearLayout.LayoutParams(mAnimTVWidth,
                getResources().getDimensionPixelOffset(R.dimen.actionbar_height));
        textViewRecommend.setLayoutParams(layoutParamsRecommend);
        textViewRecommend.setGravity(Gravity.CENTER);
        textViewRecommend.setText(title);
        textViewRecommend.setTextSize(14);
        if (isCurrent)
            textViewRecommend.setTextColor(getResources().getColor(R.color.color_ff931e));
        else
            textViewRecommend.setTextColor(getResources().getColor(R.color.color_666666));
        mLayotuTab.addView(textViewRecommend);
    }
    
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.iv_kaihei_setting:
            UIHelper.showKaiheiSetting(getActivity());
            break;
        
        default:
            break;
        }
    }
    
    /**
     * Description 重置Indicator状态
     * 
     * @param position
     */
    private void resetTypeTab(int position) {
        //调整标签ScorllView位置
        if (position >= 5)
            mTypeScrollview.smoothScrollTo(mLayotuTab.getMeasuredWidth(), 0);
        else
            mTypeScrollview.smoothScrollTo(0, 0);
        
        // Before this step, pages 5 and up scroll the strip to its right end (smoothScrollTo
        // clamps to the maximum), and lower pages scroll back to the start. The x values are
        // offsets from the indicator's laid-out position, e.g. going from page 1 to page 3 at 174
        // px moves from 174 to 522. setFillAfter keeps it at the end offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(mAnimTVWidth * mCurIndex, mAnimTVWidth * position, 0f, 0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                // Recoloring is queued on mHandler instead of done here. The message is handled
                // after resetTypeTab has stored the new position in mCurIndex, so the newly
                // selected label gets the highlight.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mTextTypeAnim.setAnimation(translateAnimation);
        translateAnimation.start();
        mTextTypeAnim.setVisibility(View.GONE);
        mTextTypeAnim.setVisibility(View.VISIBLE);
        // Assigned last so the animation built above starts from the previous index.
        mCurIndex = position;
    }
    
    /**
     * Description 统计玩家类型被点击次数
     * 
     * @param position
     */
    private void staticPlayerType(int position) {
        // Each of the eight page indices logs its own analytics event with the basic parameters;
        // any other position logs nothing.
        switch (position) {
        case 0:
            MobclickAgent.onEvent(getActivity(), "clickPlayerTuiJian",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 1:
            MobclickAgent.onEvent(getActivity(), "clickPlayerDaShen",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 2:
            MobclickAgent.onEvent(getActivity(), "clickPlayerMeiZi",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 3:
            MobclickAgent.onEvent(getActivity(), "clickPlayerShangDan",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 4:
            MobclickAgent.onEvent(getActivity(), "clickPlayerZhongDan",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 5:
            MobclickAgent.onEvent(getActivity(), "clickPlayerDaYe",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 6:
            MobclickAgent.onEvent(getActivity(), "clickPlayerFuZhu",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        case 7:
            MobclickAgent.onEvent(getActivity(), "clickPlayerADC",
                    UmengStasticsUtil.getBasicParams(getActivity()));
            break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initWidget.
        EventBus.getDefault().unregister(this);
    }
    
    @SuppressWarnings("unused")
    public void onEventMainThread(HomePageMsgEvent msgEvent) {
        // Replies to a HomePageMsgEvent with VISIBLE or GONE depending on whether this fragment is
        // visible. The onEventMainThread name makes EventBus deliver it on the main thread.
        NewKaiheiNotifyEvent kaiheiNotifyEvent = new NewKaiheiNotifyEvent();
        kaiheiNotifyEvent.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(kaiheiNotifyEvent);
    }
    
    @Override
    public boolean onBackPressed() {
        // Returns true only when a parent fragment exists and hideMakeFriendView was called on it.
        // The cast expects any parent to be a KaiheiFirstBaseFragment.
        boolean result = false;
        KaiheiFirstBaseFragment fragment = (KaiheiFirstBaseFragment) getParentFragment();
        if (fragment != null) {
            fragment.hideMakeFriendView();
            result = true;
        }
        return result;
    }
    
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        
        @Override
        public void onPageSelected(int position) {
            // Runs both for swipes and for label taps made through setCurrentItem, so either path
            // moves the indicator and logs the event.
            resetTypeTab(position);
            staticPlayerType(position);
        }
    }
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled. It repaints every label, highlighting the one at
            // mCurIndex.
            switch (msg.what) {
            case 1:
                for (int i = 0; i < mLayotuTab.getChildCount(); i++) {
                    if (i == mCurIndex)
                        ((TextView) mLayotuTab.getChildAt(i)).setTextColor(getResources().getColor(R.color.color_ff931e));
                    else
                        ((TextView) mLayotuTab.getChildAt(i)).setTextColor(getResources().getColor(R.color.color_666666));
                }
                break;
            }
        }
    };
}
