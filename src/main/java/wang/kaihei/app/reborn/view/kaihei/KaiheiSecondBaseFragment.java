/*
 * Hosts the second-level kaihei tabs: a room list and a friend list, each a child fragment swapped
 * in one container, plus a third tab that hands off to the parent fragment's make-friend view.
 * initWidget rebuilds the tab lists each time the view is created but reuses the two child
 * fragments, then resets the current index and shows tab 0. showView hides the other added
 * fragments, adds the chosen one on first use, shows it and moves the selected label and
 * underline. Tab clicks also tell the parent KaiheiFirstBaseFragment whether to show its
 * create-recommend icon.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.ui.base.BaseFragment;

public class KaiheiSecondBaseFragment extends BaseFragment {

    /**
     * Null until the first showView on each view, so that call always switches.
     */
    private Integer currentTabIndex;

    /**
     * fragmentList, labList and labLineList share indexes, with 0 the room list and 1 the friend
     * list; only the two label lists have an entry 2, for the make-friend tab.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<TextView> labList = new ArrayList<>();
    private List<View> labLineList = new ArrayList<>();

    private KaiheiRoomListFragment kaiheiRoomListFragment;
    private UserFriendDispatchFragment myFriendListFragment;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.kaihei_second_base, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The lists are cleared because this runs again whenever the view is recreated, while the
        // two fragment fields keep their instances.
        fragmentList.clear();
        labList.clear();
        labLineList.clear();

        if (kaiheiRoomListFragment == null) {
            kaiheiRoomListFragment = new KaiheiRoomListFragment();
            Bundle bundle = new Bundle();
            String gameServerId = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_ID);
            // Without a stored game server id, the room list falls back to "1".
            if (TextUtils.isEmpty(gameServerId)) {
                gameServerId = "1";
            }
            bundle.putString("argumentGameServerId", gameServerId);
            kaiheiRoomListFragment.setArguments(bundle);
        }
        fragmentList.add(kaiheiRoomListFragment);
        labList.add((TextView) parentView.findViewById(R.id.tv_kaihei_base_kaihei_lab));
        labLineList.add(parentView.findViewById(R.id.line_kaihei_base_kaihei));

        if (myFriendListFragment == null) {
            myFriendListFragment = new UserFriendDispatchFragment();
        }
        fragmentList.add(myFriendListFragment);
        labList.add((TextView) parentView.findViewById(R.id.tv_kaihei_base_my_friend_lab));
        labLineList.add(parentView.findViewById(R.id.line_kaihei_base_my_friend));

        labList.add((TextView) parentView.findViewById(R.id.tv_kaihei_base_make_friend_lab));
        labLineList.add(parentView.findViewById(R.id.line_kaihei_base_make_friend));

        parentView.findViewById(R.id.rl_kaihei_base_kaihei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(0);
                KaiheiFirstBaseFragment kaiheiFirstBaseFragment = (KaiheiFirstBaseFragment) getParentFragment();
                if (kaiheiFirstBaseFragment != null) {
                    kaiheiFirstBaseFragment.showCreateRecommendIcon();
                }
            }
        });

        parentView.findViewById(R.id.rl_kaihei_base_my_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(1);
                KaiheiFirstBaseFragment kaiheiFirstBaseFragment = (KaiheiFirstBaseFragment) getParentFragment();
                if (kaiheiFirstBaseFragment != null) {
                    kaiheiFirstBaseFragment.hideCreateRecommendIcon();
                }
            }
        });

        parentView.findViewById(R.id.rl_kaihei_base_make_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab never calls showView, so the current child fragment and tab labels stay
                // as they are while the parent takes over the display.
                KaiheiFirstBaseFragment kaiheiFirstBaseFragment = (KaiheiFirstBaseFragment) getParentFragment();
                if (kaiheiFirstBaseFragment != null) {
                    kaiheiFirstBaseFragment.showMakeFriendView();
                    kaiheiFirstBaseFragment.hideCreateRecommendIcon();
                }
            }
        });

        // Resetting to null forces the following showView(0) to run even if tab 0 was current
        // before the view was rebuilt.
        currentTabIndex = null;
        showView(0);
    }

    /**
     * index must be 0 or 1, the range of fragmentList. For example, on first display showView(0)
     * hides the friend list if it was added, adds the room list with its TAG if needed, shows it,
     * selects label 0 and records 0; a repeated click on tab 0 then does nothing.
     */
    private void showView(Integer index) {
        if (!index.equals(currentTabIndex)) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            int j = fragmentList.size();
            for (int i = 0; i < j; i++) {
                if (i != index) {
                    if (fragmentList.get(i).isAdded()) {
                        fragmentTransaction.hide(fragmentList.get(i));
                    }
                    labList.get(i).setSelected(false);
                    labLineList.get(i).setVisibility(View.INVISIBLE);
                }
            }

            if (!fragmentList.get(index).isAdded()) {
                fragmentTransaction.add(R.id.fl_kaihei_second_base_fragment_container, fragmentList.get(index), fragmentList.get(index).TAG);
            }
            // commitAllowingStateLoss lets the switch commit even after the host's state was
            // saved, at the cost of the change being lost if that state is restored.
            fragmentTransaction.show(fragmentList.get(index)).commitAllowingStateLoss();

            labList.get(index).setSelected(true);
            labLineList.get(index).setVisibility(View.VISIBLE);

            currentTabIndex = index;
        }
    }

    /**
     * This method and createKaiheiRecommendRoom forward to the room list, and they do nothing
     * before the first initWidget has created it.
     */
    public void gameServerChanged() {
        if (kaiheiRoomListFragment != null) {
            kaiheiRoomListFragment.gameServerChanged();
        }
    }

    public void createKaiheiRecommendRoom() {
        if (kaiheiRoomListFragment != null) {
            kaiheiRoomListFragment.createRecommendRoom();
        }
    }
}
