/*
 * Binds each team member to a team_detail_item row: avatar, nickname, position, game name, level
 * and fight power. Tapping the game-account panel copies the game name to the clipboard and shows
 * a toast. The clipboard service is looked up once in the constructor and used by every row's
 * click listener.
 */
package wang.kaihei.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 开黑号详情adapter
 */
public class TeamDetailAdapter extends KJAdapter<Member> {

    /**
     * One builder is reused for all rows. It is given the row's view and URL just before each
     * display call.
     */
    private final KJBitmap.Builder imageLoader = ImageApi.builder();
    private final KJBitmap kjb = new KJBitmap();
    private ClipboardManager cbMgr;

    public TeamDetailAdapter(AbsListView view, List<Member> mDatas) {
        super(view, mDatas, R.layout.team_detail_item);
        // mCtx is only available once the super constructor has run, so the lookup happens after
        // it.
        cbMgr = (ClipboardManager) mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void convert(AdapterHolder helper, Member member, boolean isScrolling) {
        String url = ImageUtil.makeMediumAvatarImageUrl(member.getAvatar());
        imageLoader.view(helper.getView(R.id.avatar_iv)).imageUrl(url).display(kjb);

        TextView nameTv = (TextView) helper.getView(R.id.name_tv);
        if (!StringUtils.isEmpty(member.getNickName())) {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(member.getNickName());
        } else {
            // An empty nickname hides the view instead of showing a blank line.
            nameTv.setVisibility(View.GONE);
        }

        // 位置描述
        ((TextView) helper.getView(R.id.position_tv)).setText(member.getPositionDesc());
        // 游戏昵称
        int cor4 = mCtx.getResources().getColor(R.color.cor4);
        int cor5 = mCtx.getResources().getColor(R.color.blue);
        ((TextView) helper.getView(R.id.ability_tv))
                .setText(Html.fromHtml("<font color=\"" + cor4 + "\">游戏昵称: </font>" +
                        "<font color=\"" + cor5 + "\">" + TextUtils.htmlEncode(String.valueOf(member.getGameName())) + "</font>"));
        // 战斗力和段位
        String proportion = mCtx.getResources().getString(R.string.team_item_proportion);
        TextView proportionTv = (TextView) helper.getView(R.id.proportion_tv);
        // The string resource is filled with level first and fight power second.
        proportionTv.setText(String.format(proportion, member.getFvfLevel(), member.getFightPower()));

        // 点击复制游戏昵称
        View gameAccountPanel = helper.getView(R.id.game_account_ll);
        // Captured as final so the anonymous listener copies the name from this row's member.
        final String gameName = member.getGameName();
        gameAccountPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMgr.setPrimaryClip(ClipData.newPlainText(null, gameName));
                ViewInject.toast("游戏昵称已复制");
            }
        });
    }
}
