/*
 * RecyclerView adapter for OrderHelper entries. Type 0 entries carry a section tag with their own
 * top margin and may stand for an empty section; other types are plain rows. The list reference is
 * swapped through update, which refreshes only a given range, or through notifyAll, which
 * refreshes everything and resets hasmore. Each MasonryView keeps the entry it was last bound to,
 * so a tap on layout_root reports that entry and its layout position to the
 * RecycleItemClickListener. Holders are marked non-recyclable, so the recycled pool never hands
 * them to another position.
 */
package wang.kaihei.app.ui.order.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.bean.OrderHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.StringUtils;

public class OrderHelperListAdapter extends RecyclerView.Adapter<OrderHelperListAdapter.MasonryView> {

    protected BaseActivity context;
    protected List<OrderHelper> orderHelperList;
    protected boolean hasmore = true;
    /**
     * May be null, in which case taps are ignored.
     */
    private RecycleItemClickListener itemClickListener;
    private String currentTag = "";

    public OrderHelperListAdapter(BaseActivity context, List<OrderHelper> values, boolean hasmore, RecycleItemClickListener itemClickListener) {
        this.context = context;
        this.orderHelperList = values;
        this.hasmore = hasmore;
        this.itemClickListener = itemClickListener;

    }

    /**
     * Refreshes only positions positionStart to positionStart+itemCount-1; for example, 10 and 10
     * rebind rows 10 to 19. It reports changes only, so if the new list's size differs the caller
     * must report insertions or removals itself.
     */
    public void update(List<OrderHelper> values, boolean hasmore, int positionStart, int itemCount) {
        this.orderHelperList = values;
        this.hasmore = hasmore;
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Rebinds every row and sets hasmore to true whatever the new data is.
     */
    public void notifyAll(List<OrderHelper> values) {
        this.orderHelperList = values;
        this.hasmore = true;
        notifyDataSetChanged();
    }

    @Override
    public OrderHelperListAdapter.MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_helper_item, parent, false);
        OrderHelperListAdapter.MasonryView mView = new MasonryView(convertView);
        // The conditional setters in onBindViewHolder leave a field as the layout set it when the
        // entry's value is empty.
        mView.setIsRecyclable(false);
        return mView;
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, int position) {
        // The holder stores the entry even when it is null, and a null entry then makes its row's
        // taps reach no listener.
        OrderHelper orderHelper = orderHelperList.get(position);
        holder.setGameChooseModel(orderHelper);

        // A null entry skips all binding and leaves the views as inflated.
        if (orderHelper != null) {

            // Data is shown by default. Only a type 0 entry with isNewEmpty swaps it for the empty
            // text.
            holder.ll_data.setVisibility(View.VISIBLE);
            holder.tv_empty.setVisibility(View.GONE);

            //是否有tag，有的话设置tag
            if (orderHelper.getType() == 0) {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(orderHelper.getTag());

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin comes from each entry, so every section header sets its own
                // spacing. The left and bottom margins are fixed.
                lp.topMargin = DensityUtil.dip2px(context, orderHelper.getTop());
                lp.leftMargin = DensityUtil.dip2px(context, 10);
                lp.bottomMargin = DensityUtil.dip2px(context, 5);
                lp.bottomMargin = DensityUtil.dip2px(context, 5);
                holder.tv_tag.setLayoutParams(lp);

                //tag的颜色
                if (orderHelper.getTagColor() != 0) {
                    holder.tv_tag.setTextColor(context.getResources().getColor(orderHelper.getTagColor()));
                }

                if (orderHelper.isNewEmpty()) {
                    holder.ll_data.setVisibility(View.GONE);
                    holder.tv_empty.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_tag.setVisibility(View.GONE);
            }

            //获取头像
            if (!StringUtils.isEmpty(orderHelper.getIcon())) {
                // The URL is stored as the view's tag before loading. With no icon no load is
                // started and the view keeps its current image.
                holder.image_avatar.setTag(orderHelper.getIcon());
                ImageLoader.getInstance().displayImage(orderHelper.getIcon(), holder.image_avatar, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            }

            //判断地址是否有无 有的话就显示位置数据，无的话设置gone
            if (StringUtils.isEmpty(orderHelper.getLocation())) {
                // GONE, so an empty location takes no space in the row.
                holder.ll_location.setVisibility(View.GONE);
            } else {
                holder.ll_location.setVisibility(View.VISIBLE);
                holder.tv_location.setText(orderHelper.getLocation());
            }

            //订单状态
            if (!StringUtils.isEmpty(orderHelper.getStatus())) {
                holder.tv_status.setText(orderHelper.getStatus());
            }

            //状态颜色
            if (!StringUtils.isEmpty(orderHelper.getStatusColor())) {
                // The color arrives as hex digits without '#', so 'FF5500' becomes '#FF5500'.
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, such
                // as a value that already starts with '#'.
                holder.tv_status.setTextColor(Color.parseColor("#" + orderHelper.getStatusColor()));
            }

            //数据名称标题
            if (!StringUtils.isEmpty(orderHelper.getTitle())) {
                holder.tv_name.setText(orderHelper.getTitle());
            }

            //时间
            if (!StringUtils.isEmpty(orderHelper.getTime())) {
                holder.tv_time.setText(orderHelper.getTime());
            }

            //价格
            if (!StringUtils.isEmpty(orderHelper.getPrice())) {
                holder.tv_price.setText(orderHelper.getPrice());
            }
        }
    }

    public interface RecycleItemClickListener {
        /**
         * Receives the tapped view, the row's layout position and the entry bound to that row.
         */
        public void onItemClick(View view, int position, OrderHelper orderHelper);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return orderHelperList == null ? 0 : orderHelperList.size();
    }

    public void clearData() {
        // update and notifyAll keep the caller's list reference, so this clears the caller's list
        // object as well.
        orderHelperList.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the child views once per inflated item and forwards taps on layout_root.
     */
    public class MasonryView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OrderHelper orderHelper;
        private LinearLayout layout_root;
        private ImageView image_avatar;
        private LinearLayout ll_location;
        private TextView tv_location;
        private TextView tv_tag;
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_empty;
        private LinearLayout ll_data;

        public MasonryView(View view) {
            super(view);
            this.layout_root = (LinearLayout) view.findViewById(R.id.layout_root);
            this.image_avatar = (ImageView) view.findViewById(R.id.image_avatar);
            this.ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
            this.tv_location = (TextView) view.findViewById(R.id.tv_location);
            this.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_status = (TextView) view.findViewById(R.id.tv_status);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_empty = (TextView) view.findViewById(R.id.tv_empty);
            this.ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
            this.layout_root.setOnClickListener(this);
        }

        public void setGameChooseModel(OrderHelper orderHelper) {
            // Called on every bind, so a later tap reports the current entry.
            this.orderHelper = orderHelper;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_root) {
                if (itemClickListener != null && orderHelper != null) {
                    // getLayoutPosition gives the row's place in the current layout, which can
                    // differ from the adapter position while updates are pending.
                    itemClickListener.onItemClick(view, getLayoutPosition(), orderHelper);
                }
            }
        }
    }
}
