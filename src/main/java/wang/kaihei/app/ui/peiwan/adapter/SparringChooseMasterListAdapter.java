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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.ChatUserInfo;
import com.hyphenate.easeui.utils.ChatUserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.comm.core.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.reborn.view.sparring.component.GridViewAdapter;
import wang.kaihei.app.reborn.widget.NoScrollGridView;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.bean.ReceiveUserInfo;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class SparringChooseMasterListAdapter extends RecyclerView.Adapter<SparringChooseMasterListAdapter.MasonryView> {

    private long choosedItemId = 0l;

    public interface RecycleItemClickListener {
        public void onItemClick(View view, int postion);

        public void onChooseItem(ReceiveUserInfo masterDetail, int postion);
    }

    protected BaseActivity context;
    protected List<ReceiveUserInfo> gameModelList;
    protected boolean hasmore = true;
    private RecycleItemClickListener itemClickListener;

    public SparringChooseMasterListAdapter(BaseActivity context, List<ReceiveUserInfo> gameModel,
            boolean hasmore, RecycleItemClickListener listener) {
        this.context = context;
        this.gameModelList = gameModel;
        this.hasmore = hasmore;
        this.itemClickListener = listener;
    }

    public void update(List<ReceiveUserInfo> gameModels, boolean hasmore, int insertCount,
            int total) {
        this.gameModelList = gameModels;
        this.hasmore = hasmore;
        notifyItemRangeInserted(insertCount, total);
    }

    public void notifyAll(List<ReceiveUserInfo> gameModels) {
        this.gameModelList = gameModels;
        this.hasmore = true;
        this.notifyDataSetChanged();
    }

    @Override
    public SparringChooseMasterListAdapter.MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sparring_master_list_item, parent, false);
        MasonryView evh = new MasonryView(v);
        evh.setIsRecyclable(true);
        return evh;
    }

    @Override
    public void onBindViewHolder(SparringChooseMasterListAdapter.MasonryView holder, final int position,
            List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ReceiveUserInfo girlsListDataModel = gameModelList.get(position);
            holder.setGameChooseModel(girlsListDataModel);
            int unread = girlsListDataModel.messageCount;
            if(unread >= 100){
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(String.valueOf("99+"));
            }else if(unread == 0) {
                holder.unread_msg_number.setVisibility(View.GONE);
            }else {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(unread + "");
            }
        }
    }

    @Override
    public void onBindViewHolder(SparringChooseMasterListAdapter.MasonryView holder, final int position) {
        final MasonryView masonryView = holder;
        final ReceiveUserInfo girlsListDataModel = gameModelList.get(position);
        masonryView.setGameChooseModel(girlsListDataModel);

        if (girlsListDataModel != null) {
            if(!TextUtils.isEmpty(girlsListDataModel.avatar)
                    && !girlsListDataModel.avatar.equals(masonryView.image_avatar.getTag())) {
                String avatorUrl = ImageUtil
                        .makeAvatarImageUrl(girlsListDataModel.avatar, 360);
                masonryView.image_avatar.setTag(girlsListDataModel.avatar);
                ImageLoader.getInstance().loadImage(avatorUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        masonryView.image_avatar.setImageResource(R.drawable.default_img);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (girlsListDataModel.avatar.equals(masonryView.image_avatar.getTag())) {
                            masonryView.image_avatar.setImageResource(R.drawable.default_img);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (girlsListDataModel.avatar.equals(masonryView.image_avatar.getTag())) {
                            masonryView.image_avatar.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            masonryView.text_nick_name.setText("" + girlsListDataModel.nickname);
            masonryView.text_game_description.setText("" + girlsListDataModel.gameInfo.desc);

            initUserTag(holder, girlsListDataModel.tagList);
            final List<String> gameImageList = girlsListDataModel.gameInfo.gameImgs;
            final List<ImageItem> imageItemList = new ArrayList<>();
            if (gameImageList != null) {
                for (int i = 0; i < gameImageList.size(); i++) {
                    String thumbnailUrl = ImageUtil
                            .makeLargeAvatarImageUrl(gameImageList.get(i));
                    String middleImageUrl = ImageUtil
                            .makeAvatarImageUrl(gameImageList.get(i), 500);
                    String originImageUrl = gameImageList.get(i);
                    ImageItem item = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
                    imageItemList.add(item);
                }
            }
            if (gameImageList != null && !gameImageList.isEmpty()) {
                holder.photo_gridview.setVisibility(View.VISIBLE);
                GridViewAdapter adapter = new GridViewAdapter(context);
                holder.photo_gridview.setAdapter(adapter);
                adapter.setmList(gameImageList);
                adapter.notifyDataSetChanged();
                holder.photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < imageItemList.size(); i++) {
                            strings.add(imageItemList.get(i).originImageUrl);
                        }
                        PictureConfig config = new PictureConfig.Builder()
                                .setListData((ArrayList<String>) strings)
                                .setPosition(position)
                                .setDownloadPath("pictureviewer")
                                .needDownload(true)
                                .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                .build();
                        ImagePagerActivity.startActivity(context, config);
                    }
                });
                holder.photo_gridview.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            } else {
                holder.photo_gridview.setVisibility(View.GONE);
            }
            masonryView.sparring_rating.setRating(girlsListDataModel.gameInfo.stars);

            if (girlsListDataModel.userId == choosedItemId) {
                holder.tv_choose.setSelected(true);
                holder.tv_choose.setText("已选择");
            } else {
                holder.tv_choose.setSelected(false);
                if (girlsListDataModel.sex == 0) {
                    holder.tv_choose.setText("选她");
                } else {
                    holder.tv_choose.setText("选他");
                }
            }
            holder.tv_choose.setVisibility(View.VISIBLE);
            holder.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (girlsListDataModel.userId == choosedItemId) {
                        choosedItemId = 0;
                        itemClickListener.onChooseItem(null, position);
                        holder.tv_choose.setSelected(false);
                        if (girlsListDataModel.sex == 0) {
                            holder.tv_choose.setText("选她");
                        } else {
                            holder.tv_choose.setText("选他");
                        }
                    } else {
                        choosedItemId = girlsListDataModel.userId;
                        itemClickListener.onChooseItem(girlsListDataModel, position);
                        holder.tv_choose.setSelected(true);
                        holder.tv_choose.setText("已选择");
                    }

                }
            });

            holder.rlMessage.setVisibility(View.VISIBLE);
            holder.rlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    girlsListDataModel.messageCount = 0;
                    ChatUserInfo chatUserInfo = new ChatUserInfo();
                    chatUserInfo.setUserId("" + girlsListDataModel.userId);
                    chatUserInfo.setNickname(girlsListDataModel.nickname);
                    chatUserInfo.setAvatar(girlsListDataModel.avatar);
                    chatUserInfo.setLevel(null);
                    chatUserInfo.setIsMentor(null);
                    ChatUserInfoUtil.addChatUserInfo(context, chatUserInfo);
                    Intent intent = new Intent(context,ChatActivity.class);
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intent.putExtra("userId", String.valueOf(girlsListDataModel.userId));
                    intent.putExtra("fromPage", 1);
                    intent.putExtra("orderId", girlsListDataModel.orderId);
                    intent.putExtra("nickName", girlsListDataModel.nickname);
                    context.startActivity(intent);
                    SparringChooseMasterListAdapter.this.notifyItemChanged(position);
                }
            });
            int unread = girlsListDataModel.messageCount;
            if(unread >= 100){
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(String.valueOf("99+"));
            }else if(unread == 0) {
                holder.unread_msg_number.setVisibility(View.GONE);
            }else {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(unread + "");
            }
        }
    }

    private void initUserTag(MasonryView holder, List<SparringGameDetailModel.TagModel> tagList) {
       
        holder.layout_tag_container.removeAllViews();
        if (tagList != null && !tagList.isEmpty()) {

            
            for (SparringGameDetailModel.TagModel tagModel : tagList) {

                View view = context.getLayoutInflater().inflate(R.layout.layout_sparring_tag_item, null);
                LinearLayout layoutRoot = (LinearLayout)view.findViewById(R.id.layout_tag_root);
                ImageView imageIcon = (ImageView)view.findViewById(R.id.image_icon);
                if (!TextUtils.isEmpty(tagModel.icon)) {
                    imageIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tagModel.icon, imageIcon,
                        ImageLoaderOptions
                                .initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }

                TextView textTag = (TextView)view.findViewById(R.id.text_tag_name);
                textTag.setText(tagModel.text);
                textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));

                
                int radius = context.getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                int bgColor = Color.parseColor("#" + tagModel.bgColor);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(bgColor);
                shape.setCornerRadius(radius);
                layoutRoot.setBackgroundDrawable(shape);
                
                holder.layout_tag_container.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameModelList == null ? 0 : gameModelList.size();
    }

    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layout_root;
        private RoundImageView image_avatar;
        private TextView text_nick_name;
        private TextView text_game_description;
        private LinearLayout layout_tag_container;
        private RatingBar sparring_rating;
        private NoScrollGridView photo_gridview;
        private TextView tv_choose;
        private RelativeLayout rlMessage;
        private TextView unread_msg_number;

        private ReceiveUserInfo GameChooseModel;

        public MasonryView(View itemView) {
            super(itemView);
            layout_root = (LinearLayout) itemView.findViewById(R.id.layout_root);
            image_avatar = (RoundImageView) itemView.findViewById(R.id.image_avatar);
            text_nick_name = (TextView) itemView.findViewById(R.id.text_nick_name);
            text_game_description = (TextView) itemView.findViewById(R.id.text_game_description);
            tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
            layout_tag_container = (LinearLayout)itemView.findViewById(R.id.layout_tag_container);
            photo_gridview = (NoScrollGridView) itemView.findViewById(R.id.photo_gridview);
            sparring_rating = (RatingBar) itemView.findViewById(R.id.sparring_rating);
            rlMessage = (RelativeLayout)itemView.findViewById(R.id.rl_message);
            unread_msg_number = (TextView)itemView.findViewById(R.id.unread_msg_number);
            layout_root.setOnClickListener(this);
        }

        public void setGameChooseModel(ReceiveUserInfo GameChooseModel) {
            this.GameChooseModel = GameChooseModel;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_root && itemClickListener != null && GameChooseModel != null) {
                itemClickListener.onItemClick(v, this.getLayoutPosition());
            }
        }
    }
}
