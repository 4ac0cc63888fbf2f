package wang.kaihei.app.ui.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.umeng_comm_title_back_btn, "field 'umeng_comm_title_back_btn'");
    target.umeng_comm_title_back_btn = (ImageView) finder.castView(view, R.id.umeng_comm_title_back_btn, "field 'umeng_comm_title_back_btn'");
    view = finder.findRequiredView(source, R.id.umeng_comm_title_tv, "field 'umeng_comm_title_tv'");
    target.umeng_comm_title_tv = (TextView) finder.castView(view, R.id.umeng_comm_title_tv, "field 'umeng_comm_title_tv'");
    view = finder.findRequiredView(source, R.id.umeng_comm_title_setting_btn, "field 'umeng_comm_title_setting_btn'");
    target.umeng_comm_title_setting_btn = (ImageButton) finder.castView(view, R.id.umeng_comm_title_setting_btn, "field 'umeng_comm_title_setting_btn'");
    view = finder.findRequiredView(source, R.id.text_unread_count, "field 'text_unread_count'");
    target.text_unread_count = (TextView) finder.castView(view, R.id.text_unread_count, "field 'text_unread_count'");
    view = finder.findRequiredView(source, R.id.umeng_comm_title_layout, "field 'umeng_comm_title_layout'");
    target.umeng_comm_title_layout = (ViewGroup) finder.castView(view, R.id.umeng_comm_title_layout, "field 'umeng_comm_title_layout'");
  }

  @Override
  public void unbind(T target) {
    target.umeng_comm_title_back_btn = null;
    target.umeng_comm_title_tv = null;
    target.umeng_comm_title_setting_btn = null;
    target.text_unread_count = null;
    target.umeng_comm_title_layout = null;
  }
}
