/*
 * Extends the sparring list adapter so each card shows a checkbox, and keeps a shared list of
 * chosen entries capped at four. onBindViewHolder sets the checkbox from that list, and the
 * holder's onClick adds or removes the entry. It then reports the new selection to an
 * OnChangeChooseListener. Clicks on other registered views open the user detail page.
 */
package wang.kaihei.app.ui.peiwan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringListAdapter;
import wang.kaihei.app.ui.base.BaseActivity;

public class SparringChooseListAdapter extends SparringListAdapter {
    /**
     * Membership is tested with contains, so entries are matched by the model's equals.
     */
    private List<SparringListDataModel> mChosenData = new ArrayList<>();
    private OnChangeChooseListener mOnChangeChooseListener;

    /**
     * The listener may be null. Without it no dialog or submit callbacks are sent.
     */
    public SparringChooseListAdapter(BaseActivity context, List<SparringListDataModel> sparringList, OnChangeChooseListener onChangeChooseListener) {
        super(context, sparringList, true, null);
        mOnChangeChooseListener = onChangeChooseListener;
    }

    public class ViewHolder extends MasonryView {
        CheckBox cb_choose_peiwan;
        private SparringListDataModel sparring;

        public ViewHolder(View view) {
            super(view);
            cb_choose_peiwan = (CheckBox) view.findViewById(R.id.cb_choose_peiwan);
            // The checkbox is hidden by default in the shared item layout, so this adapter shows
            // it.
            cb_choose_peiwan.setVisibility(View.VISIBLE);
            cb_choose_peiwan.setOnClickListener(this);
        }

        public void setSparring(SparringListDataModel sparring) {
            this.sparring = sparring;
        }

        public void onClick(View v) {
            if (v.getId() == R.id.cb_choose_peiwan) {
                View image = itemView.findViewById(R.id.image);
                // Tapping a chosen entry clears it and hides its image overlay.
                if (mChosenData.contains(sparring)) {//被选中
                    v.setSelected(false);
                    if (image != null) image.setVisibility(View.INVISIBLE);
                    mChosenData.remove(sparring);
                } else {
                    // Example: with four entries chosen, a fifth tap shows the dialog, unchecks
                    // the box and returns early, so the list stays at four and onShowSubmit is not
                    // called.
                    if (mChosenData.size() >= 4 && mOnChangeChooseListener != null) {//已选满4个,弹出提示框
                        mOnChangeChooseListener.onShowOverMaxDialog();
                        CheckBox cb = (CheckBox) v;
                        cb.setChecked(false);
                        return;
                    }
                    if (image != null) image.setVisibility(View.VISIBLE);
                    mChosenData.add(sparring);
                }

                // isShow is false only when the selection is empty, for example after clearing the
                // last chosen entry.
                if (mOnChangeChooseListener != null)
                    mOnChangeChooseListener.onShowSubmit(mChosenData.size() != 0, mChosenData);
            } else {
                // Guards clicks that come before onBindViewHolder has set the entry.
                if (sparring == null) return;
                new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), sparring.userId.toString());
            }
        }

    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setSparring(sparringList.get(position));
        // Recycled holders could show a stale tick, so the checkbox is reset from the chosen list
        // on each bind.
        viewHolder.cb_choose_peiwan.setChecked(mChosenData.contains(sparringList.get(position)));
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sparring_list_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Returns the live list, so changes made by callers also change what the adapter treats as
     * chosen.
     */
    public List<SparringListDataModel> getChosenData() {
        return mChosenData;
    }

    /**
     * The host screen implements this to show a submit control and the over-limit dialog.
     */
    public interface OnChangeChooseListener {
        void onShowSubmit(boolean isShow, List<SparringListDataModel> chosenData);

        void onShowOverMaxDialog();
    }
}
