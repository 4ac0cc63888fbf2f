/*
 * Builds an auto-scrolling image carousel from an inflated layout: a pager of image views, one per
 * banner entry, plus a row of index dots. Callers take the view from getBannerView and feed it
 * through updateBanner, which refills adList in place, rebuilds the image views and dots, and
 * shows or hides the content while notifying the hidden-changed listener. When auto-scroll is on,
 * a single-thread scheduled executor runs ScrollTask, which advances currentItem and posts a
 * message to InnerHandler, which moves the pager on the handler's thread. Swipes write the new
 * page back into currentItem, both sides locking on the pager object. stopBanner, resumeBanner and
 * destoryBanner shut down or recreate the executor.
 */
package wang.kaihei.app.reborn.view.account.component;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.BannerViewPager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;

/**
 * The activity is held only weakly, so the view-building steps check mActivity before using it and
 * skip work once it is gone.
 */
public class BannerProcessor {
    // 滚动图片
    private BannerViewPager adViewPager;

    // 广告项对象
    private List<BannerDataModel> adList;

    // 广告项图片对象
    private List<ImageView> imageViews;

    // 图片滚动当前图片下标
    private int currentItem = 0;

    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;

    // 广告适配器
    private MyAdapter mAdapter;

    // 切换当前显示的图片
    private InnerHandler handler = new InnerHandler(this);

    // 标识轮播控件的索引小圆点
    private List<ImageView> slidePointList;

    private OnBannerHiddenChangedListener onBannerHiddenChangedListener;

    // 持有轮播图布局对象
    private View mBannerView;

    private View.OnClickListener adClick;

    private RelativeLayout rlContentWrapper;

    private WeakReference<BaseActivity> mActivity;

    /**
     * Screen width from the application, used as the width of every banner image view.
     */
    private Integer pictureWidth;

    private LinearLayout slideIndexWrapper;

    private LinearLayout slideIndexRootWrapper;

    private TextView tvDescription;

    private String description;

    /**
     * Boxed flag read by init; a null passed to the constructor would throw when it is unboxed
     * there.
     */
    private Boolean isNeedAutoScroll = true;

    public BannerProcessor(BaseActivity activity) {
        // Defaults to auto-scrolling with no description, which leaves the description text
        // invisible.
        this(activity, true, null);
    }

    public BannerProcessor(BaseActivity activity, Boolean isNeedAutoScroll, String description) {
        // The list is created before init because initAdData hands this same instance to the
        // adapter; updateBanner later clears and refills it, so the adapter sees new data without
        // being replaced.
        adList = new ArrayList<BannerDataModel>();

        mActivity = new WeakReference<BaseActivity>(activity);

        pictureWidth = KaiheiApplication.getInstance().getScreenWidth();

        this.isNeedAutoScroll = isNeedAutoScroll;

        this.description = description;

        // Runs last because it reads isNeedAutoScroll and description, which are set just above.
        init();
    }

    private void init() {
        if (mActivity != null && mActivity.get() != null) {
            // Inflated with no parent; the caller attaches the view returned by getBannerView.
            mBannerView = mActivity.get().getLayoutInflater().inflate(R.layout.banner_item_layout, null);

            rlContentWrapper = (RelativeLayout) mBannerView.findViewById(R.id.rl_banner_content_wrapper);

            slideIndexWrapper = (LinearLayout) mBannerView.findViewById(R.id.ll_banner_slide_index_wrapper);

            slideIndexRootWrapper = (LinearLayout) mBannerView.findViewById(R.id.ll_banner_slide_index_root_wrapper);

            tvDescription = (TextView) mBannerView.findViewById(R.id.tv_banner_item_layout_description);
        }

        // Requires the activity to still be alive here, since initAdData looks up views inside
        // mBannerView.
        initAdData(mBannerView);

        // 需要自动滚动时才启动后台线程
        if (isNeedAutoScroll) {
            // The executor and timer exist only with auto-scroll on; otherwise
            // scheduledExecutorService stays null and initPoll, stopBanner and destoryBanner do
            // nothing.
            initBackgroundThread();

            initPoll();
        }
    }

    private void initAdData(View view) {
        imageViews = new ArrayList<ImageView>();

        mAdapter = new MyAdapter(adList);

        adViewPager = (BannerViewPager) view.findViewById(R.id.vp_banner_viewpager);

        adViewPager.setAdapter(mAdapter);

        // Keeps the dots and currentItem in step with manual swipes.
        adViewPager.addOnPageChangeListener(new MyPageChangeListener());

        // At construction adList is still empty, so this only clears the dot row; the loop body
        // does not run.
        addDynamicView();

        // INVISIBLE keeps the text's space in the layout, unlike GONE.
        if (TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.INVISIBLE);
        }
        else {
            tvDescription.setVisibility(View.VISIBLE);

            tvDescription.setText(description);
        }
    }

    /**
     * 多次添加View
     */
    private void addDynamicView() {
        if (imageViews == null) {
            imageViews = new ArrayList<ImageView>();
        }

        // 清除历史数据
        slidePointList = new ArrayList<ImageView>();

        // Dots are rebuilt from scratch on every call, so repeated updates never stack extra dots,
        // while image views below are reused by index.
        slideIndexWrapper.removeAllViews();

        final int pictureHeight = 0;

        // Every click listener captures this whole array, so the preview opens on the tapped index
        // with all addresses; listeners run only after the loop has filled it.
        final String[] imageUrls = new String[adList.size()];

        for (int i = 0; i < adList.size(); i++) {
            final int index = i;

            if (mActivity == null || mActivity.get() == null) {
                continue;
            }

            BannerDataModel bannerDataModel = adList.get(i);

            String url = "";
            if (adList != null && !adList.isEmpty()) {
                url = bannerDataModel.url;

                imageUrls[i] = url;
            }

            ImageView imageView = null;
            // Reuses the view already at this index and creates one only when the list grows past
            // earlier calls; a first update with 3 entries makes 3 views, a later one with 2
            // reuses the first two.
            if (imageViews.size() > i) {
                imageView = imageViews.get(i);
            }
            else {
                imageView = new ImageView(mActivity.get());

                imageView.setLayoutParams(new ViewGroup.LayoutParams(pictureWidth, pictureHeight));

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Placeholder stays until the loader delivers the image, or permanently for a new
                // view when the address is empty.
                imageView.setImageResource(R.drawable.default_img);

                imageViews.add(imageView);
            }

            // The tag lets a shared click listener find which entry was tapped from the view
            // alone.
            imageView.setTag(adList.get(i));

            // A preset shared listener takes precedence; without one, a tap opens the image
            // preview at this entry's index.
            if (adClick != null) {
                imageView.setOnClickListener(adClick);
            }
            else {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreviewActivity.showImagePreview(mActivity.get(), index, imageUrls);
                    }
                });
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.initOptions(-1, -1, false),
                    null);
            }

            // Dots appear only for more than one entry, with entry 0's dot starting selected; the
            // dot row's visibility is set on every pass, so one entry hides it.
            if (adList.size() > 1) {
                // 加小圆点，提示页面到哪了
                ImageView ivSlidePoint = createSlidePoint(i);

                // 小圆点入页面
                slideIndexWrapper.addView(ivSlidePoint);

                slidePointList.add(ivSlidePoint);

                slideIndexRootWrapper.setVisibility(View.VISIBLE);
            }
            else {
                slideIndexRootWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始任务
     */
    private void initPoll() {
        // Starts after two seconds and fires every three; with no executor nothing is scheduled.
        if (scheduledExecutorService != null) {
            // 延迟两秒后，每三秒钟切换一次图片显示
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * 初始化后台服务
     */
    private void initBackgroundThread() {
        // 定义一个服务生成器
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                // The executor keeps reusing this one thread for each tick of the schedule.
                Thread th = new Thread(r);

                // 设置最高线程级别
                th.setPriority(Thread.MAX_PRIORITY);

                return th;
            }
        });
    }

    /**
     * 获得广告对象 -- UI组件外部也可以获取
     */
    public View getBannerView() {
        // Null if the activity was already gone when init ran.
        return mBannerView;
    }

    /**
     * 更新BannerView
     */
    public void updateBanner(List<BannerDataModel> bannerList) {
        // 更新广告数据
        adList.clear();

        // With data, views must be rebuilt before notifyDataSetChanged because instantiateItem
        // reads imageViews by position and getItemPosition decides which pages are recreated.
        if (bannerList != null && bannerList.size() > 0) {
            adList.addAll(bannerList);

            addDynamicView();

            mAdapter.notifyDataSetChanged();

            rlContentWrapper.setVisibility(View.VISIBLE);

            if (onBannerHiddenChangedListener != null) {
                onBannerHiddenChangedListener.visible();
            }
        }
        else {
            // 没有数据则销毁
            destoryBanner();

            // An empty or null list stops the timer, collapses the content and reports the banner
            // hidden.
            rlContentWrapper.setVisibility(View.GONE);

            if (onBannerHiddenChangedListener != null) {
                onBannerHiddenChangedListener.invisible();
            }
        }
    }

    /**
     * Dot 0 gets the selected image with no margin; each later dot gets the normal image and a 5dp
     * left margin converted to pixels, spacing the dots 5dp apart.
     */
    private ImageView createSlidePoint(int pointIndex) {
        ImageView slideIndexImageView = new ImageView(mActivity.get());

        LinearLayout.LayoutParams slideIndexImageViewLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (pointIndex != 0) {
            slideIndexImageViewLayoutParams.leftMargin = CommonUtil.dip2px(mActivity.get(), 5.0F);

            slideIndexImageView.setImageResource(R.drawable.banner_slide_index_normal);
        }
        else {
            slideIndexImageView.setImageResource(R.drawable.banner_slide_index_select);
        }

        slideIndexImageView.setLayoutParams(slideIndexImageViewLayoutParams);

        return slideIndexImageView;
    }

    /**
     * 停止广告轮播
     */
    public void stopBanner() {
        // shutdownNow cancels the schedule and interrupts a running tick; a shut-down executor
        // cannot be reused, so only resumeBanner can restart scrolling.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()
            && !scheduledExecutorService.isTerminated()) {
            scheduledExecutorService.shutdownNow();
        }
    }

    /**
     * 重新开始广告轮播
     */
    public void resumeBanner() {
        // Always discards the current executor, then starts a fresh one only for more than one
        // entry, whatever auto-scroll setting was given at construction.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()
            && !scheduledExecutorService.isTerminated()) {
            scheduledExecutorService.shutdownNow();
        }

        // With zero or one entry no new timer is created, so a single image never scrolls.
        if (adList.size() > 1) {
            // 恢复后台服务
            initBackgroundThread();

            // 延迟两秒后，每三秒钟切换一次图片显示
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Nulling the field after shutdown makes the null checks in stopBanner and initPoll skip it
     * until resumeBanner creates a new executor.
     */
    public void destoryBanner() {
        // 停止切换
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }

        scheduledExecutorService = null;
    }

    /**
     * 处理内容信息数据变更
     */
    private void refreshContent(int position) {
        BannerDataModel model = adList.get(position);
    }

    /**
     * 利用线程池定时执行动画轮播
     */
    private class ScrollTask implements Runnable {

        public void run() {
            synchronized (adViewPager) {
                // Reads the count under the same lock that onPageSelected takes, so a swipe and a
                // tick cannot interleave their writes; with 3 entries and currentItem 2, (2 + 1) %
                // 3 gives 0 and wraps to the first page, while 0 entries posts nothing.
                int count = adList.size();
                if (count == 0) {
                    return;
                }

                // 计算下一个页面的索引
                currentItem = (currentItem + 1) % count;

                // 使用Handler发一个消息，在主线程切换页面
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    // 静态内部类，避免内存泄露
    private static class InnerHandler extends Handler {
        // 1.定义一个轻量级WeakReference
        private WeakReference<BannerProcessor> refActivity;

        // 2.创建构造函数
        public InnerHandler(BannerProcessor activity) {
            // A weak reference, so queued messages do not keep the processor alive.
            refActivity = new WeakReference<BannerProcessor>(activity);
        }

        // 3.接受消息并且处理消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Reads currentItem when the message is handled and does nothing once the processor
            // has been collected.
            if (refActivity != null && refActivity.get() != null) {
                // 得到BannerProcessor对象并切换页面
                refActivity.get().adViewPager.setCurrentItem(refActivity.get().currentItem);
            }
        }
    }

    /**
     * 设置相应的适配器
     */
    private class MyAdapter extends PagerAdapter {
        private List<BannerDataModel> mAdList;

        public MyAdapter(List<BannerDataModel> adList) {
            mAdList = adList;
        }

        @Override
        public int getCount() {
            return mAdList.size();
        }

        /*
         * 实例化View
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position p maps to imageViews[p]; addDynamicView has already made at least getCount
            // views when the pager asks.
            ImageView iv = imageViews.get(position);
            refreshContent(position);
            // Adds the same cached view each time; destroyItem removes it from the container so it
            // can be added again later.
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View) arg2);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the view itself, so identity is the match.
            return arg0 == arg1;
        }

        /**
         * Nothing is saved or restored across state changes.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Non-image keys, views not in the list (indexOf gives -1) and the view at index 0
            // return POSITION_NONE and are recreated after a data change; views at index 1 or
            // above keep the default answer.
            if (object == null || !(object instanceof ImageView)) {
                return POSITION_NONE;
            }

            if (imageViews.indexOf((ImageView) object) > 0) {
                return super.getItemPosition(object);
            }
            else {
                return POSITION_NONE;
            }
        }
    }

    /**
     * 页面改变事件监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        // 之前选中的“点”
        private int oldPosition = 0;

        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Resets every dot, then selects the current one; the bounds check matters because a
            // single entry has no dots.
            for (ImageView item : slidePointList) {
                item.setImageResource(R.drawable.banner_slide_index_normal);
            }

            if (position < slidePointList.size()) {
                slidePointList.get(position).setImageResource(R.drawable.banner_slide_index_select);
            }

            // 设置当前页面索引
            synchronized (adViewPager) {
                // The next tick advances from the page the user swiped to: on page 1 of 3, the
                // following tick selects 2.
                currentItem = position;
            }

            refreshContent(position);

            oldPosition = position;
        }
    }

    /**
     * Called only from updateBanner, after the content wrapper's visibility changes.
     */
    public interface OnBannerHiddenChangedListener {
        void invisible();

        void visible();
    }

    public void setOnBannerHiddenChangedListener(OnBannerHiddenChangedListener onBannerHiddenChangedListener) {
        this.onBannerHiddenChangedListener = onBannerHiddenChangedListener;
    }
}
