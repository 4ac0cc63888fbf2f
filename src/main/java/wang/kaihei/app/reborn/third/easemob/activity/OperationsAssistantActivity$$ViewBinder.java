/*
 * Binds eight views of the activity's layout to its fields and routes taps on the title and
 * content text views to the activity's onClick. bind looks up each view by id in the source, casts
 * it to the field's type and stores it on the target. unbind later clears the same eight fields.
 * bind needs a layout that holds every id, because findRequiredView throws when a required view is
 * absent.
 */
package wang.kaihei.app.reborn.third.easemob.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseImageView;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class OperationsAssistantActivity$$ViewBinder<T extends wang.kaihei.app.reborn.third.easemob.activity.OperationsAssistantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and only the text_title and text_content lookups go
    // on to get a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.iv_userhead, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.text_level, "field 'mTextLevel'");
    target.mTextLevel = finder.castView(view, R.id.text_level, "field 'mTextLevel'");
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.tv_userid, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle' and method 'onClick'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // DebouncingOnClickListener passes a click on to doClick only when no other click is pending,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_content, "field 'mTextContent' and method 'onClick'");
    target.mTextContent = finder.castView(view, R.id.text_content, "field 'mTextContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_invite_title, "field 'mTextInviteTitle'");
    target.mTextInviteTitle = finder.castView(view, R.id.text_invite_title, "field 'mTextInviteTitle'");
    view = finder.findRequiredView(source, R.id.text_invite_content, "field 'mTextInviteContent'");
    target.mTextInviteContent = finder.castView(view, R.id.text_invite_content, "field 'mTextInviteContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.mTitleBar = null;
    target.mImageAvatar = null;
    target.mTextLevel = null;
    target.mTextName = null;
    target.mTextTitle = null;
    target.mTextContent = null;
    target.mTextInviteTitle = null;
    target.mTextInviteContent = null;
  }
}
