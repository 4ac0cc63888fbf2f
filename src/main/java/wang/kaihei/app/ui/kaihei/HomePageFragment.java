/*
 * Shows a home page with two tabs, a room list and a player list, each held as a child fragment in
 * fl_fragment_container, plus a settings icon. After a restore, onActivityCreated picks up the
 * existing child fragments by their class names used as tags. initWidget creates any child that is
 * still missing, wires the click targets and shows the room list first. showFragment swaps the
 * container and updates tab selection and indicators, treating any fragment other than the room
 * list as the player tab.
 */
package wang.kaihei.app.ui.kaihei;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.FragmentUtils;

public class HomePageFragment extends BaseFragment {

    @Bind(R.id.tv_kaihei_lab)
    TextView textKaiheiTab;// 开黑房间tab

    @Bind(R.id.tv_player_lab)
    TextView textPlayTab;// 开黑玩家tab

    @Bind(R.id.iv_kaihei_setting)
    ImageView imageKaiheiSetting;// 开黑设置

    @Bind(R.id.indicator_kaihei)
    View indicatorKaihei;// 开黑房间指示条

    @Bind(R.id.rl_indicator_kaihei)
    RelativeLayout rlIndicatorKaihei;// 开黑房间指示

    @Bind(R.id.indicator_player)
    View indicatorPlayer;// 开黑玩家指示器

    @Bind(R.id.rl_indicator_player)
    RelativeLayout rlIndicatorPlayer;// 开黑玩家指示

    private KaiheiRoomListFragment kaiheiRoomListFragment;

    private PlayersFragment playersFragment;

    private FragmentUtils fragmentUtils;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only on restore does the child manager still hold earlier children, and this lookup
        // happens before super.onActivityCreated runs.
        if (savedInstanceState != null) {
            kaiheiRoomListFragment = (KaiheiRoomListFragment)getChildFragmentManager().findFragmentByTag(KaiheiRoomListFragment.class.getName());
            playersFragment = (PlayersFragment) getChildFragmentManager().findFragmentByTag(PlayersFragment.class.getName());
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // showFragment relies on this helper, so it must be created before the first showFragment
        // call below.
        fragmentUtils = new FragmentUtils();
        if (kaiheiRoomListFragment == null) {
            kaiheiRoomListFragment = new KaiheiRoomListFragment();
        }
        if (playersFragment == null) {
            playersFragment = new PlayersFragment();
        }

        rlIndicatorKaihei.setOnClickListener(this);
        // Marks the room tab selected straight away. showFragment then sets both tabs again.
        textKaiheiTab.setSelected(true);
        rlIndicatorPlayer.setOnClickListener(this);
        imageKaiheiSetting.setOnClickListener(this);

        showFragment(kaiheiRoomListFragment);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Clicks on any other view fall through with no action.
        switch (v.getId()) {
            case R.id.rl_indicator_kaihei:
                showFragment(kaiheiRoomListFragment);
                break;
            case R.id.rl_indicator_player:
                showFragment(playersFragment);
                break;
            case R.id.iv_kaihei_setting://打开开黑设置
                UIHelper.showKaiheiSetting(getActivity());
                break;
        }
    }

    /**
     * 显示指定的Fragment,并刷新tab状态和indicator状态
     *
     * @param fragment the Fragment be shown
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentUtils.changeFragment(fragmentTransaction, R.id.fl_fragment_container, fragment);

        // Example: showing playersFragment makes equals false, so the room indicator is GONE and
        // its tab unselected, while the player indicator is VISIBLE and its tab selected.
        indicatorKaihei.setVisibility((kaiheiRoomListFragment.equals(fragment)) ? View.VISIBLE : View.GONE);
        textKaiheiTab.setSelected(kaiheiRoomListFragment.equals(fragment));

        indicatorPlayer.setVisibility((!kaiheiRoomListFragment.equals(fragment)) ? View.VISIBLE : View.GONE);
        textPlayTab.setSelected(!kaiheiRoomListFragment.equals(fragment));
    }
}
