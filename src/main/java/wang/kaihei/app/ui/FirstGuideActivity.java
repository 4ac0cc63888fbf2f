/*
 * Shows a swipeable guide of full-screen images with dot indicators, and reveals register and
 * login actions on the last page. initWidget builds one ImageView per drawable in imageIdArray,
 * passes them to a pager adapter and listens for page changes. onPageSelected moves the selected
 * dot and toggles the bottom bar. Reaching the last page writes first_install as false to
 * preferences. Clicks handled in widgetClick open either registration or login.
 */
package wang.kaihei.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.user.LoginActivity;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class FirstGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The page count throughout this class comes from this array's length, which keeps the pages,
     * the dots and the last-page check in step.
     */
    private static final int imageIdArray[];

    static {
        imageIdArray = new int[]{
                R.drawable.first_guide_01,
                R.drawable.first_guide_02,
                R.drawable.first_guide_03};
    }

    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    @Bind(R.id.layout_intro_bottom)
    public LinearLayout layoutIntroBottom;
    @Bind(R.id.text_register)
    public TextView textRegister;
    @Bind(R.id.text_login)
    public TextView textLogin;

    /**
     * Index of the dot currently marked selected; initDots sets it to 0.
     */
    private int currentIndex;
    private ImageView[] indicatorArray;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_app_intro);
        setImmerseLayout(this,findViewById(R.id.root));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This must run before the page listener is registered, because setCurDot reads
        // indicatorArray, which initDots fills.
        initView();
        List<View> views = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int pic : imageIdArray) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(pic);
            views.add(iv);
        }
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initDots();
        textRegister.setOnClickListener(this);
        textLogin.setOnClickListener(this);
    }

    private void initDots() {
        // The indicator layout needs at least one child per image, in page order; getChildAt
        // returns null past its end, and setSelected on that null would throw.
        LinearLayout layoutIndicator = (LinearLayout) findViewById(R.id.layout_indicator);
        indicatorArray = new ImageView[imageIdArray.length];
        for (int i = 0; i < imageIdArray.length; i++) {
            indicatorArray[i] = (ImageView) layoutIndicator.getChildAt(i);
            indicatorArray[i].setSelected(false);
            indicatorArray[i].setTag(i);
        }
        currentIndex = 0;
        // Page 0 starts selected to match the pager's initial page.
        indicatorArray[currentIndex].setSelected(true);
    }

    private void setCurDot(int positon) {
        // Out-of-range positions and reselecting the current page return early, so dot and bar
        // state change only on a real move.
        if (positon < 0 || positon > imageIdArray.length - 1 || currentIndex == positon) {
            return;
        }

        indicatorArray[positon].setSelected(true);
        indicatorArray[currentIndex].setSelected(false);
        currentIndex = positon;

        // With three images the last index is 2. Selecting page 2 shows the bar and enables both
        // buttons; going back to page 1 hides the bar and disables them. INVISIBLE keeps the bar's
        // space in the layout.
        if (currentIndex == imageIdArray.length - 1) {
            layoutIntroBottom.setVisibility(View.VISIBLE);
            textRegister.setClickable(true);
            textLogin.setClickable(true);
            // The flag is written as soon as the last page is reached, even if the user taps
            // neither register nor login.
            PreferenceHelper.write("first_install", false);
        }else{
            layoutIntroBottom.setVisibility(View.INVISIBLE);
            textRegister.setClickable(false);
            textLogin.setClickable(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        setCurDot(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.text_register:
                // Registration is opened and this screen finished directly; login goes through
                // IntentBuilder with isFinish set to true.
                UIHelper.showRegist(this);
                finish();
                break;
            case R.id.text_login:
                IntentBuilder
                        .create(this)
                        .isFinish(true)
                        .startActivity(LoginActivity.class);
                break;
        }
    }
}
