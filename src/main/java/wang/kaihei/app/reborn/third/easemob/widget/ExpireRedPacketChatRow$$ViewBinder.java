/*
 * Connects ExpireRedPacketChatRow's five view fields to views in its inflated layout and releases
 * them. bind finds each id in source as a required view, so a layout lacking one raises an error
 * naming the quoted field. Each view is then cast to its field's type. The row's onClick and
 * initData use these fields, so they must be bound before setup.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ExpireRedPacketChatRow$$ViewBinder<T extends ExpireRedPacketChatRow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
        target.itemRoot = finder.castView(view, R.id.item_root, "field 'itemRoot'");
        view = finder.findRequiredView(source, R.id.text_expire_tip, "field 'textExpireTip'");
        target.textExpireTip = finder.castView(view, R.id.text_expire_tip, "field 'textExpireTip'");
        view = finder.findRequiredView(source, R.id.text_expire_content, "field 'textExpireContent'");
        target.textExpireContent = finder.castView(view, R.id.text_expire_content, "field 'textExpireContent'");
        view = finder.findRequiredView(source, R.id.text_detail, "field 'textDetail'");
        target.textDetail = finder.castView(view, R.id.text_detail, "field 'textDetail'");
        view = finder.findRequiredView(source, R.id.layout_view_panel, "field 'layoutViewPanel'");
        target.layoutViewPanel = finder.castView(view, R.id.layout_view_panel, "field 'layoutViewPanel'");
    }

    /**
     * Nulls the five fields bind set, so the row drops its view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.itemRoot = null;
        target.textExpireTip = null;
        target.textExpireContent = null;
        target.textDetail = null;
        target.layoutViewPanel = null;
    }
}
