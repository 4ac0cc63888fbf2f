package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.bean.ReceiveUserInfo;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class SparringChooseGirlListAdapter extends RecyclerView.Adapter<SparringChooseGirlListAdapter.MasonryView> {
    protected boolean hasmore = true;
    private long choosedItemId = 0;//0为默认，表示未选中任何item
    private TextView textView;
    protected BaseActivity context;
    protected List<ReceiveUserInfo> gameModelList;
    private RecycleItemClickListener itemClickListener;

    public SparringChooseGirlListAdapter(BaseActivity context, List<ReceiveUserInfo> gameModelList,
                                         boolean hasmore, RecycleItemClickListener recycleItemClickListener) {
        this.context = context;
        this.gameModelList = gameModelList;
        this.hasmore = hasmore;
        this.itemClickListener = recycleItemClickListener;
    }

    public void update(List<ReceiveUserInfo> gameModelList, boolean hasmore, int index, int number) {
        this.gameModelList = gameModelList;
        this.hasmore = hasmore;
        notifyItemRangeInserted(index, number);
    }

    public void notifyAll(List<ReceiveUserInfo> gameModelList) {
        this.gameModelList = gameModelList;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_girl_list_item, parent, false);
        MasonryView mhv = new MasonryView(v);
        mhv.setIsRecyclable(true);
        return mhv;
    }

    public class MasonryView extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private ReceiveUserInfo GameChooseModel;
        private LinearLayout layoutRoot;
        private SelectableRoundedImageView imageSpaPhoto;
        private TextView textNickName;
        private TextView textLocation;
        private LinearLayout layoutTagContainer;
        private TextView textChooseItem;
        private View viewBottomSpan;
        private LinearLayout llContainer;
        private TextView unread_msg_number;
        private RelativeLayout rlMessage;

        public MasonryView(View view) {
            super(view);
            layoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);
            imageSpaPhoto = (SelectableRoundedImageView) view.findViewById(R.id.image_spa_photo);
            textNickName = (TextView) view.findViewById(R.id.text_spa_nickname);
            textLocation = (TextView) view.findViewById(R.id.text_location);
            layoutTagContainer = (LinearLayout) view.findViewById(R.id.layout_tag_container);
            textChooseItem = (TextView) view.findViewById(R.id.text_choose_item);
            viewBottomSpan = view.findViewById(R.id.view_bottom_span);
            llContainer = (LinearLayout) view.findViewById(R.id.ll_sparring_list_item_container);
            rlMessage = (RelativeLayout) view.findViewById(R.id.rl_message);
            unread_msg_number = (TextView) view.findViewById(R.id.unread_msg_number);
            layoutRoot.setOnClickListener(this);
        }

        public void setGameChooseModel(ReceiveUserInfo GameChooseModel) {
            this.GameChooseModel = GameChooseModel;
        }

        public void onClick(View v) {
            if (v.getId() == R.id.layout_root) {
                if (itemClickListener != null && GameChooseModel != null) {
                    itemClickListener.onItemClick(v, getLayoutPosition());
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(final MasonryView holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            ReceiveUserInfo girlsListDataModel = gameModelList.get(position);
            holder.setGameChooseModel(girlsListDataModel);
            int messageCount = girlsListDataModel.messageCount;
            if (messageCount >= 100) {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(String.valueOf("99+"));
            } else {
                if (messageCount==0) {
                    holder.unread_msg_number.setVisibility(View.GONE);
                } else {
                    holder.unread_msg_number.setVisibility(View.VISIBLE);
                    holder.unread_msg_number.setText(""+messageCount);

                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, final int position) {
        final ReceiveUserInfo girlsListDataModel = gameModelList.get(position);
        holder.setGameChooseModel(girlsListDataModel);
        if (girlsListDataModel != null) {
            if (!hasmore) {
                if (gameModelList.size() % 2 == 0) {
                    if (position == gameModelList.size() - 1 || position == gameModelList.size() - 2) {
                        holder.viewBottomSpan.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewBottomSpan.setVisibility(View.GONE);
                    }
                } else {
                    if (position == gameModelList.size() - 1) {
                        holder.viewBottomSpan.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewBottomSpan.setVisibility(View.GONE);
                    }
                }
            }
            //图片赋值操作
            if (!TextUtils.isEmpty(girlsListDataModel.avatar)) {
                if (!girlsListDataModel.avatar.equals(holder.imageSpaPhoto.getTag())) {
                    String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(girlsListDataModel.avatar, 360);
                    holder.imageSpaPhoto.setTag(girlsListDataModel.avatar);
                    ImageLoader.getInstance().loadImage(assignAvatorUrl, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.imageSpaPhoto.setImageResource(R.drawable.default_img);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            if (girlsListDataModel.avatar.equals(holder.imageSpaPhoto.getTag())) {
                                holder.imageSpaPhoto.setImageResource(R.drawable.default_img);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      final Bitmap bitmap) {
                            if (girlsListDataModel.avatar.equals(holder.imageSpaPhoto.getTag())) {
                                holder.imageSpaPhoto.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
            //昵称赋值操作
            if (!TextUtils.isEmpty(girlsListDataModel.nickname)) {
                holder.textNickName.setText(girlsListDataModel.nickname);
            }
            //地址赋值操作
            if (!TextUtils.isEmpty(girlsListDataModel.location)) {
                holder.textLocation.setText(girlsListDataModel.location);
            }
            //标签
            initUserTag(holder, girlsListDataModel.tagList);
            //位置排版操作
            if (position % 2 != 0) {
                holder.llContainer.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.layout_margin_default), 0);
            } else {
                holder.llContainer.setPadding(0, 0, 0, 0);
            }
            //点击操作
            if (girlsListDataModel.userId == choosedItemId) {
                holder.textChooseItem.setSelected(true);
                holder.textChooseItem.setText("已选择");
            } else {
                holder.textChooseItem.setSelected(false);
                if (girlsListDataModel.sex == 0) {
                    holder.textChooseItem.setText("选她");
                } else {
                    holder.textChooseItem.setText("选他");
                }
            }
            holder.textChooseItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (girlsListDataModel.userId == choosedItemId) {
                        choosedItemId = 0;
                        itemClickListener.onChooseItem(null, position);
                        holder.textChooseItem.setSelected(false);
                        if (girlsListDataModel.sex == 0) {
                            holder.textChooseItem.setText("选她");
                        } else {
                            holder.textChooseItem.setText("选他");
                        }
                    } else {
                        if (textView != null) {
                            textView.setSelected(false);
                        }
                        choosedItemId = girlsListDataModel.userId;
                        itemClickListener.onChooseItem(girlsListDataModel, position);
                        holder.textChooseItem.setSelected(true);
                        holder.textChooseItem.setText("已选择");
                        textView = holder.textChooseItem;
                    }
                }
            });
            //点击之后消息数目的显示操作的处理
            holder.rlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlsListDataModel.messageCount = 0;
                    ChatUserInfo userInfo = new ChatUserInfo();
                    userInfo.setUserId(""+girlsListDataModel.userId);
                    userInfo.setNickname(girlsListDataModel.nickname);
                    userInfo.setAvatar(girlsListDataModel.avatar);
                    userInfo.setLevel(null);
                    userInfo.setIsMentor(null);
                    ChatUserInfoUtil.addChatUserInfo(context, userInfo);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intent.putExtra("userId", String.valueOf(girlsListDataModel.userId));
                    intent.putExtra("fromPage", 1);
                    intent.putExtra("orderId", girlsListDataModel.orderId);
                    intent.putExtra("nickName", girlsListDataModel.nickname);
                    context.startActivity(intent);
                    //传递位置刷新该item
                    notifyItemChanged(position);
                }
            });
            int messageCount = girlsListDataModel.messageCount;
            if (messageCount >= 100) {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(String.valueOf("99+"));
            } else {
                if (messageCount==0) {
                    holder.unread_msg_number.setVisibility(View.GONE);
                } else {
                    holder.unread_msg_number.setVisibility(View.VISIBLE);
                    holder.unread_msg_number.setText(""+messageCount);

                }
            }
        }
    }


    public interface RecycleItemClickListener {
        void onChooseItem(ReceiveUserInfo gameChooseModel, int position);

        void onItemClick(View v, int position);
    }


    //标签展示
    private void initUserTag(final MasonryView holder, List<SparringGameDetailModel.TagModel> list) {
        holder.layoutTagContainer.removeAllViews();
        if (list != null && !list.isEmpty()) {
            for (SparringGameDetailModel.TagModel tagModel : list) {
                View v = context.getLayoutInflater().inflate(R.layout.layout_sparring_tag_item, null);
                LinearLayout layoutTagRoot = (LinearLayout) v.findViewById(R.id.layout_tag_root);
                ImageView imgIcon = (ImageView) v.findViewById(R.id.image_icon);
                if (!TextUtils.isEmpty(tagModel.icon)) {
                    imgIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tagModel.icon, imgIcon,
                            ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                } else {
                    imgIcon.setVisibility(View.GONE);
                }
                TextView tvTagName = (TextView) v.findViewById(R.id.text_tag_name);
                tvTagName.setText(tagModel.text);
                tvTagName.setTextColor(Color.parseColor("#" + tagModel.textColor));
                GradientDrawable gd = new GradientDrawable();
                int c = context.getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                int bgColor = Color.parseColor("#" + tagModel.bgColor);
                gd.setColor(bgColor);
                gd.setCornerRadius(c);
                layoutTagRoot.setBackgroundDrawable(gd);
                holder.layoutTagContainer.addView(v);
            }
        }
    }


    @Override
    public int getItemCount() {
        return gameModelList == null ? 0 : gameModelList.size();
    }
}
