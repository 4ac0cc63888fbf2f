/*
 * Connects the avatar, user id, notice, content and detail views of KaiheiInfoChatRow to its
 * inflated layout for ButterKnife. bind finds each id as a required view and casts it into its
 * field, so both the send and the receive layout that the row inflates must contain all five ids.
 * unbind sets the five fields to null again when the row detaches from its window.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;

import wang.kaihei.app.R;

public class KaiheiInfoChatRow$$ViewBinder<T extends KaiheiInfoChatRow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'imageUserHead'");
    target.imageUserHead = finder.castView(view, R.id.iv_userhead, "field 'imageUserHead'");
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'textUserId'");
    target.textUserId = finder.castView(view, R.id.tv_userid, "field 'textUserId'");
    view = finder.findRequiredView(source, R.id.text_kaihei_nocice, "field 'textKaiheiNotice'");
    target.textKaiheiNotice = finder.castView(view, R.id.text_kaihei_nocice, "field 'textKaiheiNotice'");
    view = finder.findRequiredView(source, R.id.text_kaihei_content, "field 'textKaiheiContent'");
    target.textKaiheiContent = finder.castView(view, R.id.text_kaihei_content, "field 'textKaiheiContent'");
    // The detail link is found under the text_detail id, which is also the id the row's onClick
    // switches on.
    view = finder.findRequiredView(source, R.id.text_detail, "field 'textGoDetail'");
    target.textGoDetail = finder.castView(view, R.id.text_detail, "field 'textGoDetail'");
  }

  @Override public void unbind(T target) {
    target.imageUserHead = null;
    target.textUserId = null;
    target.textKaiheiNotice = null;
    target.textKaiheiContent = null;
    target.textGoDetail = null;
  }
}
