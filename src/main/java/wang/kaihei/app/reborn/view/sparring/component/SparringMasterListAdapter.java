/*
 * Fills ListView rows of sparring players through CommonListViewAdapter, whose initItemData is
 * called with a holder for each row. A row shows the avatar, nickname, game description, star
 * rating, price, a container of tag chips and a grid of game photos. Each bind rebuilds the tag
 * views and installs a new GridViewAdapter. Tapping a photo opens ImagePagerActivity at that
 * photo. The context passed in must be an Activity, because it is cast to one on every bind.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.widget.NoScrollGridView;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

/**
 * 陪玩师列表的适配器
 */
public class SparringMasterListAdapter extends CommonListViewAdapter<SparringListDataModel> {

    /**
     * Used as the Activity for inflating tags, as the GridViewAdapter context and as the start
     * point for the picture viewer.
     */
    protected Context context;

    /**
     * The item layout must contain every id looked up in initItemData, since getView results are
     * used without null checks.
     */
    public SparringMasterListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    protected void initItemData(ListViewHolder holder, final SparringListDataModel datum, int itemViewType) {
        // Throws ClassCastException if the adapter was built with a non-Activity context.
        Activity activity = (Activity)context;
        ImageView imageAvatar = holder.getView(R.id.image_avatar);
        TextView textNickName = holder.getView(R.id.text_nick_name);
        LinearLayout layoutTagContainer = holder.getView(R.id.layout_tag_container);
        TextView textGameDesc = holder.getView(R.id.text_game_description);
        NoScrollGridView photoScrollGridView = holder.getView(R.id.photo_gridview);
        RatingBar ratingBar = holder.getView(R.id.sparring_rating);
        TextView textPrice = holder.getView(R.id.text_price);
        TextView tv_choose = holder.getView(R.id.tv_choose);
        // The choose button is always hidden in this list.
        tv_choose.setVisibility(View.GONE);//隐藏选择按钮
        textNickName.setText(datum.nickname);
        SparringListDataModel.GameInfo gameInfo = datum.gameInfo;

        if (!StringUtils.isEmpty(datum.avatar)) {
            // Avatars request the 200-sized variant from ImageUtil.
            String url = ImageUtil.makeAvatarImageUrl(datum.avatar, 200);

            ImageLoader.getInstance().displayImage(url, imageAvatar, ImageLoaderOptions.initOptions(-1, -1, false), null);
        } else {
            // Cancelling the pending load and clearing the drawable leaves a recycled row's avatar
            // blank instead of showing the previous player.
            ImageLoader.getInstance().cancelDisplayTask(imageAvatar);
            imageAvatar.setImageDrawable(null);
        }
        // Every field is written in both branches, so a recycled row never keeps an earlier item's
        // description, stars or price.
        if (gameInfo != null){
            textGameDesc.setText(gameInfo.desc);
            if (TextUtils.isEmpty(gameInfo.desc)){
                textGameDesc.setVisibility(View.GONE);
            }else {
                textGameDesc.setVisibility(View.VISIBLE);
            }
            ratingBar.setRating(gameInfo.stars);
            textPrice.setText(gameInfo.unitPrice);
        } else {
            textGameDesc.setText("");
            textGameDesc.setVisibility(View.GONE);
            ratingBar.setRating(0);
            textPrice.setText("");
            photoScrollGridView.setVisibility(View.GONE);
        }
        List<SparringGameDetailModel.TagModel> tagModelList = datum.tagList;
        // Emptied on every bind so chips do not accumulate across recycled rows; an empty or null
        // list hides the container.
        layoutTagContainer.removeAllViews();
        if (tagModelList != null && !tagModelList.isEmpty()) {
            layoutTagContainer.setVisibility(View.VISIBLE);
            for (SparringGameDetailModel.TagModel tagModel : tagModelList) {
                // Unlike the card adapters, this tag layout has no root background or icon; the
                // rounded fill is applied to the text view itself.
                View itemView = activity.getLayoutInflater().inflate(R.layout.layout_game_tag_item, null);
                TextView textTag = (TextView) itemView.findViewById(R.id.text_tag_name);
                textTag.setText(tagModel.text);
                textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));
                //设置圆角背景
                int roundRadius = activity.getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                int fillColor = Color.parseColor("#" + tagModel.bgColor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(fillColor);
                gradientDrawable.setCornerRadius(roundRadius);
                textTag.setBackgroundDrawable(gradientDrawable);
                layoutTagContainer.addView(itemView);
            }
        } else {
            layoutTagContainer.setVisibility(View.GONE);
        }

        // When gameInfo is null the grid was already hidden above, so nothing here runs.
        if (gameInfo != null) {
            textGameDesc.setText(gameInfo.desc);
            //图片设置
            List<String> gameImageList = gameInfo.gameImgs;

            // Each image yields thumbnail, 500-sized and original URLs; the click handler only
            // reads the original URL.
            List<ImageItem> imageItemList  = new ArrayList<ImageItem>();
            String thumbnailUrl;
            String middleImageUrl;
            String originImageUrl;

            // A null gameImgs leaves the item list empty and the grid hidden below.
            if (gameImageList != null) {
                for (String image : gameImageList) {
                    thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(image);
                    middleImageUrl = ImageUtil.makeAvatarImageUrl(image, 500);
                    originImageUrl = image;

                    ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
                    imageItemList.add(imageItem);
                }
            }

            if (gameImageList != null && !gameImageList.isEmpty()) {
                photoScrollGridView.setVisibility(View.VISIBLE);

                // A new adapter is set for each bind and then given the URL list, so the grid
                // always shows this row's images.
                GridViewAdapter adapter = new GridViewAdapter(context);
                photoScrollGridView.setAdapter(adapter);
                adapter.setmList(gameImageList);
                adapter.notifyDataSetChanged();
                photoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For images [a, b, c], tapping the cell at position 2 opens the viewer on
                        // c with the list of original URLs [a, b, c].
                        List<String> strings = new ArrayList<String>();
                        for (int i = 0; i < imageItemList.size(); i++) {
                            strings.add(imageItemList.get(i).originImageUrl);
                        }

                        // The viewer opens at the image of the tapped cell.
                        PictureConfig config = new PictureConfig.Builder()
                            .setListData((ArrayList<String>) strings)//图片数据
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setDownloadPath("pictureviewer")//图片下载保存路径
                            .needDownload(true)//长按是否需要显示下载图片弹框
                            .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)//占位符图片
                            .build();

                        // The viewer is started from the adapter's context, so the cast in
                        // initItemData also guarantees an Activity here.
                        ImagePagerActivity.startActivity(SparringMasterListAdapter.this.context, config);
                    }
                });
                photoScrollGridView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            } else {
                // Reached when gameImgs is null or empty, so a recycled row never shows the
                // previous player's photos.
                photoScrollGridView.setVisibility(View.GONE);
            }
        }
    }
}
