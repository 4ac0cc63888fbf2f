/*
 * Connects the user center screen's layout to its view fields. bind looks up each required view id
 * in the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. unbind clears the same eleven fields. bind has to run after the layout is in place,
 * because findRequiredView fails when a required id is absent. The quoted field names are used
 * only in those failure messages.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.CommonTitleBar;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is cast and stored right away.
    // castView reports a type mismatch against the same id and field description.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvatar'");
    target.imageAvatar = (RoundImageView) finder.castView(view, R.id.avatar_iv, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'textNickName'");
    target.textNickName = (TextView) finder.castView(view, R.id.nickname_tv, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.tv_mine_dengji, "field 'textDengji'");
    target.textDengji = (TextView) finder.castView(view, R.id.tv_mine_dengji, "field 'textDengji'");
    view = finder.findRequiredView(source, R.id.tv_mine_meili, "field 'textMeili'");
    target.textMeili = (TextView) finder.castView(view, R.id.tv_mine_meili, "field 'textMeili'");
    view = finder.findRequiredView(source, R.id.tv_mine_jifen, "field 'textJifen'");
    target.textJifen = (TextView) finder.castView(view, R.id.tv_mine_jifen, "field 'textJifen'");
    view = finder.findRequiredView(source, R.id.album_horizontal_scrollview, "field 'albumScrollView'");
    target.albumScrollView = (HorizontalScrollView) finder.castView(view, R.id.album_horizontal_scrollview, "field 'albumScrollView'");
    view = finder.findRequiredView(source, R.id.layout_album_container, "field 'layoutAlbumContainer'");
    target.layoutAlbumContainer = (LinearLayout) finder.castView(view, R.id.layout_album_container, "field 'layoutAlbumContainer'");
    view = finder.findRequiredView(source, R.id.text_gender, "field 'textGender'");
    target.textGender = (TextView) finder.castView(view, R.id.text_gender, "field 'textGender'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = (TextView) finder.castView(view, R.id.text_birthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = (TextView) finder.castView(view, R.id.text_city, "field 'textCity'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above drops the target's references to the views. Any field added
    // to bind needs a matching line here.
    target.commonTitleBar = null;
    target.imageAvatar = null;
    target.textNickName = null;
    target.textDengji = null;
    target.textMeili = null;
    target.textJifen = null;
    target.albumScrollView = null;
    target.layoutAlbumContainer = null;
    target.textGender = null;
    target.textBirthday = null;
    target.textCity = null;
  }
}
