package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.ResFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Umeng micro-community service, kept in memory for the process: users, topics,
 * feeds (newest first) with their comments and likes, followed topics, favourites and unread
 * counts. A feed posted is listed back by the fetches; comments and likes by others raise the
 * feed creator's unread count. Results reach the listeners on the main thread. The community starts
 * with one topic, its board, named by the system property "kaihei.community.topic".
 */
public class CommunitySDK {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, CommUser> users = new LinkedHashMap<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<FeedItem> feeds = new ArrayList<>();
    private final Map<String, Set<String>> followed = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, MessageCount> unread = new HashMap<>();
    private int lastId;

    /**
     * Unlike the Umeng community service, this stub never reaches a server: all users, topics,
     * feeds and counts live only in this object and are lost with it, and each new instance starts
     * again with just the board topic.
     */
    public CommunitySDK(Context context) {
        this.context = context;
        ResFinder.initContext(context);
        Topic board = new Topic();
        board.id = newId("topic");
        board.name = System.getProperty("kaihei.community.topic", "开黑大师");
        topics.add(board);
    }

    public CommConfig getConfig() {
        return CommConfig.getConfig();
    }

    // ---- users

    /** Logs in through the app's login implementation (LoginSDKManager), then into the community. */
    public void login(final Context ctx, final LoginListener listener) {
        AbsLoginImpl impl = LoginSDKManager.getInstance().getCurrentSDK();
        if (impl == null) {
            listener.onStart();
            postLogin(listener, ErrorCode.ERR_CODE_USER_NOT_LOGIN, null);
            return;
        }
        impl.login(ctx, new LoginListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                if (stCode == ErrorCode.NO_ERROR && user != null) {
                    loginToUmengServerBySelfAccount(ctx, user, listener);
                } else {
                    listener.onComplete(stCode, user);
                }
            }
        });
    }

    /**
     * Unlike the service, any user with a non-empty id is accepted without a server check; a known
     * id keeps its stored record, which takes only the non-empty name and icon given.
     */
    public void loginToUmengServerBySelfAccount(Context ctx, CommUser user, LoginListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (user == null || TextUtils.isEmpty(user.id)) {
            postLogin(listener, ErrorCode.ERR_CODE_USER_NOT_LOGIN, null);
            return;
        }
        CommUser stored;
        synchronized (this) {
            stored = users.get(user.id);
            if (stored == null) {
                stored = user;
                users.put(user.id, user);
            } else {
                if (!TextUtils.isEmpty(user.name)) {
                    stored.name = user.name;
                }
                if (!TextUtils.isEmpty(user.iconUrl)) {
                    stored.iconUrl = user.iconUrl;
                }
            }
            getConfig().loginedUser = stored;
            getConfig().mMessageCount = unreadOf(stored.id);
        }
        postLogin(listener, ErrorCode.NO_ERROR, stored);
    }

    public void logout(Context ctx, LoginListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        synchronized (this) {
            getConfig().loginedUser = new CommUser("");
            getConfig().mMessageCount = new MessageCount();
        }
        postLogin(listener, ErrorCode.NO_ERROR, null);
    }

    /** Changes the name and picture of the logged-in user; a name another user has gives 10013. */
    public void updateUserProfile(CommUser user, CommListener listener) {
        start(listener);
        int code = ErrorCode.NO_ERROR;
        synchronized (this) {
            CommUser me = getConfig().loginedUser;
            if (TextUtils.isEmpty(me.id) || (user.id != null && !user.id.equals(me.id))) {
                code = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (user.name != null && nameTaken(user.name, me.id)) {
                code = ErrorCode.ERR_CODE_USER_NAME_DUPLICATE;
            } else {
                if (!TextUtils.isEmpty(user.name)) {
                    me.name = user.name;
                }
                if (!TextUtils.isEmpty(user.iconUrl)) {
                    me.iconUrl = user.iconUrl;
                }
            }
        }
        post(listener, new Response(code, code == ErrorCode.NO_ERROR ? null : "update failed"));
    }

    /** Saves the logged-in user's new picture in the app's files and points iconUrl at it. */
    public void updateUserProtrait(Bitmap portrait, CommListener listener) {
        // Unlike the service, the picture is not uploaded: iconUrl becomes a file URI on this
        // device.
        start(listener);
        CommUser me = getConfig().loginedUser;
        Response r = new Response();
        if (TextUtils.isEmpty(me.id)) {
            r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
        } else if (portrait == null) {
            r.errCode = ErrorCode.ERR_CODE_INVALID_CONTENT;
        } else {
            File file = new File(context.getFilesDir(), "umeng_comm_portrait_" + me.id + "_" + newId("p") + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                portrait.compress(Bitmap.CompressFormat.PNG, 100, out);
                me.iconUrl = Uri.fromFile(file).toString();
            } catch (IOException e) {
                r.errCode = ErrorCode.ERR_CODE_INVALID_CONTENT;
                r.errMsg = e.getMessage();
            }
        }
        post(listener, r);
    }

    // ---- topics

    public void fetchTopics(FetchListener<TopicResponse> listener) {
        start(listener);
        TopicResponse r = new TopicResponse();
        synchronized (this) {
            Set<String> mine = followed.get(getConfig().loginedUser.id);
            for (Topic t : topics) {
                t.isFocused = mine != null && mine.contains(t.id);
            }
            r.result = new ArrayList<>(topics);
        }
        DatabaseAPI.getInstance().getTopicDBAPI().saveTopicsToDB(r.result);
        post(listener, r);
    }

    public void followTopic(Topic topic, FetchListener<Response> listener) {
        follow(topic, true, listener);
    }

    public void cancelFollowTopic(Topic topic, FetchListener<Response> listener) {
        follow(topic, false, listener);
    }

    private void follow(Topic topic, boolean on, FetchListener<Response> listener) {
        start(listener);
        Response r = new Response();
        synchronized (this) {
            Topic t = topic == null ? null : topic(topic.id);
            String me = getConfig().loginedUser.id;
            if (TextUtils.isEmpty(me)) {
                r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (t == null) {
                r.errCode = ErrorCode.ERR_CODE_NOT_FOUND;
            } else if (on ? set(followed, me).add(t.id) : set(followed, me).remove(t.id)) {
                t.fansCount += on ? 1 : -1;
                topic.isFocused = on;
            }
        }
        post(listener, r);
    }

    // ---- feeds

    /** Publishes a feed by the logged-in user; it then leads the fetched lists. */
    public void postFeed(FeedItem feed, FetchListener<FeedItemResponse> listener) {
        start(listener);
        FeedItemResponse r = new FeedItemResponse();
        synchronized (this) {
            CommUser me = getConfig().loginedUser;
            if (TextUtils.isEmpty(me.id)) {
                r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (TextUtils.isEmpty(feed.text) && feed.imageUrls.isEmpty()) {
                r.errCode = ErrorCode.ERR_CODE_INVALID_CONTENT;
            } else {
                feed.id = newId("feed");
                feed.creator = me;
                feed.publishTime = now();
                feed.comments.clear();
                feed.likes.clear();
                feed.likeCount = 0;
                feed.commentCount = 0;
                for (Topic t : feed.topics) {
                    Topic stored = topic(t.id);
                    if (stored != null) {
                        stored.feedCount++;
                    }
                }
                feeds.add(0, feed);
                r.result = forMe(feed);
            }
        }
        post(listener, r);
    }

    /** The feeds under a topic, newest first; all feeds when no topic id is given. */
    public void fetchTopicFeed(String topicId, FetchListener<FeedsResponse> listener) {
        start(listener);
        FeedsResponse r = new FeedsResponse();
        r.result = new ArrayList<>();
        synchronized (this) {
            for (FeedItem f : feeds) {
                if (TextUtils.isEmpty(topicId) || hasTopic(f, topicId)) {
                    r.result.add(forMe(f));
                }
            }
        }
        post(listener, r);
    }

    public void fetchLastestFeeds(FetchListener<FeedsResponse> listener) {
        fetchTopicFeed(null, listener);
    }

    /** Deletes a feed of the logged-in user, or any feed for an admin who may delete content. */
    public void deleteFeed(String feedId, FetchListener<Response> listener) {
        start(listener);
        Response r = new Response();
        synchronized (this) {
            FeedItem f = feed(feedId);
            CommUser me = getConfig().loginedUser;
            if (f == null) {
                r.errCode = ErrorCode.ERR_CODE_NOT_FOUND;
            } else if (!me.id.equals(f.creator.id) && !(me.permisson == CommUser.Permisson.ADMIN
                    && me.subPermissions.contains(CommUser.SubPermission.DELETE_CONTENT))) {
                r.errCode = ErrorCode.ERR_CODE_NO_PERMISSION;
            } else {
                feeds.remove(f);
                for (Topic t : f.topics) {
                    Topic stored = topic(t.id);
                    if (stored != null && stored.feedCount > 0) {
                        stored.feedCount--;
                    }
                }
            }
        }
        post(listener, r);
    }

    public void favoriteFeed(String feedId, FetchListener<Response> listener) {
        favourite(feedId, true, listener);
    }

    public void cancelFavoritesFeed(String feedId, FetchListener<Response> listener) {
        favourite(feedId, false, listener);
    }

    private void favourite(String feedId, boolean on, FetchListener<Response> listener) {
        start(listener);
        Response r = new Response();
        synchronized (this) {
            String me = getConfig().loginedUser.id;
            FeedItem f = feed(feedId);
            if (TextUtils.isEmpty(me)) {
                r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (f == null) {
                r.errCode = ErrorCode.ERR_CODE_NOT_FOUND;
            } else {
                if (on) {
                    set(favourites, me).add(feedId);
                } else {
                    set(favourites, me).remove(feedId);
                }
                f.isCollected = on;
            }
        }
        post(listener, r);
    }

    // ---- comments and likes

    /** Adds the comment (text, feedId, optional replyUser) by the logged-in user to its feed. */
    public void postComment(Comment comment, FetchListener<PostCommentResponse> listener) {
        start(listener);
        PostCommentResponse r = new PostCommentResponse();
        synchronized (this) {
            CommUser me = getConfig().loginedUser;
            FeedItem f = feed(comment.feedId);
            if (TextUtils.isEmpty(me.id)) {
                r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (f == null) {
                r.errCode = ErrorCode.ERR_CODE_NOT_FOUND;
            } else if (TextUtils.isEmpty(comment.text)) {
                r.errCode = ErrorCode.ERR_CODE_INVALID_CONTENT;
            } else {
                comment.id = newId("comment");
                comment.creator = me;
                comment.createTime = now();
                f.comments.add(0, comment);
                f.commentCount = f.comments.size();
                notifyOf(f.creator, me, true);
                if (comment.replyUser != null && (f.creator == null || !comment.replyUser.id.equals(f.creator.id))) {
                    notifyOf(comment.replyUser, me, true);
                }
                r.result = comment;
            }
        }
        post(listener, r);
    }

    public void postLike(String feedId, FetchListener<Response> listener) {
        like(feedId, true, listener);
    }

    public void postUnLike(String feedId, FetchListener<Response> listener) {
        like(feedId, false, listener);
    }

    private void like(String feedId, boolean on, FetchListener<Response> listener) {
        start(listener);
        Response r = new Response();
        synchronized (this) {
            CommUser me = getConfig().loginedUser;
            FeedItem f = feed(feedId);
            if (TextUtils.isEmpty(me.id)) {
                r.errCode = ErrorCode.ERR_CODE_USER_NOT_LOGIN;
            } else if (f == null) {
                r.errCode = ErrorCode.ERR_CODE_NOT_FOUND;
            } else {
                Like mine = null;
                for (Like l : f.likes) {
                    if (l.creator.id.equals(me.id)) {
                        mine = l;
                    }
                }
                if (on && mine == null) {
                    Like l = new Like();
                    l.id = newId("like");
                    l.feedId = feedId;
                    l.creator = me;
                    l.createTime = now();
                    f.likes.add(0, l);
                    notifyOf(f.creator, me, false);
                } else if (!on && mine != null) {
                    f.likes.remove(mine);
                }
                f.likeCount = f.likes.size();
                f.isLiked = on;
            }
        }
        post(listener, r);
    }

    // ---- helpers

    private FeedItem forMe(FeedItem f) {
        String me = getConfig().loginedUser.id;
        Set<String> fav = favourites.get(me);
        f.isCollected = fav != null && fav.contains(f.id);
        f.isLiked = false;
        for (Like l : f.likes) {
            f.isLiked |= l.creator.id.equals(me);
        }
        return f;
    }

    private void notifyOf(CommUser owner, CommUser actor, boolean comment) {
        if (owner == null || TextUtils.isEmpty(owner.id) || owner.id.equals(actor.id)) {
            return;
        }
        MessageCount count = unreadOf(owner.id);
        if (comment) {
            count.unReadCommentsCount++;
        } else {
            count.unReadLikesCount++;
        }
        count.unReadTotal++;
    }

    private MessageCount unreadOf(String userId) {
        MessageCount c = unread.get(userId);
        if (c == null) {
            c = new MessageCount();
            unread.put(userId, c);
        }
        return c;
    }

    private boolean nameTaken(String name, String myId) {
        for (CommUser u : users.values()) {
            if (name.equals(u.name) && !u.id.equals(myId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTopic(FeedItem f, String topicId) {
        for (Topic t : f.topics) {
            if (topicId.equals(t.id)) {
                return true;
            }
        }
        return false;
    }

    private Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private FeedItem feed(String id) {
        for (FeedItem f : feeds) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new HashSet<>();
            map.put(key, s);
        }
        return s;
    }

    /**
     * Ids come from a counter in this instance, not from the service, so a new instance or process
     * hands out the same ids again.
     */
    private synchronized String newId(String kind) {
        return kind + "_" + (++lastId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static void start(FetchListener<?> listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    private <T> void post(final FetchListener<T> listener, final T response) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(response);
                }
            });
        }
    }

    private void postLogin(final LoginListener listener, final int code, final CommUser user) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(code, user);
                }
            });
        }
    }
}
