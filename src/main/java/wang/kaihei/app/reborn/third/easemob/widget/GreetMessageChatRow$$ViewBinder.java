/*
 * Generated ButterKnife binder for GreetMessageChatRow that looks up the avatar, nickname, age,
 * city and greeting text views by id and casts each to its field type; unbind nulls the same five
 * fields.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GreetMessageChatRow$$ViewBinder<T extends GreetMessageChatRow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing, so the inflated
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.image_user_avatar, "field 'imageUserAvatar'");
    target.imageUserAvatar = finder.castView(view, R.id.image_user_avatar, "field 'imageUserAvatar'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'textAge'");
    target.textAge = finder.castView(view, R.id.text_age, "field 'textAge'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.text_greet_content, "field 'textGreetContent'");
    target.textGreetContent = finder.castView(view, R.id.text_greet_content, "field 'textGreetContent'");
  }

  @Override
  public void unbind(T target) {
    // Called from the row's onDetachedFromWindow via ButterKnife.unbind, so the fields no longer
    // reference detached views.
    target.imageUserAvatar = null;
    target.textNickName = null;
    target.textAge = null;
    target.textCity = null;
    target.textGreetContent = null;
  }
}
