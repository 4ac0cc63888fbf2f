/*
 * Shows sparring cards like SparringListAdapter, but through BaseAdapter and CommonViewHolder,
 * which find views by id on each bind. The constructor fills the base fields activity, list and
 * inflater. onCreateItemView builds holders from sparring_list_item, and onBindItemView fills
 * avatar, nickname, city, tags, padding and a click handler. Avatars load through Glide while tag
 * icons use ImageLoader. This adapter has no hasmore flag and never sets the bottom spacer's
 * visibility.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.widget.recyclerview.BaseAdapter;
import wang.kaihei.app.widget.recyclerview.CommonViewHolder;

public class SparringListAdapterBase extends BaseAdapter<SparringListDataModel> {


    /**
     * Reuses SparringListAdapter's listener type so either adapter can report taps to the same
     * handler.
     */
    private SparringListAdapter.RecycleItemClickListener itemClickListener;

    public SparringListAdapterBase(final BaseActivity context, final List<SparringListDataModel> sparringList,  final SparringListAdapter.RecycleItemClickListener itemClickListener) {

        activity = context;
        // The cast requires the caller to pass an ArrayList or null; any other List type throws
        // ClassCastException here.
        list = (ArrayList<SparringListDataModel>) sparringList;
        // Kept in the base field and used by initUserTag to inflate each tag chip.
        inflater = LayoutInflater.from(context);

        this.itemClickListener = itemClickListener;
    }

    /**
     * 获取数组数量
     */
    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemView(final ViewGroup parent, final int viewType) {
        // Every row uses sparring_list_item regardless of viewType.
        return CommonViewHolder.createViewHolder(activity, parent, R.layout.sparring_list_item);
    }

    @Override
    public void onBindItemView(RecyclerView.ViewHolder holder, final int position) {
        // The item's fields are read directly below, so a null element at this position makes the
        // bind throw.
        final SparringListDataModel sparringInfo = getItem(position);

        final CommonViewHolder masonryView = (CommonViewHolder) holder;

        // With an empty avatar the default image is shown. With a null activity, no load starts
        // and the image keeps its previous content.
        final SelectableRoundedImageView imageSpaPhoto = (SelectableRoundedImageView) masonryView.getView(R.id.image_spa_photo);
        if (!TextUtils.isEmpty(sparringInfo.avatar)) {
            String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(sparringInfo.avatar, 360);

            //使用glide加载图片
            if (activity != null) {
                // Loads as a Bitmap into the image view, with
                // default_img shown while loading and on failure.
                Glide.with(activity).load(assignAvatorUrl).asBitmap()
                    .placeholder(R.drawable.default_img)//占位图
                    .error(R.drawable.default_img)//加载错误之后的错误图
                    .into(imageSpaPhoto); //将图片加载进imageview
            }
        } else {
            // Clearing Glide's request on the view stops a pending load from a recycled row from
            // replacing the default image.
            Glide.clear(imageSpaPhoto);
            imageSpaPhoto.setImageResource(R.drawable.default_img);
        }

        LinearLayout layoutRoot = (LinearLayout) masonryView.getView(R.id.layout_root);
        TextView textNickName = (TextView) masonryView.getView(R.id.text_spa_nickname);
        TextView textLocation = (TextView) masonryView.getView(R.id.text_location);
        masonryView.getView(R.id.view_bottom_span);
        // Unlike SparringListAdapter, the alternating padding goes on this inner container rather
        // than on layout_root.
        LinearLayout llContainer = (LinearLayout) masonryView.getView(R.id.ll_sparring_list_item_container);

        textNickName.setText(sparringInfo.nickname);
        if (!TextUtils.isEmpty(sparringInfo.city)) {
            textLocation.setText(sparringInfo.city);
            textLocation.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the location slot's space so card heights match whether or not a
            // city is present.
            textLocation.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, replacing the old one; it reports the position
        // captured at bind time, not the row's current layout position.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && sparringInfo != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        initUserTag(masonryView, sparringInfo.tagList);

        if (position % 2 != 0) {
            // Odd positions get right padding of layout_margin_default, read through
            // DeviceConfig.context rather than activity; even positions reset to zero.
            llContainer.setPadding(0, 0, DeviceConfig.context.getResources().getDimensionPixelOffset(R.dimen.layout_margin_default), 0);
        } else {
            llContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Clears and refills the tag container. A null or empty list leaves the container empty.
     */
    private void initUserTag(CommonViewHolder masonryView, List<SparringGameDetailModel.TagModel> tagModelList) {
        LinearLayout layoutTagContainer =  (LinearLayout) masonryView.getView(R.id.layout_tag_container);;
        // Emptied first so tags from a recycled row do not accumulate.
        layoutTagContainer.removeAllViews();
        if (tagModelList != null && !tagModelList.isEmpty()) {
            for (SparringGameDetailModel.TagModel tagModel : tagModelList) {
                View itemView = inflater.inflate(R.layout.layout_sparring_tag_item, null);
                LinearLayout layoutTagRoot = (LinearLayout) itemView.findViewById(R.id.layout_tag_root);
                ImageView imageIcon = (ImageView) itemView.findViewById(R.id.image_icon);
                if (!TextUtils.isEmpty(tagModel.icon)) {
                    imageIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tagModel.icon, imageIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }
                TextView textTag = (TextView) itemView.findViewById(R.id.text_tag_name);
                textTag.setText(tagModel.text);
                // textColor and bgColor must be hex digits that, after the added "#",
                // Color.parseColor accepts; otherwise it throws IllegalArgumentException.
                textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));
                //设置圆角背景
                int roundRadius = activity.getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                int fillColor = Color.parseColor("#" + tagModel.bgColor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(fillColor);
                gradientDrawable.setCornerRadius(roundRadius);
                layoutTagRoot.setBackgroundDrawable(gradientDrawable);
                layoutTagContainer.addView(itemView);
            }
        }
    }
}
