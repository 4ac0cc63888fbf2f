/*
 * Extends the sparring list with a visible checkbox per row, and chosen items are collected in one
 * list shared by all rows. A tap on a row or its checkbox keeps the checkbox in step and adds or
 * removes that row's item. It then tells the OnChangeChooseListener whether anything is picked.
 * When a listener is set, picking a fifth item is refused and reported through onShowOverMaxDialog
 * instead.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.peiwan.bean.SparringItemInfo;

public class SparringChooseAdapter extends SparringAdapter {

    private OnChangeChooseListener mOnChangeChooseListener;
    /**
     * Shared by every holder; membership checks go through List.contains and remove, and so
     * through SparringItemInfo.equals.
     */
    private List<SparringItemInfo> mChosenData = new ArrayList<>();

    /**
     * Returns the live list, so callers see later picks, and changes they make affect the adapter.
     */
    public List<SparringItemInfo> getChosenData() {
        return mChosenData;
    }

    public interface OnChangeChooseListener {
        void onShowSubmit(boolean show, List<SparringItemInfo> chosenData);

        void onShowOverMaxDialog();
    }

    public SparringChooseAdapter(Context context, List<SparringItemInfo> sparringList, OnChangeChooseListener onChangeChooseListener) {
        // Passes no item click listener, since ViewHolder overrides onClick and never reaches the
        // base callback.
        super(context, sparringList, null);
        mOnChangeChooseListener = onChangeChooseListener;
    }

    @Override
    public void onBindViewHolder(MasonryView mvh, int i) {
        super.onBindViewHolder(mvh, i);
        // The cast holds because onCreateViewHolder below always returns a ViewHolder.
        ViewHolder viewHolder = (ViewHolder) mvh;
        viewHolder.setSparring(sparringList.get(i));
        // The item and the checkbox state are reset from mChosenData on every bind, so a holder
        // reused for another item shows that item's choice.
        viewHolder.cb_choose_peiwan.setChecked(mChosenData.contains(sparringList.get(i)));
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.spa_item, viewGroup, false);
        // Unlike the base adapter, holders created here are not marked non-recyclable, which is
        // why onBindViewHolder resets them on each bind.
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends MasonryView {
        CheckBox cb_choose_peiwan;
        private SparringItemInfo sparring;

        public void setSparring(SparringItemInfo sparring) {
            this.sparring = sparring;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            cb_choose_peiwan = (CheckBox) itemView.findViewById(R.id.cb_choose_peiwan);
            cb_choose_peiwan.setVisibility(View.VISIBLE);

            cb_choose_peiwan.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A checkbox toggles itself on click, so only clicks on the root layout need it
            // flipped by hand.
            if (v.getId() != R.id.cb_choose_peiwan)
                cb_choose_peiwan.setChecked(!cb_choose_peiwan.isChecked());

            View image = itemView.findViewById(R.id.image);
            if (mChosenData.contains(sparring)) {
                v.setSelected(false);
                if (null != image) {
                    image.setVisibility(View.INVISIBLE);
                }
                mChosenData.remove(sparring);
            } else {
                //判断是否超过最大陪玩数
                if (mChosenData.size() >= 4) {
                    // With four already chosen, a fifth tap unchecks the box and requests the
                    // dialog, returning before the item is added or the submit callback runs.
                    if (null != mOnChangeChooseListener) {
                        cb_choose_peiwan.setChecked(false);
                        mOnChangeChooseListener.onShowOverMaxDialog();
                        return;
                    }
                }
                v.setSelected(true);
                if (null != image) {
                    image.setVisibility(View.VISIBLE);
                }
                mChosenData.add(sparring);
            }
            // Reports true while at least one item is chosen; removing the last one sends false
            // with the now empty list.
            if (null != mOnChangeChooseListener)
                mOnChangeChooseListener.onShowSubmit(mChosenData.size() != 0, mChosenData);
        }
    }
}
