/*
 * RecyclerView adapter for a grid of games to choose from, each showing a cover image, a name and
 * a count. The caller owns the list and swaps it in through update or notifyAll. Once hasmore is
 * false, binding shows a bottom spacer on the final items, and single hides each item's bottom
 * row. Holders are never recycled, and a click reaches the listener only when the holder has a
 * model bound.
 */
package wang.kaihei.app.ui.peiwan.adapter;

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
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class GameChooseListAdapter extends RecyclerView.Adapter<GameChooseListAdapter.MasonryView> {

    /**
     * False once the caller signals there are no more pages; only then does binding touch the
     * bottom spacer.
     */
    protected boolean hasmore = true;

    protected BaseActivity context;

    protected List<ChooseGameListDataModel> gameModelList;

    private RecycleItemClickListener itemClickListener;

    /**
     * When 1, every item hides its bottom row; any other value shows it.
     */
    private int single;

    /**
     * Replaces the list reference, not a copy, and signals that count items starting at offset
     * changed; other positions are not rebound.
     */
    public void update(List<ChooseGameListDataModel> list, boolean hasmore, int offset, int count) {

        this.gameModelList = list;
        this.hasmore = hasmore;
        notifyItemRangeChanged(offset, count);
    }


    /**
     * Replaces the list, resets hasmore to true and rebinds every item.
     */
    public void notifyAll(List<ChooseGameListDataModel> list) {
        this.gameModelList = list;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    public GameChooseListAdapter(BaseActivity context, int single, List<ChooseGameListDataModel> gameModelList, boolean hasmore, RecycleItemClickListener itemClickListener) {
        this.context = context;
        this.gameModelList = gameModelList;
        this.hasmore = hasmore;
        this.itemClickListener = itemClickListener;
        this.single = single;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_choose_list_item, parent, false);
        MasonryView holder = new MasonryView(view);
        // Marks the holder non-recyclable, so its views are not handed to another position once
        // scrolled out.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {


        // A null entry is allowed: the holder still stores it, but nothing is bound and clicks are
        // ignored.
        ChooseGameListDataModel gameChooseModel = gameModelList.get(position);

        holder.setGameChooseModel(gameChooseModel);

        if (gameChooseModel != null) {

            // With no more pages, the spacer shows on the last two items of an even-sized list and
            // only on the last item of an odd one; e.g. size 6 shows it at positions 4 and 5, size
            // 5 only at 4. While hasmore is true it keeps the layout's setting.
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

            // With no cover value the image view is left as laid out and no default is loaded.
            if (!TextUtils.isEmpty(gameChooseModel.coverImg)) {
                String assignUrl = ImageUtil.makeAvatarImageUrl(gameChooseModel.coverImg, 360);
                // The tag holds the raw cover value, not the sized URL built above.
                holder.imageSpaPhoto.setTag(gameChooseModel.coverImg);
                ImageLoader.getInstance().displayImage(assignUrl, holder.imageSpaPhoto, ImageLoaderOptions.initOptions(R.drawable.image_game_default_avatar, R.drawable.image_game_default_avatar, false), null);
            }

            holder.textGameName.setText(gameChooseModel.name);
            holder.textTotalNumber.setText(String.valueOf(gameChooseModel.mentorCount));
            // Odd positions get a right padding of the default margin and even ones none; e.g.
            // position 3 is padded, 4 is not.
            if (position % 2 != 0) {
                holder.llContainer.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.layout_margin_default), 0);
            } else {
                holder.llContainer.setPadding(0, 0, 0, 0);
            }
            if (single == 1) {
                holder.ll_bottom.setVisibility(View.GONE);
            } else
                holder.ll_bottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return gameModelList == null ? 0 : gameModelList.size();
    }

    /**
     * A simple ViewHolder for masonry item
     */
    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ChooseGameListDataModel GameChooseModel;
        private LinearLayout layoutRoot;
        private SelectableRoundedImageView imageSpaPhoto;
        private TextView textGameName;
        private TextView textTotalNumber;
        private View viewBottomSpan;
        private LinearLayout llContainer;
        private LinearLayout ll_bottom;

        public MasonryView(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            imageSpaPhoto = (SelectableRoundedImageView) itemView.findViewById(R.id.image_spa_photo);
            textGameName = (TextView) itemView.findViewById(R.id.text_game_name);
            textTotalNumber = (TextView) itemView.findViewById(R.id.text_total_number);
            viewBottomSpan = itemView.findViewById(R.id.view_bottom_span);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_sparring_list_item_container);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            layoutRoot.setOnClickListener(this);
        }

        public void setGameChooseModel(ChooseGameListDataModel GameChooseModel) {
            this.GameChooseModel = GameChooseModel;
        }

        @Override
        public void onClick(View v) {
            // No listener or a null model means the click is dropped.
            if (itemClickListener != null && GameChooseModel != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Receives the clicked view and the holder's layout position at click time.
     */
    public interface RecycleItemClickListener {
        void onItemClick(View view, int position);
    }
}
