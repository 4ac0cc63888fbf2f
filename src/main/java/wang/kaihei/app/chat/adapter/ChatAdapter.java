/*
 * Feeds a chat ListView from an in-memory list of AVIMMessage objects, each drawn as a left or
 * right bubble. refresh puts a batch at the front of the list and addMessage adds at the end, and
 * both call notifyDataSetChanged. getItemViewType picks the side by comparing the sender id with
 * the current client id. getView inflates the matching layout once, keeps a ViewHolder in the
 * row's tag, and calls showChatMessage, which parses the content as JSON and draws it by style: -1
 * text, -2 image, 5 notice, 8 order card. Because rows are reused, showChatMessage resets
 * visibilities before each draw.
 */
package wang.kaihei.app.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.chat.SingleChatActivity;
import wang.kaihei.app.chat.UrlUtils;
import wang.kaihei.app.chat.bean.MessageRemark;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.mine.OthersHomepageActivity;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

@SuppressWarnings("ALL")
public class ChatAdapter extends BaseAdapter {

  private static final String TAG = ChatAdapter.class.getSimpleName();

  /**
   * The two view types must be 0 and 1, since getViewTypeCount returns 2 and ListView expects each
   * type to be below that count.
   */
  private final int ITEM_LEFT = 0;
  private final int ITEM_RIGHT = 1;

  /**
   * Used both to inflate rows and to start activities from the click handlers.
   */
  private final Context ctx;

  /**
   * Backing list; getItem, getCount and the time header all index into it by list position.
   */
  private List<AVIMMessage> datas = new ArrayList<AVIMMessage>();
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private ClipboardManager cbMgr;
  private Handler handler = new Handler();
  private Animation fadeOut;
  /**
   * Stays null on devices whose manufacturer is "smartisan" or when the asset fails to load; text
   * rows then keep their default typeface.
   */
  private Typeface emojitf;

  /**
   * Read once in the constructor; click handlers compare a message's sendUid with its user id so
   * the current user's own avatar opens nothing.
   */
  private UserInfo mUserInfo = null;

  public ChatAdapter(Context ctx) {
    this.ctx = ctx;
    // init typeface
    if (!"smartisan".equals(Build.MANUFACTURER)) {
      // A missing or unreadable font file is swallowed here, leaving emojitf null.
      try {
        emojitf = Typeface.createFromAsset(ctx.getAssets(), "fonts/emoji.ttf");
      } catch (Exception e) {
      }
    }
    fadeOut = AnimationUtils.loadAnimation(ctx, R.anim.fade_out);
    cbMgr = (ClipboardManager) ctx
        .getSystemService(Context.CLIPBOARD_SERVICE);

    mUserInfo = UserDataHelper.getCurrentUserInfo();
  }

  public void cleanMessage() {
    // notifyDataSetChanged still runs when the list was already empty.
    if (datas != null && !datas.isEmpty()) {
      datas.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * Inserts a batch ahead of the current messages and keeps the batch's order: [c, d] after
   * refresh([a, b]) becomes [a, b, c, d]. A null batch is ignored without a redraw.
   */
  public void refresh(List<AVIMMessage> messages) {
    if (messages != null) {
      datas.addAll(0, messages);
      notifyDataSetChanged();
    }
  }

  /**
   * Appends one message at the end; null is ignored without a redraw.
   */
  public void addMessage(AVIMMessage messages) {
    if (messages != null) {
      datas.add(messages);
      notifyDataSetChanged();
    }
  }

  public void addMessage(List<AVIMMessage> messages) {
    if (messages != null) {
      datas.addAll(messages);
      notifyDataSetChanged();
    }
  }

  /**
   * 取得第一条消息
   *
   * @return
   */
  public AVIMMessage getFirstMessage() {
    // Returns null on an empty list instead of letting getItem(0) throw.
    return datas != null && datas.size() > 0 ? (AVIMMessage) getItem(0) : null;
  }

  @Override
  public int getCount() {
    return datas.size();
  }

  @Override
  public Object getItem(int position) {
    return datas.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so it shifts whenever refresh inserts at the front.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Defaults to the left layout, and an empty sender stays left. A sender containing a dash is
    // matched on the part before the first dash. With client id "u1", senders "u1-x" and "u1" go
    // right, while "u2-u1" goes left.
    int type = ITEM_LEFT;
    AVIMMessage msg = datas.get(position);
    if (!TextUtils.isEmpty(msg.getFrom())) {
      if (msg.getFrom().contains("-")) {
        String[] chatIds = msg.getFrom().split("-");
        if (chatIds.length >= 1) {
          if (chatIds[0].equals(AVImClientManager.getInstance().getClientId())) {
            type = ITEM_RIGHT;
          }
        }
      } else if (msg.getFrom().equals(AVImClientManager.getInstance().getClientId())) {
        type = ITEM_RIGHT;
      }
    }
    return type;
  }

  @Override
  public int getViewTypeCount() {
    // Lets ListView keep recycled rows per type, so a reused view passed to getView already has
    // the layout for its position.
    return 2;
  }

  @Override
  public View getView(final int position, View v, ViewGroup parent) {

    Log.i(TAG, "--------------getView()-------------position: " + position);

    ViewHolder holder;
    // Inflation happens only for a new row; a recycled row reuses the holder saved in its tag.
    if (v == null) {
      int type = getItemViewType(position);
      if (type == ITEM_RIGHT) {
        v = View.inflate(ctx, R.layout.chat_item_list_right, null);
      } else {
        v = View.inflate(ctx, R.layout.chat_item_list_left, null);
      }
      // The constructor binds the order-card fields through ButterKnife, and the views below are
      // looked up by hand. Both layouts therefore need all of these ids.
      holder = new ViewHolder(v);

      holder.layout_root = (LinearLayout) v.findViewById(R.id.layout_root);

      holder.chat_item_layout = (RelativeLayout) v.findViewById(R.id.chat_item_layout);
      holder.layout_content = (RelativeLayout) v
          .findViewById(R.id.chat_item_layout_content);

      // 用户头像
      holder.img_avatar = (ImageView) v.findViewById(R.id.chat_item_avatar);

      // 图片信息
      holder.img_chatimage = (ImageView) v
          .findViewById(R.id.chat_item_content_image);

      // 文件发送错误图片
      holder.img_sendfail = (ImageView) v.findViewById(R.id.chat_item_fail);
      // 文件发送中图片
      holder.progress = (ProgressBar) v.findViewById(R.id.chat_item_progress);

      // 消息内容
      holder.tv_chatcontent = (TextView) v
          .findViewById(R.id.chat_item_content_text);
      holder.tv_chatcontent.setLongClickable(true);
      // 发送时间
      holder.chat_time = (TextView) v.findViewById(R.id.chat_time);

      holder.chat_item_exit = (TextView) v.findViewById(R.id.chat_item_exit);
      holder.chat_item_join_layout = (
          RelativeLayout) v.findViewById(R.id.chat_item_join_layout);
      holder.chat_item_join_avatar = (RoundImageView) v.findViewById(R.id.chat_item_join_avatar);
      holder.chat_item_join = (TextView) v.findViewById(R.id.chat_item_join);
      holder.chat_item_nickname_text = (TextView) v.findViewById(R.id.chat_item_nickname_text);

      // The tag holds the holder so that later calls skip every findViewById.
      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();
    }

    final AVIMMessage avimMessage = (AVIMMessage) getItem(position);
    // All per-message state is set here, because the row may last have shown another message.
    showChatMessage(avimMessage, holder, position);

    LogUtils.e(TAG, "--------" + position);

    return v;
  }

  /**
   * Hides the bubble. For the operations join, exit, kickOut and close it shows content in the
   * one-line chat_item_exit text. Any other operation is logged and leaves all three areas hidden.
   * operation must not be null, because equals is called on it, and position and avatar are not
   * read.
   */
  private void showTeamUpdateInfo(final int position, String avatar, String content, String operation, final ViewHolder holder) {
    holder.chat_item_layout.setVisibility(View.GONE);
    if (operation.equals("join")) {
      holder.chat_item_join_layout.setVisibility(View.GONE);
      holder.chat_item_exit.setVisibility(View.VISIBLE);
      holder.chat_item_exit.setText(content);
    } else if (operation.equals("exit")) {
      holder.chat_item_join_layout.setVisibility(View.GONE);
      holder.chat_item_exit.setVisibility(View.VISIBLE);
      holder.chat_item_exit.setText(content);
    } else if (operation.equals("kickOut")) {
      holder.chat_item_join_layout.setVisibility(View.GONE);
      holder.chat_item_exit.setVisibility(View.VISIBLE);
      holder.chat_item_exit.setText(content);
    } else if (operation.equals("close")) {
      holder.chat_item_join_layout.setVisibility(View.GONE);
      holder.chat_item_exit.setVisibility(View.VISIBLE);
      holder.chat_item_exit.setText(content);
    } else {
      Log.e(TAG, "Unknown operation in team update info: " + operation);
      holder.chat_item_exit.setVisibility(View.GONE);
      holder.chat_item_join_layout.setVisibility(View.GONE);
      holder.chat_item_layout.setVisibility(View.GONE);
    }
  }

  /**
   * 显示聊天内容
   *
   * @param data
   * @param holder
   * @param position
   */
  private void showChatMessage(final AVIMMessage data, final ViewHolder holder, final int position) {

    //Set the View
    holder.chat_item_layout.setVisibility(View.VISIBLE);
    holder.chat_item_exit.setVisibility(View.GONE);
    holder.chat_item_join_layout.setVisibility(View.GONE);

    // 设置消息的日期
    if (position > 0) {
      final AVIMMessage lastAvimMessage = datas.get(position - 1);
      long diffcount = DateUtil.getDiffMinuteCount(lastAvimMessage.getTimestamp(), data.getTimestamp());
      // show the time when two messages are at least 2 minutes apart
      if (diffcount >= 2) {
        Date sendDate = new Date(data.getTimestamp());
        holder.chat_time.setVisibility(View.VISIBLE);
        // The formatter comes from the framework DateUtil, written out in full because the
        // imported DateUtil name is the reborn one used above for the difference.
        holder.chat_time.setText(wang.kaihei.framework.util.DateUtil.displayDateAndTime(sendDate));
      } else {
        holder.chat_time.setVisibility(View.GONE);
      }
    } else {
      Date sendDate = new Date(data.getTimestamp());
      holder.chat_time.setVisibility(View.VISIBLE);
      holder.chat_time.setText(wang.kaihei.framework.util.DateUtil.displayDateAndTime(sendDate));
    }

    String messageContent = data.getContent();
    if (!TextUtils.isEmpty(messageContent)) {

      final MessageContent content = JSON.parseObject(messageContent, MessageContent.class);
      // An empty MessageContent hides the row, but the code below still runs and sets the row's
      // handlers and fields.
      if (content.isEmpty()) {
        holder.layout_root.setVisibility(View.GONE);
      } else {
        holder.layout_root.setVisibility(View.VISIBLE);
      }
      Log.i("chatDebugTag", "position: " + position + ", messageContent content: " + content.toString());

      // Opens the sender's profile, passing sendUid as "userId"; nothing happens for a missing
      // sender or for the current user.
      holder.img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String sendUid = "";
          if (content != null) {
            sendUid = content.sendUid;
          }
          if (!TextUtils.isEmpty(sendUid) && !sendUid.equals(mUserInfo.getUserId())) {
            LogUtils.e("to showPersonal");
            Intent intent = new Intent(ctx, OthersHomepageActivity.class);
            intent.putExtra("userId", sendUid);
            ctx.startActivity(intent);
          }
        }
      });
      // Opens the IM client as the current user and, once that finishes without error, starts a
      // one-to-one chat with the sender, built into a User from sendUid, avatar and nickName.
      // Returning true consumes the long press even for the user's own avatar, so no click follows
      // it.
      holder.img_avatar.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          final String myselfId = mUserInfo.getUserId();
          if (!myselfId.equals(content.sendUid)) {
            AVImClientManager.getInstance().open(myselfId, new AVIMClientCallback() {
              @Override
              public void done(AVIMClient avimClient, AVIMException e) {
                if (e != null) {
                  LogUtils.e(TAG, "open client failed: " + e.getMessage());
                  return;
                }
                LogUtils.e("to SingleChatActivity.class");
                Intent intent = new Intent(ctx, SingleChatActivity.class);
                User user = new User();
                user.setId(content.sendUid);
                user.setAvatar(content.avatar);
                user.setNickName(content.nickName);
                intent.putExtra("wang.kaihei.app.chat_to_user", user);
                ctx.startActivity(intent);
              }
            });

          }
          return true;
        }
      });

      holder.chat_item_nickname_text.setText(content.nickName);

      // 设置emoji表打文字
      if (emojitf != null) {
        holder.tv_chatcontent.setTypeface(emojitf);
      }

      // 更新用户头像
      String picUrl = content.avatar;
      LogUtils.e(TAG, "avatar url =" + picUrl);
      // Only http addresses are loaded, through the large-avatar URL. Anything else shows the
      // default avatar, which also replaces a recycled row's old picture.
      if (StringUtils.isHttp(picUrl)) {
        picUrl = ImageUtil.makeLargeAvatarImageUrl(picUrl);
        ImageLoader.getInstance().displayImage(picUrl, holder.img_avatar);
      } else {
        holder.img_avatar.setImageResource(R.drawable.ic_avatar);
      }
      // Status indicators and the order card start hidden; only the image style shows the
      // indicators and only style 8 shows the card.
      holder.progress.setVisibility(View.GONE);
      holder.img_sendfail.setVisibility(View.GONE);
      holder.message_order_layout.setVisibility(View.GONE);
      Log.i(TAG, "showChatMessage(), content.style: " + content.style);
      //样式-1代表文本
      if (content.style == -1) {
        holder.layout_content.setVisibility(View.VISIBLE);
        holder.img_chatimage.setVisibility(View.GONE);
        holder.tv_chatcontent.setVisibility(View.VISIBLE);
        final String text = content.msg;

        Log.i(TAG, "showChatMessage(), 样式-1则消息 为文本 类型, text: " + text);

        // 判断消息里面是否有表情和url
        if (text.contains("href")) {
          UrlUtils.handleHtmlText(holder.tv_chatcontent, text);
        } else if (text.contains("[")) {
          UrlUtils.handleImageEmoji(holder.tv_chatcontent, text);
        } else {
          UrlUtils.handleText(holder.tv_chatcontent, text);
        }

        // 设置长按事件监听
        holder.tv_chatcontent
            .setOnLongClickListener(new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                // Copies the raw message text, not the rendered spans; returning false leaves the
                // long press unconsumed.
                ClipData cd = ClipData.newPlainText(null, text);
                cbMgr.setPrimaryClip(cd);
                ToastUtil.showMessage("已复制");
                return false;
              }
            });
      } else if (content.style == -2) {
        // 样式-2代表图片
        holder.layout_content.setVisibility(View.VISIBLE);
        holder.chat_item_layout.setVisibility(View.VISIBLE);
        holder.chat_item_exit.setVisibility(View.GONE);
        holder.chat_item_join_layout.setVisibility(View.GONE);
        final String url = content.img;
        Log.i(TAG, "showChatMessage(), /代表图片 消息, url: " + url);

        // 头像点击事件
        holder.img_avatar.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String uid = content.sendUid;
            if (!StringUtils.isEmpty(uid) && !uid.equals(mUserInfo.getUserId())) {
              Intent intent = new Intent(ctx, OthersHomepageActivity.class);
              intent.putExtra("userId", uid);
              ctx.startActivity(intent);
            }
          }
        });

        holder.chat_item_nickname_text.setText(content.nickName);
        holder.img_chatimage.setVisibility(View.VISIBLE);
        holder.tv_chatcontent.setVisibility(View.GONE);
        if (StringUtils.isHttp(url)) {
          // Shows a 100 by 100 thumbnail URL but keeps the full URL in the tag, which the click
          // handler reads to open the preview.
          final String smallUrl = ImageUtil.makePhotoUrl(url, 100, 100);
          Log.i(TAG, "showChatMessage(), smallUrl: " + smallUrl);
          ImageLoader.getInstance().displayImage(smallUrl, holder.img_chatimage);
          holder.img_chatimage.setTag(url);
          holder.img_chatimage.setClickable(true);

          holder.img_chatimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ImagePreviewActivity.showImagePreview(v.getContext(), 0, new String[]{(String) v.getTag()});
            }
          });
        } else {
          // Cancels any pending load for this recycled view so an earlier image cannot arrive
          // later, then clears the picture, the tag and the click handler.
          ImageLoader.getInstance().cancelDisplayTask(holder.img_chatimage);
          holder.img_chatimage.setImageDrawable(null);
          holder.img_chatimage.setTag(null);
          holder.img_chatimage.setOnClickListener(null);
        }

        // Only image messages show send status. Receipt and any other status keep both indicators
        // hidden from the reset above.
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == data.getMessageStatus()) {
          holder.progress.setVisibility(View.GONE);
          holder.img_sendfail.setVisibility(View.VISIBLE);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending == data.getMessageStatus()) { //正在发送
          holder.progress.setVisibility(View.VISIBLE);
          holder.img_sendfail.setVisibility(View.GONE);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent == data.getMessageStatus()) { //已发送
          holder.progress.setVisibility(View.GONE);
          holder.img_sendfail.setVisibility(View.GONE);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusReceipt == data.getMessageStatus()) { //已接受 对方
        }
      } else if (content.style == 5) {
        // Values 1, 2 and 6 render as a one-line notice. Any other value, or a missing gotoType
        // (read as -1), shows no notice.
        int gotoTye = TextUtils.isEmpty(content.gotoType) ? -1 : Integer.parseInt(content.gotoType);
        // Integer.parseInt throws on a non-numeric gotoType, so the field must be empty or a
        // decimal integer.
        if (gotoTye == 1 || gotoTye == 2 || gotoTye == 6) {
          holder.chat_item_join_layout.setVisibility(View.GONE);
          holder.layout_content.setVisibility(View.GONE);
          holder.chat_item_layout.setVisibility(View.GONE);
          holder.chat_item_exit.setVisibility(View.VISIBLE);
          holder.chat_item_exit.setText(content.msg);
        } else {
          holder.chat_item_join_layout.setVisibility(View.GONE);
          holder.layout_content.setVisibility(View.GONE);
          holder.chat_item_layout.setVisibility(View.GONE);
        }

      } else if (content.style == 8) {
        LogUtils.e(TAG, "------------ 约单 相关消息");
        holder.chat_item_join_layout.setVisibility(View.GONE);
        holder.layout_content.setVisibility(View.GONE);
        holder.chat_item_layout.setVisibility(View.GONE);
        holder.chat_item_join.setVisibility(View.GONE);
        holder.message_order_layout.setVisibility(View.VISIBLE);
        // remark is itself a JSON string. It is parsed into MessageRemark to fill the card's
        // avatar, game times, server, price, game type, time, city and nickname.
        if (!TextUtils.isEmpty(content.remark)) {
          MessageRemark messageRemark = JSON.parseObject(content.remark, MessageRemark.class);
          ImageLoader.getInstance().displayImage(messageRemark.avatar, holder.message_order_avatar);
          holder.message_game_times.setText(messageRemark.game_times);
          holder.message_order_name.setText(messageRemark.server);
          holder.message_order_price.setText(messageRemark.price);
          holder.message_order_tags.setText(messageRemark.game_type);
          holder.message_order_time.setText(messageRemark.time);
          holder.message_user_location.setText(messageRemark.city);
          holder.message_user_name.setText(messageRemark.nick_name);
        }
      }
    } else {
      LogUtils.e(TAG, "message content=null");
      // Missing content hides the whole row.
      holder.layout_root.setVisibility(View.GONE);
    }
  }

  static class ViewHolder {
    LinearLayout layout_root;
    ImageView img_avatar;
    TextView tv_chatcontent, chat_time;
    RelativeLayout layout_content, chat_item_join_layout, chat_item_layout;
    ImageView img_chatimage, img_sendfail;
    TextView chat_item_exit, chat_item_join, chat_item_nickname_text;
    RoundImageView chat_item_join_avatar;

    @Bind(R.id.message_game_times)
    TextView message_game_times;
    @Bind(R.id.message_order_avatar)
    CircleImageView message_order_avatar;
    @Bind(R.id.message_order_content)
    View message_order_layout;
    @Bind(R.id.message_order_name)
    TextView message_order_name;
    @Bind(R.id.message_order_price)
    TextView message_order_price;
    @Bind(R.id.message_order_time)
    TextView message_order_time;
    @Bind(R.id.message_order_tags)
    ToggleButton message_order_tags;
    @Bind(R.id.message_user_location)
    TextView message_user_location;
    @Bind(R.id.message_user_name)
    TextView message_user_name;

    /**
     * Shown only while an image message is sending.
     */
    ProgressBar progress;

    public ViewHolder(View view) {
      // Throws if the view lacks any of the nine bound ids.
      ButterKnife.bind(this, view);
    }
  }

}
