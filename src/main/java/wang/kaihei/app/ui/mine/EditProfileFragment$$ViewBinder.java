/*
 * Connects EditProfileFragment's eight view fields to the views in its layout, and later releases
 * them. bind looks up each id in source through the Butter Knife finder and casts the view to the
 * field's declared type. unbind sets the same eight fields back to null, so the two methods must
 * list the same fields.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

// Generated code from Butter Knife. Do not modify!
public class EditProfileFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id and then casts it to the field type. findRequiredView
   * throws if the id is absent and puts the quoted field description in its message, so a layout
   * missing any of these ids fails at bind time rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.album_gv, "field 'album_gv'");
    target.album_gv = finder.castView(view, R.id.album_gv, "field 'album_gv'");
    view = finder.findRequiredView(source, R.id.layout_sex, "field 'sex_ll'");
    target.sex_ll = finder.castView(view, R.id.layout_sex, "field 'sex_ll'");
    view = finder.findRequiredView(source, R.id.text_sex_set, "field 'sex_iv'");
    target.sex_iv = finder.castView(view, R.id.text_sex_set, "field 'sex_iv'");
    view = finder.findRequiredView(source, R.id.layout_nickname, "field 'nicknameLayout'");
    target.nicknameLayout = finder.castView(view, R.id.layout_nickname, "field 'nicknameLayout'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'nickname_tv'");
    target.nickname_tv = finder.castView(view, R.id.text_nickname, "field 'nickname_tv'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'birthdayLayout'");
    target.birthdayLayout = finder.castView(view, R.id.layout_birthday, "field 'birthdayLayout'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'birthday_tv'");
    target.birthday_tv = finder.castView(view, R.id.text_birthday, "field 'birthday_tv'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.album_gv = null;
    target.sex_ll = null;
    target.sex_iv = null;
    target.nicknameLayout = null;
    target.nickname_tv = null;
    target.birthdayLayout = null;
    target.birthday_tv = null;
  }
}
