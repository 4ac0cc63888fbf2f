/*
 * Binds the ViewHolderContent holder of OthersHomepageFragment to twenty views and wires item taps
 * on the skill list back to the holder. bind resolves each id in whatever source it is given,
 * casts the view to its field type and assigns it on the holder. The single listener it installs
 * forwards only the tapped position. unbind nulls the same twenty fields.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OthersHomepageFragment$ViewHolderContent$$ViewBinder<T extends OthersHomepageFragment.ViewHolderContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids are resolved inside the source passed to bind, so each one must exist in that
    // sub-layout. A missing id throws, and the quoted field name appears in the error message.
    view = finder.findRequiredView(source, R.id.layout_content_info, "field 'layoutConentInfo'");
    target.layoutConentInfo = finder.castView(view, R.id.layout_content_info, "field 'layoutConentInfo'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_age_sex, "field 'ageSex'");
    target.ageSex = finder.castView(view, R.id.tv_age_sex, "field 'ageSex'");
    view = finder.findRequiredView(source, R.id.ll_auth_info, "field 'llAuthInfo'");
    target.llAuthInfo = finder.castView(view, R.id.ll_auth_info, "field 'llAuthInfo'");
    // This view serves as both a bound field and a click source, so the description names both.
    // That text shows up in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.skill_list_view, "field 'skillListView' and method 'onItemClick'");
    target.skillListView = finder.castView(view, R.id.skill_list_view, "field 'skillListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // The parameters keep positional names: p0 is the parent, p1 the row view, p2 the position
        // and p3 the row id.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          // Only the position reaches the holder. The parent, row view and row id are dropped, so
          // onItemClick(int) has to map the position to its own data.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_game_account, "field 'gameAccountLayout'");
    target.gameAccountLayout = finder.castView(view, R.id.layout_game_account, "field 'gameAccountLayout'");
    view = finder.findRequiredView(source, R.id.text_server_name, "field 'serverName'");
    target.serverName = finder.castView(view, R.id.text_server_name, "field 'serverName'");
    view = finder.findRequiredView(source, R.id.text_role_name, "field 'roleName'");
    target.roleName = finder.castView(view, R.id.text_role_name, "field 'roleName'");
    view = finder.findRequiredView(source, R.id.text_fight_power, "field 'fightPower'");
    target.fightPower = finder.castView(view, R.id.text_fight_power, "field 'fightPower'");
    view = finder.findRequiredView(source, R.id.image_level_pic, "field 'levelPicture'");
    target.levelPicture = finder.castView(view, R.id.image_level_pic, "field 'levelPicture'");
    view = finder.findRequiredView(source, R.id.text_game_name, "field 'textGameName'");
    target.textGameName = finder.castView(view, R.id.text_game_name, "field 'textGameName'");
    view = finder.findRequiredView(source, R.id.text_level_name, "field 'levelName'");
    target.levelName = finder.castView(view, R.id.text_level_name, "field 'levelName'");
    view = finder.findRequiredView(source, R.id.tv_prefer_position, "field 'preferPosition'");
    target.preferPosition = finder.castView(view, R.id.tv_prefer_position, "field 'preferPosition'");
    view = finder.findRequiredView(source, R.id.tv_recruit_object, "field 'recruitObject'");
    target.recruitObject = finder.castView(view, R.id.tv_recruit_object, "field 'recruitObject'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    target.kaiheiTime = finder.castView(view, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    view = finder.findRequiredView(source, R.id.tv_game_psychology, "field 'gamePsychology'");
    target.gamePsychology = finder.castView(view, R.id.tv_game_psychology, "field 'gamePsychology'");
    view = finder.findRequiredView(source, R.id.tv_recruit_tip, "field 'recruitTip'");
    target.recruitTip = finder.castView(view, R.id.tv_recruit_tip, "field 'recruitTip'");
    view = finder.findRequiredView(source, R.id.iv_no_bind, "field 'ivNoBind'");
    target.ivNoBind = finder.castView(view, R.id.iv_no_bind, "field 'ivNoBind'");
    view = finder.findRequiredView(source, R.id.ll_other_detail_info, "field 'llOtherDetail'");
    target.llOtherDetail = finder.castView(view, R.id.ll_other_detail_info, "field 'llOtherDetail'");
    view = finder.findRequiredView(source, R.id.ll_no_bind, "field 'llNoBind'");
    target.llNoBind = finder.castView(view, R.id.ll_no_bind, "field 'llNoBind'");
  }

  /**
   * Nulls the twenty bound fields. The item click listener set in bind stays attached to the list
   * view, because nothing here removes it.
   */
  @Override public void unbind(T target) {
    target.layoutConentInfo = null;
    target.tvLocation = null;
    target.ageSex = null;
    target.llAuthInfo = null;
    target.skillListView = null;
    target.gameAccountLayout = null;
    target.serverName = null;
    target.roleName = null;
    target.fightPower = null;
    target.levelPicture = null;
    target.textGameName = null;
    target.levelName = null;
    target.preferPosition = null;
    target.recruitObject = null;
    target.kaiheiTime = null;
    target.gamePsychology = null;
    target.recruitTip = null;
    target.ivNoBind = null;
    target.llOtherDetail = null;
    target.llNoBind = null;
  }
}
