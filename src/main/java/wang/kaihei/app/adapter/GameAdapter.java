/*
 * Binds each game account to a game_item row, showing its nickname and server name; every item
 * must be non-null because convert dereferences it directly.
 */
package wang.kaihei.app.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameAccount;

public class GameAdapter extends KJAdapter<GameAccount> {

    public GameAdapter(AbsListView view, List<GameAccount> mDatas) {
        super(view, mDatas, R.layout.game_item);
    }

    @Override
    public void convert(AdapterHolder helper, GameAccount item, boolean isScrolling) {
        ((TextView)helper.getView(R.id.nickname_tv)).setText(item.getNickname());
        ((TextView)helper.getView(R.id.server_tv)).setText(item.getServerName());
    }
}
