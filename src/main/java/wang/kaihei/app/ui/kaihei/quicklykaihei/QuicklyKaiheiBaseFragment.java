/*
 * Base class for the quick-play screens. Each subclass names its layout, and this class inflates
 * it, shows the current user's avatar and rotates the search icon. newInstance builds the next
 * screen from the server's status bean. It carries over, through a static field, the server id
 * that initWidget last read from arguments. startAnim and stopAnim share one animator reference,
 * and onDestroyView stops it.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiStatusBean;
import wang.kaihei.app.utils.ImageLoaderUtils;

/**
 * 快速开黑流程基类fragment
 */

public abstract class QuicklyKaiheiBaseFragment extends BaseFragment {
    public final static String TAG = QuicklyKaiheiBaseFragment.class.getSimpleName();
    public static final int KAIHEI_STATUS_HAS_RECORD_CREATE = 1;//1）派对已开启，但自己还未在派对里
    public static final int KAIHEI_STATUS_MATCHING = 2;//2）派对匹配中
    public static final int KAIHEI_STATUS_HAS_NOT_RECORD = 3;//3）无派队开黑记录
    public static final int KAIHEI_STATUS_HAS_RECORD_MATCH = 4;//4）自己正在派对里，结束后返回到开黑页面。
    @Bind(R.id.iv_search_anim) ImageView iv_search_anim;
    @Bind(R.id.civ_kaihei_room_list_fast_data_item_user_avatar) CircleImageView civ_user_avatar;
    /**
     * Because this field is static, the value read by any instance's initWidget is the one the
     * next newInstance call puts in its bundle.
     */
    private static int serverId;
    private ObjectAnimator searchAnimator;

    @Override protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    public abstract int getFragmentLayoutId();

    public static QuicklyKaiheiBaseFragment newInstance(@NonNull QuicklyKaiheiStatusBean quicklyKaiheiStatusBean) {
        // The state read here is discarded, and every status produces a WaitKaiheiFragment.
        quicklyKaiheiStatusBean.getState();
        String roomId = quicklyKaiheiStatusBean.getRoomId();
        long createTime = quicklyKaiheiStatusBean.getCreateTime();
        QuicklyKaiheiBaseFragment quicklyKaiheiBaseFragment;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putLong("createTime", createTime);
        bundle.putSerializable("kaiheiStatus", quicklyKaiheiStatusBean);
        bundle.putInt("serverId", serverId);
        quicklyKaiheiBaseFragment = new WaitKaiheiFragment();
        quicklyKaiheiBaseFragment.setArguments(bundle);
        return quicklyKaiheiBaseFragment;
    }

    @Override protected void initWidget(View parentView) {
        super.initWidget(parentView);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which overwrites the shared serverId with
            // 0.
            serverId = getArguments().getInt("serverId");
        }
        ImageLoaderUtils.getImageLoaderUtils().displayImage(KaiheiApplication.getInstance().getUserInfoDataModel().avatar, civ_user_avatar,
                ImageLoaderUtils.getDisplayImageOptions());
    }

    /** 启动搜索图标的旋转动画 */
    public void startAnim() {
        // Cancelling any running animator first stops repeated calls from stacking two rotations
        // on the same view.
        stopAnim();
        // One full turn every 2000 ms at constant speed. stopAnim cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_search_anim, "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        //这里一定要设置的重复执行次数为无线，因为如果是执行一次的话，这个动画就会停止。
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        searchAnimator = animator;
    }

    public void stopAnim() {
        if (searchAnimator != null) {
            searchAnimator.cancel();
            searchAnimator = null;
        }
    }

    @Override public void onDestroyView() {
        // Stopping before super lets the animator end while the icon view is still bound.
        stopAnim();
        super.onDestroyView();
    }
}
