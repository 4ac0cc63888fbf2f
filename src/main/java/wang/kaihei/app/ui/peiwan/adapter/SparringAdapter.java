/*
 * Binds a list of SparringItemInfo entries into RecyclerView rows inflated from spa_item, with one
 * MasonryView holder per row. The fragment's click listener comes in through the constructor, and
 * each holder calls it with the tapped row's layout position. Callers swap the backing list
 * through update or notifyAll; both assign the passed reference rather than copying it, so the
 * adapter reads whatever list was passed last. Several views are set only in some branches of
 * onBindViewHolder. Because holders here are marked non-recyclable, a holder does not carry that
 * state into another item through the recycled pool.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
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
import wang.kaihei.app.ui.peiwan.SparringFragment;
import wang.kaihei.app.ui.peiwan.bean.SparringItemInfo;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;

public class SparringAdapter extends RecyclerView.Adapter<SparringAdapter.MasonryView> {

    /**
     * Protected so SparringChooseAdapter can read the same list by position when binding; may be
     * null, which getItemCount reports as zero items.
     */
    protected List<SparringItemInfo> sparringList;
    /**
     * May be null, as SparringChooseAdapter passes; MasonryView.onClick checks for that before
     * calling it.
     */
    private SparringFragment.RecycleItemClickListener itemClickListener;
    /**
     * Used only to fetch the gender icon drawables in onBindViewHolder.
     */
    private Context context;

    public SparringAdapter(final Context context, List<SparringItemInfo> sparringList,
                           SparringFragment.RecycleItemClickListener itemClickListener) {
        super();
        this.context = context;
        this.sparringList = sparringList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list and reports a content change for count rows starting at position, e.g.
     * position 10 and count 10 rebinds rows 10 to 19; no insertions or removals are reported, only
     * changes within that range.
     */
    public void update(List<SparringItemInfo> sparringList, int position, int count) {
        this.sparringList = sparringList;
        notifyItemRangeChanged(position, count);
    }

    /**
     * An overload with a list parameter, unrelated to the no-argument Object.notifyAll; it swaps
     * in the new list and has every row rebound.
     */
    public void notifyAll(List<SparringItemInfo> sparringList) {
        this.sparringList = sparringList;
        notifyDataSetChanged();
    }

    @Override
    public SparringAdapter.MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.spa_item, viewGroup, false);
        MasonryView mv = new MasonryView(itemView);
        // holders of this adapter are never recycled
        mv.setIsRecyclable(false);
        return mv;
    }

    @Override
    public void onBindViewHolder(SparringAdapter.MasonryView mvh, int i) {
        SparringItemInfo sparringInfo = sparringList.get(i);
        if (sparringInfo != null) {

            // Shows the bottom spacer only on the last items: the last two positions when the
            // count is even, only the last when it is odd. For 6 items positions 4 and 5 get it;
            // for 5 items only position 4 does. Every other position has it hidden explicitly.
            if (sparringList.size() % 2 == 0) {
                if (i == sparringList.size() - 1 || i == sparringList.size() - 2) {
                    mvh.viewBottonSpan.setVisibility(View.VISIBLE);
                } else
                    mvh.viewBottonSpan.setVisibility(View.GONE);
            } else {
                if (i == sparringList.size() - 1) {
                    mvh.viewBottonSpan.setVisibility(View.VISIBLE);
                } else
                    mvh.viewBottonSpan.setVisibility(View.GONE);
            }

            // With no avatar the image view is left untouched and keeps whatever the layout shows.
            // The raw avatar value, not the sized URL, is stored as the view's tag, while the
            // loaded URL comes from ImageUtil with a size of 360.
            if (!TextUtils.isEmpty(sparringInfo.getAvatar())) {
                String assignAvatorUrl = ImageUtil.makeAvatarImageUrl(sparringInfo.getAvatar(), 360);
                mvh.imageSpaPhoto.setTag(sparringInfo.getAvatar());
                ImageLoader.getInstance().displayImage(assignAvatorUrl,
                        mvh.imageSpaPhoto, ImageLoaderOptions.initOptions(-1,
                                -1, false), null);
            }

            // Service codes 1, 2 and 3 toggle the online, voice and video icons. A null or empty
            // list skips this block, so the icons keep their layout default visibility.
            List<Integer> serviceList = sparringInfo.getServices();
            if (serviceList != null && serviceList.size() > 0) {
                if (serviceList.contains(1))
                    mvh.imageServiceOnline.setVisibility(View.VISIBLE);
                else
                    mvh.imageServiceOnline.setVisibility(View.GONE);

                if (serviceList.contains(2))
                    mvh.imageServiceVoice.setVisibility(View.VISIBLE);
                else
                    mvh.imageServiceVoice.setVisibility(View.GONE);

                if (serviceList.contains(3))
                    mvh.imageServiceVideo.setVisibility(View.VISIBLE);
                else
                    mvh.imageServiceVideo.setVisibility(View.GONE);
            }

            mvh.textNickName.setText(sparringInfo.getNickname());


            // INVISIBLE rather than GONE keeps the location view's space in the row when the city
            // is empty.
            if (!TextUtils.isEmpty(sparringInfo.getCity())) {
                mvh.textLocation.setText(sparringInfo.getCity());
                mvh.textLocation.setVisibility(View.VISIBLE);
            } else
                mvh.textLocation.setVisibility(View.INVISIBLE);

            // The circle background remains only for a sex other than 0 or 1; 0 and 1 overwrite it
            // with the female or male rounded background and icon. For other values, visibility
            // and icon are left as inflated.
            mvh.textGenderAge.setBackgroundResource(R.drawable.bg_gender_circle);

            if (sparringInfo.getSex() == 0) {
                mvh.textGenderAge.setBackgroundResource(R.drawable.bg_gender_round_female);
                mvh.textGenderAge.setVisibility(View.VISIBLE);
                mvh.textGenderAge
                        .setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources()
                                        .getDrawable(R.drawable.icon_gender_female),
                                null, null, null);
            } else if (sparringInfo.getSex() == 1) {
                mvh.textGenderAge.setBackgroundResource(R.drawable.bg_gender_round_male);
                mvh.textGenderAge.setVisibility(View.VISIBLE);
                mvh.textGenderAge
                        .setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources()
                                        .getDrawable(R.drawable.icon_gender_male),
                                null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing.
        return (sparringList == null) ? 0 : sparringList.size();
    }

    /**
     * Looks up every row view once in the constructor, then forwards clicks on the root layout to
     * the adapter's listener.
     */
    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layoutRoot;
        private SelectableRoundedImageView imageSpaPhoto;
        private ImageView imageServiceOnline;
        private ImageView imageServiceVoice;
        private ImageView imageServiceVideo;
        private TextView textNickName;
        private TextView textGenderAge;
        private TextView textLocation;
        private View viewBottonSpan;

        public MasonryView(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            imageSpaPhoto = (SelectableRoundedImageView) itemView.findViewById(R.id.image_spa_photo);
            imageServiceOnline = (ImageView) itemView.findViewById(R.id.image_service_online);
            imageServiceVoice = (ImageView) itemView.findViewById(R.id.image_service_voice);
            imageServiceVideo = (ImageView) itemView.findViewById(R.id.image_service_video);
            textNickName = (TextView) itemView.findViewById(R.id.text_spa_nickname);
            textGenderAge = (TextView) itemView.findViewById(R.id.text_gender_age);
            textLocation = (TextView) itemView.findViewById(R.id.text_location);
            viewBottonSpan = itemView.findViewById(R.id.view_bottom_span);

            // Only the root layout is wired here; a subclass can register more views against the
            // same onClick, as SparringChooseAdapter does with its checkbox.
            layoutRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // since view is clicked we get it position using its holder and
            // will pass it to callback so that we know on which position list view
            // item is clicked
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
