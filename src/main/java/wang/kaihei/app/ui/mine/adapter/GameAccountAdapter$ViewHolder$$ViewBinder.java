/*
 * Looks up six views of a game-account row (container, server name, nickname, fight power, level
 * icon and level name) and stores them in the matching GameAccountAdapter.ViewHolder fields;
 * unbind sets all six back to null.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GameAccountAdapter$ViewHolder$$ViewBinder<T extends GameAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the row lacks that id, so the layout and
    // the holder must use the same ids.
    view = finder.findRequiredView(source, R.id.layout_account_item, "field 'mAccountItem'");
    target.mAccountItem = finder.castView(view, R.id.layout_account_item, "field 'mAccountItem'");
    view = finder.findRequiredView(source, R.id.text_server_name, "field 'mTextServerName'");
    target.mTextServerName = finder.castView(view, R.id.text_server_name, "field 'mTextServerName'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'mTextNickName'");
    target.mTextNickName = finder.castView(view, R.id.text_nickname, "field 'mTextNickName'");
    view = finder.findRequiredView(source, R.id.text_fight_power, "field 'mTextFightPower'");
    target.mTextFightPower = finder.castView(view, R.id.text_fight_power, "field 'mTextFightPower'");
    view = finder.findRequiredView(source, R.id.image_level_pic, "field 'mImageLevelPic'");
    target.mImageLevelPic = finder.castView(view, R.id.image_level_pic, "field 'mImageLevelPic'");
    view = finder.findRequiredView(source, R.id.text_level_name, "field 'mTextLevelName'");
    target.mTextLevelName = finder.castView(view, R.id.text_level_name, "field 'mTextLevelName'");
  }

  @Override public void unbind(T target) {
    // Releases the holder's view references; a holder must be bound again before getView uses it.
    target.mAccountItem = null;
    target.mTextServerName = null;
    target.mTextNickName = null;
    target.mTextFightPower = null;
    target.mImageLevelPic = null;
    target.mTextLevelName = null;
  }
}
