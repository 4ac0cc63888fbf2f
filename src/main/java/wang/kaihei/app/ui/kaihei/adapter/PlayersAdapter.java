package wang.kaihei.app.ui.kaihei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import wang.kaihei.app.ui.kaihei.PlayerPageFragment;

/**
 * One player list page per tab of PlayersFragment (活跃, 大神, 妹子, 上单, 中单, 打野, 辅助, ADC); page i
 * asks the server for list type i + 1.
 */
public class PlayersAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 8;

    public PlayersAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new PlayerPageFragment(position + 1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
