package wang.kaihei.app.ui.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.mvpview.MvpTopicDetailView;
import com.umeng.common.ui.presenter.impl.TopicDetailPresenter;
import com.umeng.common.ui.widgets.TopicIndicator;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.base.BaseFragment;

public abstract class TopicDetailBaseFragment extends BaseFragment implements MvpTopicDetailView {

    protected TopicIndicator mIndicator;
    protected ViewPager mViewPager;
    protected FragmentPagerAdapter mAdapter;
    protected TopicDetailPresenter mPresenter;
    protected String[] mTitles = null;
    protected Topic mTopic;
    protected ToggleButton favouriteBtn;
    protected TextView titleTextView;
    protected View postBtn;

    protected boolean isClick = true;

    public TopicDetailBaseFragment() {
    }

    @Override
    public void setToggleButtonStatus(boolean status) {
        favouriteBtn.setClickable(true);
        favouriteBtn.setChecked(status);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResFinder.getId("umeng_comm_title_back_btn")) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mTopic", mTopic);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTopic = savedInstanceState.getParcelable("mTopic");
        }
        super.onCreate(savedInstanceState);
    }

    protected void initView(View rootView) {
        mIndicator = (TopicIndicator) rootView.findViewById(ResFinder.getId("indicator"));
        mIndicator.setVisibility(View.GONE);
        mViewPager = (ViewPager) rootView.findViewById(ResFinder.getId("viewPager"));
        mIndicator.setTabItemTitles(mTitles);
        mIndicator.setVisibleTabCount(mTitles.length);
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int pos) {
                return getFragment(pos);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0); // init first
        initTitle(rootView);
    }

    protected void initTitle(View rootView) {
        titleTextView = (TextView) rootView.findViewById(ResFinder.getId("umeng_comm_title_tv"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        favouriteBtn = (ToggleButton) rootView.findViewById(ResFinder.getId("umeng_comm_favourite_btn"));
        favouriteBtn.setVisibility(View.GONE);
        postBtn = rootView.findViewById(ResFinder.getId("umeng_comm_post_btn"));
        postBtn.setVisibility(View.GONE);
        setTopicStatus();
        mPresenter.SetFavouriteButton(favouriteBtn);
        postBtn.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                gotoPostFeedActivity();
            }
        });
        mIndicator.SetIndictorClick(new IndicatorListerner());

    }

    protected abstract Fragment getFragment(int pos);

    protected abstract int getLayout();

    protected abstract void gotoPostFeedActivity();

    protected void setTopicStatus() {
        String id = CommConfig.getConfig().loginedUser.id;

        if (TextUtils.isEmpty(id)) {
            Log.d("###", "### user dont login...");
        } else {
            if (mTopic != null) {
                com.umeng.comm.core.utils.Log.d("topic", "is focused" + mTopic.isFocused);
                favouriteBtn.setChecked(mTopic.isFocused);
            }

        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = new TopicDetailPresenter(getActivity(), this);

        View rootView = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null)
            mTopic = getArguments().getParcelable("topic");
        // Topic may recycle by system , use global
        if (mTopic == null) {
            mTopic = KaiheiApplication.getInstance().topic;
        }
        initTitles();

        initView(rootView);
        mPresenter.onCreate(savedInstanceState);

        return rootView;
    }


    protected abstract void initTitles();

    protected class IndicatorListerner implements TopicIndicator.IndicatorListener {
        @Override
        public void SetItemClick() {
            int cCount = mIndicator.getChildCount();
            for (int i = 0; i < cCount; i++) {
                int j = i;
                View view = mIndicator.getChildAt(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(j);

                    }
                });
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }

}
