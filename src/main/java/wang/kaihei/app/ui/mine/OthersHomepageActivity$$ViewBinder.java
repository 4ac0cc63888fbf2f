/*
 * Connects each view field of OthersHomepageActivity to the view with the matching layout id, and
 * clears those fields again. bind looks up each id in source through the finder. It then casts the
 * found view to the field's declared type, and uses the quoted field name in any failure message.
 * unbind sets every field to null, so the activity no longer holds its views. After that, the
 * activity's null checks on mProgressBar, btnAddFriend and textTitle make its late network
 * callbacks skip UI work. bind must run before any bound field is used, and unbind only after the
 * last use.
 */
package wang.kaihei.app.ui.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CirclePageIndicator;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.NestingListView;
import wang.kaihei.app.widget.ProgressWheel;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.scrollview.OverScrollView;

/**
 * The type parameter lets one binder fill any OthersHomepageActivity subclass, since it only
 * writes fields declared on that class.
 */
public class OthersHomepageActivity$$ViewBinder<T extends wang.kaihei.app.ui.mine.OthersHomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each field is bound in two steps. findRequiredView fails with an exception naming the field
    // when the id is absent from source. castView fails when the view is not of the field's type.
    // A layout change that drops or retypes one of these views therefore breaks binding at once,
    // not at first use.
    View view;
    // source is the object the finder searches, and every id bound below must exist in the view
    // tree it finds there.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.image_function, "field 'imageFunction'");
    target.imageFunction = (ImageView) finder.castView(view, R.id.image_function, "field 'imageFunction'");
    view = (View) finder.findRequiredView(source, R.id.over_scrollview, "field 'mOverScrollView'");
    target.mOverScrollView = (OverScrollView) finder.castView(view, R.id.over_scrollview, "field 'mOverScrollView'");
    view = (View) finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = (FrameLayout) finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    // The field is a plain View, so the found view is assigned directly without castView.
    view = (View) finder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.viewStatusBar = view;
    view = (View) finder.findRequiredView(source, R.id.layout_top_title, "field 'mLayoutTopTitle'");
    target.mLayoutTopTitle = (RelativeLayout) finder.castView(view, R.id.layout_top_title, "field 'mLayoutTopTitle'");
    view = (View) finder.findRequiredView(source, R.id.text_titlebar_back, "field 'textTitleBack'");
    target.textTitleBack = (TextView) finder.castView(view, R.id.text_titlebar_back, "field 'textTitleBack'");
    view = (View) finder.findRequiredView(source, R.id.text_titlebar_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_titlebar_title, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvator'");
    target.imageAvator = (RoundImageView) finder.castView(view, R.id.avatar_iv, "field 'imageAvator'");
    view = (View) finder.findRequiredView(source, R.id.layout_album, "field 'layoutAlbum'");
    target.layoutAlbum = (RelativeLayout) finder.castView(view, R.id.layout_album, "field 'layoutAlbum'");
    // The pager and its dot indicator are bound as separate fields; the activity attaches the
    // indicator to this pager in initWidget.
    view = (View) finder.findRequiredView(source, R.id.album_view_pager, "field 'albumViewPager'");
    target.albumViewPager = (ViewPager) finder.castView(view, R.id.album_view_pager, "field 'albumViewPager'");
    view = (View) finder.findRequiredView(source, R.id.pager_dots, "field 'circlePageIndicator'");
    target.circlePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.pager_dots, "field 'circlePageIndicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_age_sex, "field 'ageSex'");
    target.ageSex = (TextView) finder.castView(view, R.id.tv_age_sex, "field 'ageSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_goodNum, "field 'goodNums'");
    target.goodNums = (TextView) finder.castView(view, R.id.tv_goodNum, "field 'goodNums'");
    // Binding only stores the reference; the activity sets the skill adapter on it afterwards.
    view = (View) finder.findRequiredView(source, R.id.skill_list_view, "field 'skillListView'");
    target.skillListView = (NestingListView) finder.castView(view, R.id.skill_list_view, "field 'skillListView'");
    view = (View) finder.findRequiredView(source, R.id.text_server_name, "field 'serverName'");
    target.serverName = (TextView) finder.castView(view, R.id.text_server_name, "field 'serverName'");
    view = (View) finder.findRequiredView(source, R.id.text_role_name, "field 'roleName'");
    target.roleName = (TextView) finder.castView(view, R.id.text_role_name, "field 'roleName'");
    view = (View) finder.findRequiredView(source, R.id.text_fight_power, "field 'fightPower'");
    target.fightPower = (TextView) finder.castView(view, R.id.text_fight_power, "field 'fightPower'");
    view = (View) finder.findRequiredView(source, R.id.image_level_pic, "field 'levelPicture'");
    target.levelPicture = (ImageView) finder.castView(view, R.id.image_level_pic, "field 'levelPicture'");
    view = (View) finder.findRequiredView(source, R.id.text_level_name, "field 'levelName'");
    target.levelName = (TextView) finder.castView(view, R.id.text_level_name, "field 'levelName'");
    view = (View) finder.findRequiredView(source, R.id.tv_prefer_position, "field 'preferPosition'");
    target.preferPosition = (TextView) finder.castView(view, R.id.tv_prefer_position, "field 'preferPosition'");
    view = (View) finder.findRequiredView(source, R.id.tv_recruit_object, "field 'recruitObject'");
    target.recruitObject = (TextView) finder.castView(view, R.id.tv_recruit_object, "field 'recruitObject'");
    view = (View) finder.findRequiredView(source, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    target.kaiheiTime = (TextView) finder.castView(view, R.id.tv_kaihei_time, "field 'kaiheiTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_game_psychology, "field 'gamePsychology'");
    target.gamePsychology = (TextView) finder.castView(view, R.id.tv_game_psychology, "field 'gamePsychology'");
    view = (View) finder.findRequiredView(source, R.id.tv_recruit_tip, "field 'recruitTip'");
    target.recruitTip = (TextView) finder.castView(view, R.id.tv_recruit_tip, "field 'recruitTip'");
    view = (View) finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'");
    target.btnChat = (Button) finder.castView(view, R.id.btn_chat, "field 'btnChat'");
    view = (View) finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = (Button) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    // The field is declared as TextView, so the cast accepts any TextView, including a Button.
    view = (View) finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = (TextView) finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    // The activity shows this wheel while an add-friend request is pending and hides it when the
    // request fails or its timer ends.
    view = (View) finder.findRequiredView(source, R.id.button_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressWheel) finder.castView(view, R.id.button_progressbar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_game_account, "field 'gameAccountLayout'");
    target.gameAccountLayout = (RelativeLayout) finder.castView(view, R.id.layout_game_account, "field 'gameAccountLayout'");
  }

  /**
   * Nulls every field that bind sets, in the same order. A field added to bind needs a matching
   * line here, or the activity keeps a reference to that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.imageFunction = null;
    target.mOverScrollView = null;
    target.layoutTop = null;
    target.viewStatusBar = null;
    target.mLayoutTopTitle = null;
    target.textTitleBack = null;
    target.textTitle = null;
    target.imageAvator = null;
    target.layoutAlbum = null;
    target.albumViewPager = null;
    target.circlePageIndicator = null;
    target.tvLocation = null;
    target.ageSex = null;
    target.goodNums = null;
    target.skillListView = null;
    target.serverName = null;
    target.roleName = null;
    target.fightPower = null;
    target.levelPicture = null;
    target.levelName = null;
    target.preferPosition = null;
    target.recruitObject = null;
    target.kaiheiTime = null;
    target.gamePsychology = null;
    target.recruitTip = null;
    target.btnChat = null;
    target.btnComment = null;
    target.btnAddFriend = null;
    target.mProgressBar = null;
    target.gameAccountLayout = null;
  }
}
