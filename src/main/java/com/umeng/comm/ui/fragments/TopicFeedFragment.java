/*
 * Lists a topic's feeds and lets the user like them, comment on them and open an action menu.
 * FeedPresenter fetches the feeds into the shared feeds list, and FeedAdapter builds a row for
 * each. Like and comment taps call like and comment, which first require a logged-in user, send
 * the request and, on success, post an EventBus event and redraw the list. As the
 * MvpFeedDetailActivityView, the fragment removes deleted feeds and redraws on favourite changes.
 */
package com.umeng.comm.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.ui.listener.ListenerUtils;
import com.umeng.common.ui.dialogs.FeedActionDialog;
import com.umeng.common.ui.domain.PostCommentEvent;
import com.umeng.common.ui.domain.PostLikeEvent;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds of a topic, newest first: author, time, text, likes and comments. A like or comment is
 * sent to the community and announced with PostLikeEvent / PostCommentEvent; a long press opens
 * the feed's action menu.
 */
public class TopicFeedFragment extends Fragment implements MvpFeedDetailActivityView {

    /**
     * The topic travels in the arguments Bundle, so onCreateView can read it again when the
     * fragment is recreated.
     */
    public static TopicFeedFragment newTopicFeedFrmg(Topic topic) {
        TopicFeedFragment fragment = new TopicFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable("topic", topic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An inner class, so the presenter writes straight into this fragment's feeds and adapter.
     */
    public final FeedPresenter presenter = new FeedPresenter();
    private final List<FeedItem> feeds = new ArrayList<>();
    private final FeedAdapter adapter = new FeedAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Topic topic = getArguments() != null ? (Topic) getArguments().getParcelable("topic") : null;
        // The topic id is set only while still null, so an id already set on the presenter is
        // kept.
        if (topic != null && presenter.topicId == null) {
            presenter.setId(topic.id);
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        TextView empty = new TextView(getActivity());
        empty.setText("还没有动态");
        empty.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        // Fetches again each time the view is created. The empty view shows until the feeds
        // arrive.
        presenter.loadDataFromServer();
        return root;
    }

    private CommunitySDK sdk() {
        return CommunityFactory.getCommSDK(getActivity());
    }

    private boolean checkLogin() {
        // A null or empty user id counts as logged out and opens the login screen.
        if (TextUtils.isEmpty(CommConfig.getConfig().loginedUser.id)) {
            ListenerUtils.gotoLogin();
            return false;
        }
        return true;
    }

    @Override
    public void onFeedDeleted(FeedItem feedItem) {
        // Removes the feed by equals from the shared list that the adapter reads.
        feeds.remove(feedItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteChanged(FeedItem feedItem) {
        adapter.notifyDataSetChanged();
    }

    /** Loads the feeds of the topic with id topicId (all feeds while it is null). */
    public class FeedPresenter {
        private String topicId;

        public void setId(String topicId) {
            this.topicId = topicId;
        }

        public void loadDataFromServer() {
            // With no attached activity there is no context for the SDK, so no request is made.
            if (getActivity() == null) {
                return;
            }
            sdk().fetchTopicFeed(topicId, new Listeners.SimpleFetchListener<FeedsResponse>() {
                @Override
                public void onComplete(FeedsResponse response) {
                    // On an error or a null result the current list is left unchanged.
                    if (response.errCode == ErrorCode.NO_ERROR && response.result != null) {
                        feeds.clear();
                        feeds.addAll(response.result);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void like(final FeedItem feed) {
        if (!checkLogin()) {
            return;
        }
        // The target state is the opposite of the feed's state at the time of the tap.
        final boolean like = !feed.isLiked;
        Listeners.SimpleFetchListener<Response> listener = new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                if (response.errCode == ErrorCode.NO_ERROR) {
                    // The local state and count change only if they differ from the target. For
                    // example, isLiked false with likeCount 3 becomes true and 4 on success. Had
                    // the feed already reached the target, the count is not moved twice.
                    if (feed.isLiked != like) {
                        feed.isLiked = like;
                        feed.likeCount += like ? 1 : -1;
                    }
                    // The event is posted on every success, even when the local state was already
                    // up to date.
                    EventBus.getDefault().post(new PostLikeEvent(CommConfig.getConfig().loginedUser.id, feed.id, like));
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Liking and unliking use separate SDK calls that share the same completion listener.
        if (like) {
            sdk().postLike(feed.id, listener);
        } else {
            sdk().postUnLike(feed.id, listener);
        }
    }

    private void comment(final FeedItem feed) {
        if (!checkLogin()) {
            return;
        }
        final EditText input = new EditText(getActivity());
        new AlertDialog.Builder(getActivity()).setTitle("评论").setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Comment comment = new Comment();
                        comment.feedId = feed.id;
                        // The text is read when Send is pressed, not when the dialog opens.
                        comment.text = input.getText().toString().trim();
                        sdk().postComment(comment, new Listeners.SimpleFetchListener<PostCommentResponse>() {
                            @Override
                            public void onComplete(PostCommentResponse response) {
                                if (response.errCode == ErrorCode.NO_ERROR && response.result != null) {
                                    // The event carries the user, the feed and the id of the new
                                    // comment from the response.
                                    EventBus.getDefault().post(new PostCommentEvent(
                                            CommConfig.getConfig().loginedUser.id, feed.id, response.result.id));
                                    adapter.notifyDataSetChanged();
                                } else if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    private class FeedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return feeds.size();
        }

        @Override
        public FeedItem getItem(int position) {
            return feeds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FeedItem feed = getItem(position);
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (getResources().getDisplayMetrics().density * 12);
            row.setPadding(pad, pad, pad, pad);
            TextView author = new TextView(getActivity());
            // The author's name is blank when the feed has no creator. The publish time follows
            // two spaces later.
            author.setText((feed.creator != null ? feed.creator.name : "") + "  " + feed.publishTime);
            author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.creator != null) {
                        ListenerUtils.gotoOtherUserCenter(feed.creator.id);
                    }
                }
            });
            TextView text = new TextView(getActivity());
            text.setText(feed.text);
            LinearLayout actions = new LinearLayout(getActivity());
            TextView likeView = new TextView(getActivity());
            // The label shows either the liked or the unliked text, followed by the like count.
            likeView.setText((feed.isLiked ? "已赞 " : "赞 ") + feed.likeCount);
            likeView.setPadding(0, pad / 2, pad, 0);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like(feed);
                }
            });
            TextView commentView = new TextView(getActivity());
            commentView.setText("评论 " + feed.commentCount);
            commentView.setPadding(0, pad / 2, pad, 0);
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comment(feed);
                }
            });
            actions.addView(likeView);
            actions.addView(commentView);
            row.addView(author);
            row.addView(text);
            row.addView(actions);
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The action menu opens only for feeds with a creator, and this fragment is
                    // attached to it as the view.
                    if (feed.creator != null) {
                        FeedActionDialog dialog = new FeedActionDialog(getActivity());
                        dialog.attachView(TopicFeedFragment.this);
                        dialog.setFeedItem(feed);
                        dialog.show();
                    }
                    // Returns true so the long press is consumed.
                    return true;
                }
            });
            return row;
        }
    }
}
