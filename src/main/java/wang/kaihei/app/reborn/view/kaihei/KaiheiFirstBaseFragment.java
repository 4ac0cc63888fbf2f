/*
 * Top-level fragment of the team-up tab. It shows the selected game server as the title, a
 * create-recommend-room button, and a child container holding KaiheiSecondBaseFragment, over which
 * a PlayersFragment can slide in. Tapping the title or its icon opens server selection; an OK
 * result re-reads the stored server name and tells the second fragment. Both child fragments are
 * created in initData, so showMakeFriendView and hideMakeFriendView need initData to have run
 * first.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.FragmentController;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.kaihei.PlayersFragment;

public class KaiheiFirstBaseFragment extends BaseFragment {

    private TextView tvTitle;
    /**
     * Request code for server selection; onActivityResult matches on it.
     */
    private final int REQUEST_CODE_SELECT_GAME_SERVER = 3;
    private ImageView ivCreateRecommend;
    private KaiheiSecondBaseFragment kaiheiSecondBaseFragment;
    private PlayersFragment makeFriendListFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kaihei_first_base, container, false);
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);

        tvTitle = (TextView) v.findViewById(R.id.tv_kaihei_base_title);
        String localSelectServerName = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_NAME);
        // Fallback title used when no server name has been stored yet.
        if (TextUtils.isEmpty(localSelectServerName)) {
            tvTitle.setText("艾欧尼亚");
        } else {
            tvTitle.setText(localSelectServerName);
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toSelectGameServerActivity(new KaiheiHost(KaiheiFirstBaseFragment.this), REQUEST_CODE_SELECT_GAME_SERVER);
            }
        });

        v.findViewById(R.id.iv_kaihei_base_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toSelectGameServerActivity(new KaiheiHost(KaiheiFirstBaseFragment.this), REQUEST_CODE_SELECT_GAME_SERVER);
            }
        });

        ivCreateRecommend = (ImageView) v.findViewById(R.id.iv_kaihei_base_create_recommend);
        ivCreateRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.isLogin()) {
                    // The second fragment is created in initData, so a tap before that does
                    // nothing; logged-out users are sent to the signup guide instead.
                    if (kaiheiSecondBaseFragment != null) {
                        kaiheiSecondBaseFragment.createKaiheiRecommendRoom();
                    }
                } else {
                    new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(KaiheiFirstBaseFragment.this));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        kaiheiSecondBaseFragment = new KaiheiSecondBaseFragment();
        makeFriendListFragment = new PlayersFragment();
        FragmentController.addFragment(getChildFragmentManager(), kaiheiSecondBaseFragment, R.id.fl_kaihei_first_base_fragment_container);
    }

    public void showMakeFriendView() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The players fragment is added only once; later calls only show the existing instance.
        // Adding the transaction to the back stack lets the back key reverse it.
        if (!makeFriendListFragment.isAdded()) {
            ft.add(R.id.fl_kaihei_first_base_fragment_container, makeFriendListFragment, makeFriendListFragment.TAG);
        }
        ft.addToBackStack(makeFriendListFragment.TAG);
        ft.setCustomAnimations(R.anim.anim_left_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.anim_right_out);
        ft.show(makeFriendListFragment).commitAllowingStateLoss();
        // Runs the commit at once, so isAdded and visibility checks made right after this reflect
        // the new state.
        getChildFragmentManager().executePendingTransactions();
    }

    public void hideMakeFriendView() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Hiding is skipped if the players fragment was never added.
        if (makeFriendListFragment.isAdded()) {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.anim_right_out,
                    R.anim.anim_left_in, R.anim.fade_out);
            ft.hide(makeFriendListFragment).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        // Assumes the second fragment has a child tagged with KaiheiRoomListFragment's simple
        // class name; the create icon returns only when that room list is visible.
        if (kaiheiSecondBaseFragment.getChildFragmentManager().findFragmentByTag(KaiheiRoomListFragment.class.getSimpleName()).isVisible()) {
            showCreateRecommendIcon();
        }
    }

    private void gameServerChanged(){
        // Re-reads the server name stored by the selection screen; unlike initWidget, no fallback
        // name is applied here.
        tvTitle.setText(DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_NAME));
        if(kaiheiSecondBaseFragment != null){
            kaiheiSecondBaseFragment.gameServerChanged();
        }
    }

    public void hideCreateRecommendIcon() {
        ivCreateRecommend.setVisibility(View.GONE);
    }

    public void showCreateRecommendIcon() {
        ivCreateRecommend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from server selection refresh the title; a cancelled selection leaves it
        // unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_SELECT_GAME_SERVER){
                gameServerChanged();
            }
        }
    }
}
