/*
 * Binds the five view fields of ChatFragment by id. bind looks up each required view in the source
 * and casts it into the matching field. unbind sets the same five fields back to null, so the
 * fragment no longer holds the views.
 */
package wang.kaihei.app.chat;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes a description naming the target field, which ButterKnife puts in
        // its error when the id is absent. castView gets the same text for a failed cast.
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.chat_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.chat_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.new_message_hint_tv, "field 'mTvNewMessageHint'");
        target.mTvNewMessageHint = finder.castView(view, R.id.new_message_hint_tv, "field 'mTvNewMessageHint'");
        view = finder.findRequiredView(source, R.id.chat_msg_input_box, "field 'box'");
        target.box = finder.castView(view, R.id.chat_msg_input_box, "field 'box'");
        view = finder.findRequiredView(source, R.id.team_past_due_tv, "field 'mTvPastDueHint'");
        target.mTvPastDueHint = finder.castView(view, R.id.team_past_due_tv, "field 'mTvPastDueHint'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mTvNewMessageHint = null;
        target.box = null;
        target.mTvPastDueHint = null;
    }
}
