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
import wang.kaihei.app.reborn.business.bean.sparring.model.ReceiveGirlsListDataModel;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

public class WaittingAcceptListAdapter extends RecyclerView.Adapter<WaittingAcceptListAdapter.MasonryView> {

    public interface RecycleItemClickListener {
        public void onItemClick(View view, int postion);

    }

    protected BaseActivity context;
    protected List<ReceiveGirlsListDataModel> gameModelList;
    protected boolean hasmore = true;
    private RecycleItemClickListener itemClickListener;

    public WaittingAcceptListAdapter(BaseActivity context, List<ReceiveGirlsListDataModel> gameModel,
            boolean hasmore, RecycleItemClickListener listener) {
        this.context = context;
        this.gameModelList = gameModel;
        this.hasmore = hasmore;
        this.itemClickListener = listener;
    }

    public void update(List<ReceiveGirlsListDataModel> gameModels, boolean hasmore, int insertCount,
            int total) {
        this.gameModelList = gameModels;
        this.hasmore = hasmore;
        notifyItemRangeInserted(insertCount, total);
    }

    public void notifyAll(List<ReceiveGirlsListDataModel> gameModels) {
        this.gameModelList = gameModels;
        this.hasmore = true;
        this.notifyDataSetChanged();
    }

    @Override
    public WaittingAcceptListAdapter.MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.waitting_accept_list_item, parent, false);
        MasonryView evh = new MasonryView(v);
        evh.setIsRecyclable(false);
        return evh;
    }

    @Override
    public void onBindViewHolder(WaittingAcceptListAdapter.MasonryView holder, final int position) {
        final MasonryView masonryView = holder;
        final ReceiveGirlsListDataModel girlsListDataModel = gameModelList.get(position);
        masonryView.setGameChooseModel(girlsListDataModel);
        String avatorUrl;

        if (girlsListDataModel != null) {
            if (!hasmore) {
                if (gameModelList.size() % 3 == 0) {
                    if (position == gameModelList.size() - 1
                            || position == gameModelList.size() - 3) {
                        masonryView.viewBottomSpan.setVisibility(View.VISIBLE);
                    } else {
                        masonryView.viewBottomSpan.setVisibility(View.GONE);
                    }
                } else if (position == gameModelList.size() - 1) {
                    masonryView.viewBottomSpan.setVisibility(View.VISIBLE);
                } else {
                    masonryView.viewBottomSpan.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(girlsListDataModel.avatar)) {
                avatorUrl = ImageUtil.makeAvatarImageUrl(girlsListDataModel.avatar, 360);
                masonryView.imageSpaPhoto.setTag(girlsListDataModel.avatar);
                ImageLoader.getInstance().displayImage(avatorUrl, masonryView.imageSpaPhoto,
                        ImageLoaderOptions
                                .initOptions(R.drawable.default_img, R.drawable.default_img, false), null);

            }

            if (!TextUtils.isEmpty(girlsListDataModel.nickname)) {
                masonryView.textGameName.setText(girlsListDataModel.nickname);
            }

            if ((position + 1) % 3 == 0) {
                masonryView.llContainer.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.view_margin_large), 0);
            }else {
                masonryView.llContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameModelList == null ? 0 : gameModelList.size();
    }

    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layoutRoot;
        private LinearLayout llContainer;
        private SelectableRoundedImageView imageSpaPhoto;
        private TextView textGameName;
        private View viewBottomSpan;

        private ReceiveGirlsListDataModel GameChooseModel;

        public MasonryView(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            imageSpaPhoto = (SelectableRoundedImageView) itemView.findViewById(R.id.image_spa_photo);
            textGameName = (TextView) itemView.findViewById(R.id.text_nick_name);
            viewBottomSpan = itemView.findViewById(R.id.view_bottom_span);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_sparring_list_item_container);
            layoutRoot.setOnClickListener(this);
        }

        public void setGameChooseModel(ReceiveGirlsListDataModel GameChooseModel) {
            this.GameChooseModel = GameChooseModel;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null && GameChooseModel != null) {
                itemClickListener.onItemClick(v, this.getLayoutPosition());
            }
        }
    }
}
