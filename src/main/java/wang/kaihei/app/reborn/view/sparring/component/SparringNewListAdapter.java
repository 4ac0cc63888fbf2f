/*
 * Feeds a RecyclerView with SearchUser entries, one cell per entry showing a round avatar and a
 * nickname. onCreateViewHolder inflates the cell, and MasonryView looks up its views once.
 * onBindViewHolder then stores the entry in the holder and fills those views. A tap on a cell's
 * root layout reaches the RecycleItemClickListener with the holder's layout position, but only
 * after a non-null entry has been bound. The list is held by reference, so update, notifyAll and
 * clearData all act on the caller's list object.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.bean.SearchUser;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class SparringNewListAdapter extends RecyclerView.Adapter<SparringNewListAdapter.MasonryView> {

    protected BaseActivity context;
    protected List<SearchUser> sparringList;
    protected boolean hasmore = true;
    private RecycleItemClickListener itemClickListener;

    public SparringNewListAdapter(BaseActivity context, List<SearchUser> list, boolean hasmore, RecycleItemClickListener clickListener) {
        this.context = context;
        this.sparringList = list;
        this.hasmore = hasmore;
        this.itemClickListener = clickListener;
    }

    /**
     * Swaps in the new list but only announces rows start to start+count-1 as changed, so rows
     * outside that range keep their old views; the caller must pass the range that actually
     * differs.
     */
    public void update(List<SearchUser> list, boolean hasmore, int start, int count) {
        this.sparringList = list;
        this.hasmore = hasmore;
        notifyItemRangeChanged(start, count);
    }

    /**
     * Rebinds every row from the new list and resets hasmore to true whatever it was before.
     */
    public void notifyAll(List<SearchUser> list) {
        this.sparringList = list;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sparring_list_item_new, viewGroup, false);
        MasonryView masonryView = new MasonryView(view);
        return masonryView;
    }

    @Override
    public void onBindViewHolder(MasonryView masonryView, int position) {
        // getItemCount reports zero for a null list, so this is only reached with a non-null list;
        // an element itself may still be null.
        SearchUser sparringInfo = sparringList.get(position);

        // Stored before the null check so a null entry leaves the holder with null, and onClick
        // then ignores taps on that cell.
        masonryView.setSparringListDataModel(sparringInfo);

        if (sparringInfo != null) {
            if (!TextUtils.isEmpty(sparringInfo.avatar)) {
                // The avatar URL is derived from the stored avatar value with 360 passed to
                // ImageUtil, while the tag below keeps the raw avatar value rather than the
                // derived URL.
                String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(sparringInfo.avatar, 360);

                masonryView.imageSpaPhoto.setTag(sparringInfo.avatar);
                ImageLoader.getInstance().displayImage(assignAvatorUrl, masonryView.imageSpaPhoto, ImageLoaderOptions.initOptions(R.drawable.default_img,
                        R.drawable.default_img, false), null);
            } else {
                // Cancelling the pending load keeps a recycled view from receiving an earlier
                // row's avatar after it has been reset to the default image.
                ImageLoader.getInstance().cancelDisplayTask(masonryView.imageSpaPhoto);
                masonryView.imageSpaPhoto.setTag(null);
                masonryView.imageSpaPhoto.setImageResource(R.drawable.default_img);
            }

            masonryView.textNickName.setText(sparringInfo.nickName);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return sparringList == null ? 0 : sparringList.size();
    }

    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SearchUser sparringListDataModel;
        private LinearLayout layoutRoot;
        private CircleImageView imageSpaPhoto;
        private TextView textNickName;


        public MasonryView(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            imageSpaPhoto = (CircleImageView) itemView.findViewById(R.id.friend_avatar);
            textNickName = (TextView) itemView.findViewById(R.id.nickname);
            layoutRoot.setOnClickListener(this);
        }

        public void setSparringListDataModel(SearchUser sparringListDataModel) {
            this.sparringListDataModel = sparringListDataModel;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null && sparringListDataModel != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Empties the caller's list itself, since the adapter keeps the reference it was given; the
     * list must be non-null here.
     */
    public void clearData() {
        sparringList.clear();
        notifyDataSetChanged();
    }

    public interface RecycleItemClickListener {
        void onItemClick(View v, int position);
    }
}
