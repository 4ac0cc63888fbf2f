/*
 * Binds a list of SparringListDataModel to RecyclerView cards inflated from sparring_list_item.
 * Each card shows an avatar, nickname, city, a row of tag chips, a bottom spacer and a
 * position-dependent right padding. The list reference and the hasmore flag are shared state. They
 * are replaced together by the constructor, update and notifyAll, and onBindViewHolder reads both
 * to decide which rows show the spacer. The MasonryView holder looks up its views once and
 * remembers the bound model. It forwards taps on the root layout to RecycleItemClickListener with
 * the current layout position.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameDetailModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class SparringListAdapter extends RecyclerView.Adapter<SparringListAdapter.MasonryView> {

    /**
     * Supplies resources and the layout inflater used when building tag chips, so it must stay
     * valid while rows are bound.
     */
    protected BaseActivity context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list, and clearData's
     * clear, are seen on both sides.
     */
    protected List<SparringListDataModel> sparringList;

    private RecycleItemClickListener itemClickListener;

    /**
     * While true no row shows the bottom spacer; it only affects rows bound after it changes.
     */
    protected boolean hasmore = true;

    /**
     * Replaces the list and flag but notifies only the range from start for count items, so rows
     * outside that range keep their last binding until something else rebinds them.
     */
    public void update(List<SparringListDataModel> newlist, boolean hasmore, int start, int count) {
        sparringList = newlist;
        this.hasmore = hasmore;
        notifyItemRangeChanged(start, count);
    }

    /**
     * Takes a fresh list, assumes more pages may follow by setting hasmore back to true, and
     * rebinds every row.
     */
    public void notifyAll(List<SparringListDataModel> newlist) {
        sparringList = newlist;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    /**
     * A null listener is allowed; taps are then ignored by MasonryView.onClick.
     */
    public SparringListAdapter(BaseActivity context, List<SparringListDataModel> sparringList,
                               boolean hasmore, RecycleItemClickListener itemClickListener) {
        this.context = context;
        this.sparringList = sparringList;
        this.hasmore = hasmore;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sparring_list_item,
            viewGroup, false);
        MasonryView holder = new MasonryView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MasonryView masonryView, int i) {
        // If the model at this position is null, nothing below runs and the holder keeps whatever
        // the previous item left in its views.
        SparringListDataModel model = sparringList.get(i);
        masonryView.setSparringListDataModel(model);
        if (model != null) {
            // The bottom spacer is only shown once the list is complete (hasmore false).
            if (!hasmore) {
                //处理列表底部View的显示逻辑
                if (sparringList.size() % 2 == 0) {
                    if (i == (sparringList.size() - 1) || i == (sparringList.size() - 2)) {
                        masonryView.viewBottomSpan.setVisibility(View.VISIBLE);
                    } else {
                        masonryView.viewBottomSpan.setVisibility(View.GONE);
                    }
                } else {
                    if (i == (sparringList.size() - 1)) {
                        masonryView.viewBottomSpan.setVisibility(View.VISIBLE);
                    } else {
                        masonryView.viewBottomSpan.setVisibility(View.GONE);
                    }
                }
            } else {
                masonryView.viewBottomSpan.setVisibility(View.GONE);
            }

            // With an empty avatar no load is started and the default image is shown.
            if (!TextUtils.isEmpty(model.avatar)) {
                // Asks ImageUtil for the 360-sized variant of the avatar, while the raw avatar
                // value is what goes into the view tag.
                String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(model.avatar, 360);

                masonryView.imageSpaPhoto.setTag(model.avatar);

                ImageLoader.getInstance().displayImage(assignAvatorUrl,
                    masonryView.imageSpaPhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            } else {
                // Cancelling matters for recycled holders: a load still pending from an earlier
                // item could otherwise replace the default image after it is set.
                ImageLoader.getInstance().cancelDisplayTask(masonryView.imageSpaPhoto);
                masonryView.imageSpaPhoto.setImageResource(R.drawable.default_img);
            }
            List<Integer> services = model.services;
            masonryView.textNickName.setText(model.nickname);
            if (!TextUtils.isEmpty(model.city)) {
                masonryView.textLocation.setText(model.city);
                masonryView.textLocation.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the location's space, so cards with and without
                // a city keep the same layout.
                masonryView.textLocation.setVisibility(View.INVISIBLE);
            }
            initUserTag(masonryView, model.tagList);
            // Odd positions get right padding of layout_margin_default and even ones none; both
            // branches set padding so a recycled holder never keeps the other case.
            if (i % 2 != 0) {
                masonryView.layoutRoot.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.layout_margin_default), 0);
            } else {
                masonryView.layoutRoot.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch so a recycled holder does not keep tags from its previous
     * item. A null or empty list leaves the container empty.
     */
    private void initUserTag(MasonryView masonryView, List<SparringGameDetailModel.TagModel> tagModelList) {
        // Rebinding starts from an empty container, so tag views from a recycled item never pile
        // up.
        masonryView.layoutTagContainer.removeAllViews();
        if (tagModelList != null && !tagModelList.isEmpty()) {
            for (SparringGameDetailModel.TagModel tagModel : tagModelList) {
                View itemView = context.getLayoutInflater().inflate(R.layout.layout_sparring_tag_item, null);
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
                // Color.parseColor needs the prefixed value to be hex RRGGBB or AARRGGBB; any
                // other text throws IllegalArgumentException and the bind fails.
                textTag.setTextColor(Color.parseColor("#" + tagModel.textColor));
                //设置圆角背景
                int roundRadius = context.getResources().getDimensionPixelOffset(R.dimen.view_margin_default);
                int fillColor = Color.parseColor("#" + tagModel.bgColor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(fillColor);
                gradientDrawable.setCornerRadius(roundRadius);
                layoutTagRoot.setBackgroundDrawable(gradientDrawable);
                masonryView.layoutTagContainer.addView(itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return sparringList == null ? 0 : sparringList.size();
    }

    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout layoutRoot;

        private SelectableRoundedImageView imageSpaPhoto;

        private TextView textNickName;

        private LinearLayout layoutTagContainer;

        private TextView textLocation;

        private View viewBottomSpan;

        /**
         * Set on every bind, even to null, so a tap is only forwarded while a non-null model is
         * bound.
         */
        private SparringListDataModel sparringListDataModel;

        public MasonryView(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            imageSpaPhoto = (SelectableRoundedImageView) itemView.findViewById(R.id.image_spa_photo);
            textNickName = (TextView) itemView.findViewById(R.id.text_spa_nickname);
            layoutTagContainer = (LinearLayout) itemView.findViewById(R.id.layout_tag_container);
            textLocation = (TextView) itemView.findViewById(R.id.text_location);
            viewBottomSpan = itemView.findViewById(R.id.view_bottom_span);
            layoutRoot.setOnClickListener(this);
        }

        public void setSparringListDataModel(SparringListDataModel sparringListDataModel) {
            this.sparringListDataModel = sparringListDataModel;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null && sparringListDataModel != null) {
                // getLayoutPosition is read when the tap happens, so it reflects the row's current
                // place rather than the position it was bound at.
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface RecycleItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then rebinds
     * everything; hasmore is left unchanged.
     */
    public void clearData() {
        sparringList.clear();
        this.notifyDataSetChanged();
    }

}
