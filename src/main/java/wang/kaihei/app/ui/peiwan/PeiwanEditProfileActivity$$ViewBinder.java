/*
 * Looks up each required view of the profile-edit screen by its resource id and stores it, cast to
 * the field's declared type, on the target activity; unbind sets the same seventeen fields back to
 * null. bind must run after the layout is inflated, because findRequiredView fails for an id
 * missing from the source tree, naming the quoted field in its error. The fields here match the
 * @Bind fields of PeiwanEditProfileActivity one to one, so adding or renaming a view means
 * changing both places.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

/**
 * Generic over T so the same binder also serves subclasses of the activity; fields are assigned
 * directly, so they must not be private in the activity.
 */
public class PeiwanEditProfileActivity$$ViewBinder<T extends PeiwanEditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each pair below finds the view, then casts it into the field. The
    // quoted description is used only in error messages.
    View view;
    view = finder.findRequiredView(source, R.id.text_titlebar_left, "field 'textTitleLeft'");
    target.textTitleLeft = finder.castView(view, R.id.text_titlebar_left, "field 'textTitleLeft'");
    view = finder.findRequiredView(source, R.id.text_titlebar_right, "field 'textTitleRight'");
    target.textTitleRight = finder.castView(view, R.id.text_titlebar_right, "field 'textTitleRight'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.avatar_iv, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.text_change_avatar, "field 'textChangeAvatar'");
    target.textChangeAvatar = finder.castView(view, R.id.text_change_avatar, "field 'textChangeAvatar'");
    // The grid is cast to GridView here; if the layout element changes type, castView fails at
    // bind time instead of at the first use.
    view = finder.findRequiredView(source, R.id.album_gv, "field 'album_gv'");
    target.album_gv = finder.castView(view, R.id.album_gv, "field 'album_gv'");
    view = finder.findRequiredView(source, R.id.layout_nick_name, "field 'layoutNickName'");
    target.layoutNickName = finder.castView(view, R.id.layout_nick_name, "field 'layoutNickName'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.layout_user_gender, "field 'layoutUserGender'");
    target.layoutUserGender = finder.castView(view, R.id.layout_user_gender, "field 'layoutUserGender'");
    view = finder.findRequiredView(source, R.id.text_gender, "field 'textGender'");
    target.textGender = finder.castView(view, R.id.text_gender, "field 'textGender'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.text_birthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
    target.layoutSign = finder.castView(view, R.id.layout_sign, "field 'layoutSign'");
    view = finder.findRequiredView(source, R.id.text_sign, "field 'textSign'");
    target.textSign = finder.castView(view, R.id.text_sign, "field 'textSign'");
    view = finder.findRequiredView(source, R.id.layout_voice_intro, "field 'layoutVoiceIntro'");
    target.layoutVoiceIntro = finder.castView(view, R.id.layout_voice_intro, "field 'layoutVoiceIntro'");
    view = finder.findRequiredView(source, R.id.text_voice_intro, "field 'textVoiceIntro'");
    target.textVoiceIntro = finder.castView(view, R.id.text_voice_intro, "field 'textVoiceIntro'");
    view = finder.findRequiredView(source, R.id.layout_contact_info, "field 'layoutContactInfo'");
    target.layoutContactInfo = finder.castView(view, R.id.layout_contact_info, "field 'layoutContactInfo'");
    view = finder.findRequiredView(source, R.id.text_contact_info, "field 'textContactInfo'");
    target.textContactInfo = finder.castView(view, R.id.text_contact_info, "field 'textContactInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind so the activity no longer holds the old view tree; any
    // later use of these fields meets null.
    target.textTitleLeft = null;
    target.textTitleRight = null;
    target.imageAvatar = null;
    target.textChangeAvatar = null;
    target.album_gv = null;
    target.layoutNickName = null;
    target.textNickName = null;
    target.layoutUserGender = null;
    target.textGender = null;
    target.layoutBirthday = null;
    target.textBirthday = null;
    target.layoutSign = null;
    target.textSign = null;
    target.layoutVoiceIntro = null;
    target.textVoiceIntro = null;
    target.layoutContactInfo = null;
    target.textContactInfo = null;
  }
}
