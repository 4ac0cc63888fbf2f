/*
 * Keeps a topic's follow toggle in step with the server. topic() takes the Topic parcelled into
 * the activity's intent as the "topic" extra, falling back to the application's shared topic.
 * onCreate fetches the topic list and pushes the matching entry's follow state to the view.
 * SetFavouriteButton installs a click handler that follows or unfollows according to the toggle's
 * new checked state, then sets the shown state from the response.
 */
package com.umeng.common.ui.presenter.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.ui.listener.ListenerUtils;
import com.umeng.common.ui.mvpview.MvpTopicDetailView;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * Follow state of the shown topic (the activity's "topic" extra, else the app's community topic):
 * loads it on create and follows or unfollows from the toggle button.
 */
public class TopicDetailPresenter {
    private final Activity activity;
    private final MvpTopicDetailView view;

    public TopicDetailPresenter(Activity activity, MvpTopicDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    private CommunitySDK sdk() {
        return CommunityFactory.getCommSDK(activity);
    }

    /**
     * Read again on every call, so each tap uses the intent extra or, when it is absent, the
     * application's topic as it stands at that moment. Can return null.
     */
    private Topic topic() {
        Topic topic = activity.getIntent().getParcelableExtra("topic");
        return topic != null ? topic : KaiheiApplication.getInstance().topic;
    }

    public void onCreate(Bundle savedInstanceState) {
        final Topic topic = topic();
        // Without a topic there is nothing to match against, so no request is made.
        if (topic == null) {
            return;
        }
        sdk().fetchTopics(new Listeners.SimpleFetchListener<TopicResponse>() {
            @Override
            public void onComplete(TopicResponse response) {
                if (response.errCode != ErrorCode.NO_ERROR || response.result == null) {
                    return;
                }
                // Matching is by id, and the loop does not stop at the first hit, so each entry
                // with that id updates the view and the last one wins. Only the Topic object
                // obtained here gets its isFocused copied.
                for (Topic t : response.result) {
                    if (t.id.equals(topic.id)) {
                        topic.isFocused = t.isFocused;
                        view.setToggleButtonStatus(t.isFocused);
                    }
                }
            }
        });
    }

    /** A tap follows the topic when the button turned on and unfollows when it turned off. */
    public void SetFavouriteButton(final ToggleButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Topic topic = topic();
                // A ToggleButton has already flipped its checked state when the click listener
                // runs, so isChecked is the state the user asked for.
                final boolean follow = button.isChecked();
                if (topic == null) {
                    // With no topic, the flip is undone so the button shows its earlier state
                    // again.
                    button.setChecked(!follow);
                    return;
                }
                // Stops further taps while the request is in flight.
                button.setClickable(false);
                Listeners.SimpleFetchListener<Response> listener = new Listeners.SimpleFetchListener<Response>() {
                    @Override
                    public void onComplete(Response response) {
                        boolean ok = response.errCode == ErrorCode.NO_ERROR;
                        // ok == follow gives the resulting follow state: success keeps the
                        // requested state and failure shows the opposite. For example, follow =
                        // true with an error gives false, so the button returns to unfollowed;
                        // follow = false with success also gives false.
                        view.setToggleButtonStatus(ok == follow);
                        if (response.errCode == ErrorCode.ERR_CODE_USER_NOT_LOGIN) {
                            ListenerUtils.gotoLogin();
                        }
                    }
                };
                if (follow) {
                    sdk().followTopic(topic, listener);
                } else {
                    sdk().cancelFollowTopic(topic, listener);
                }
            }
        });
    }
}
