/*
 * RecyclerView adapter for a list of people whose items are padded in groups of three, each
 * showing an avatar and a nickname. The caller swaps the list in through update or notifyAll, and
 * hasmore gates the bottom-spacer logic on bind. Holders are never recycled, and clicks report the
 * layout position only when a model is bound.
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
import wang.kaihei.app.reborn.business.bean.sparring.model.ReceiveGirlsListDataModel;
import wang.kaihei.app.reborn.widget.imageview.SelectableRoundedImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 类说明：接单女所属美女动态里的列表适配器
 */
public class ReceiveGirlsListAdapter extends RecyclerView.Adapter<ReceiveGirlsListAdapter.MasonryView> {

	/**
	 * False once the caller reports no more pages; only then is the bottom spacer shown or hidden
	 * on bind.
	 */
	protected boolean                             hasmore     = true;
	
	protected BaseActivity                        context;
	
	protected List<ReceiveGirlsListDataModel>     gameModelList;
	
	private RecycleItemClickListener              itemClickListener;
	
	
	/**
	 * Replaces the list reference and signals that count items from offset changed; positions
	 * outside that range are not rebound.
	 */
	public void update(List<ReceiveGirlsListDataModel> list, boolean hasmore, int offset, int count) {
		this.gameModelList = list;
		this.hasmore = hasmore;
		notifyItemRangeChanged(offset, count);
	}

	
	/**
	 * Replaces the list, resets hasmore to true and rebinds every item.
	 */
	public void notifyAll(List<ReceiveGirlsListDataModel> list) {
		this.gameModelList = list;
		this.hasmore = true;
		notifyDataSetChanged();
	}

	public ReceiveGirlsListAdapter(BaseActivity context, List<ReceiveGirlsListDataModel> gameModelList, boolean hasmore,
                                       RecycleItemClickListener itemClickListener) {
		this.context = context;
		this.gameModelList = gameModelList;
		this.hasmore = hasmore;
		this.itemClickListener = itemClickListener;
	}
	

	/**
	 * Create View Holder for Grid Item
	 */
	@Override
	public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receive_girl_list_item, parent, false);
		MasonryView holder = new MasonryView(view);
		// Non-recyclable holders keep their views tied to one position.
		holder.setIsRecyclable(false);
		return holder;
	}
	
	/**
	 * Bind Data to specific view
	 */
	@Override
	public void onBindViewHolder(MasonryView holder, int position) {
		// A null entry is stored on the holder but leaves the row unbound and unclickable.
		ReceiveGirlsListDataModel girlsListDataModel = gameModelList.get(position);
		holder.setGameChooseModel(girlsListDataModel);
		if (girlsListDataModel != null) {
			
			//如果没有更多的属性设置这里
			if (!hasmore) {
				// When the size is a multiple of 3 the spacer shows at size-1 and size-3, e.g.
				// size 9 gives positions 8 and 6 while 7 stays hidden; otherwise only the last
				// item shows it, e.g. size 7 gives position 6.
				if (gameModelList.size() % 3 == 0) {
					if (position == gameModelList.size() - 1 || position == gameModelList.size() - 3) {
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
			
			// With no avatar, no image is loaded and the view keeps its layout content.
			if (!TextUtils.isEmpty(girlsListDataModel.avatar)) {
				String assignUrl = ImageUtil.makeAvatarImageUrl(girlsListDataModel.avatar, 360);
				holder.imageSpaPhoto.setTag(girlsListDataModel.avatar);
				ImageLoader.getInstance().displayImage(assignUrl, holder.imageSpaPhoto,
						ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
			}
			
			// An empty nickname leaves whatever text the view already had.
			if(!TextUtils.isEmpty(girlsListDataModel.nickname)){
				holder.textGameName.setText(girlsListDataModel.nickname);
			}
			
			// Every third item, at positions 2, 5, 8 and so on, gets a right padding of the large
			// margin; the rest get none.
			if ((position+1) % 3 == 0) {
				holder.llContainer.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.view_margin_large), 0);
			} else {
				holder.llContainer.setPadding(0, 0, 0, 0);
			}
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

		private ReceiveGirlsListDataModel GameChooseModel;
		private LinearLayout layoutRoot;
		private SelectableRoundedImageView imageSpaPhoto;
		private TextView textGameName;
		private View viewBottomSpan;
		private LinearLayout llContainer;
		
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
			// The click is dropped when no listener is set or no model is bound.
			if (itemClickListener != null && GameChooseModel != null) {
				itemClickListener.onItemClick(v, getLayoutPosition());
	         }
		}
	}

     public interface RecycleItemClickListener {
	     void onItemClick(View view, int position);
      }
}
