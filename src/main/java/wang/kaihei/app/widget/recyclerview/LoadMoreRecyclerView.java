package wang.kaihei.app.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of the load-more adapter base: an optional header row, the items, then a footer row
 * whose look follows mLoadMoreStatus.
 */
public class LoadMoreRecyclerView {

    public abstract static class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /** View type of the footer row. */
        public static final int TYPE_FOOTER = -1;
        /** View type of the header row. */
        public static final int TYPE_HEADER = -11;

        /** Shown as the first row when set. */
        protected View headerView;
        /** -1 error, 0 and 1 loading, 2 no more, 3 older messages, -2 footer hidden. */
        protected int mLoadMoreStatus;
        /** Click on the footer, where its status allows it (retry, load older). */
        protected View.OnClickListener mListener;

        public abstract int getCount();

        public abstract int getViewType(int position);

        public abstract VH onCreateItemView(ViewGroup parent, int viewType);

        public abstract void onBindItemView(VH holder, int position);

        public abstract VH onCreateFooterViewHolder(ViewGroup parent);

        protected abstract void bindFooterItem(VH holder);

        @Override
        public int getItemCount() {
            return (headerView != null ? 1 : 0) + getCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            }
            return position == getItemCount() - 1 ? TYPE_FOOTER : getViewType(position);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_FOOTER) {
                bindFooterItem(holder);
            } else if (type != TYPE_HEADER) {
                onBindItemView(holder, position);
            }
        }
    }
}
