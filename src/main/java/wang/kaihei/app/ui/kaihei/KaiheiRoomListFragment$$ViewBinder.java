/*
 * Copies the five views that the room list fragment needs out of its inflated layout into the
 * fragment's fields, and clears them again in unbind. Each lookup pairs findRequiredView with
 * castView. A missing id, or a view of the wrong class, therefore fails during bind with a message
 * that names the field, instead of surfacing later as a null or cast error.
 */
package wang.kaihei.app.ui.kaihei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;
import wang.kaihei.app.widget.KaiheiMsgView;

public class KaiheiRoomListFragment$$ViewBinder<T extends KaiheiRoomListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument only labels the field in the error message; the id alone picks the
        // view.
        view = (View) finder.findRequiredView(source, R.id.lv_chat_room_list, "field 'lvChatRoomList'");
        target.lvChatRoomList = (BottomRefreshListView) finder.castView(view, R.id.lv_chat_room_list, "field 'lvChatRoomList'");

        view = (View) finder.findRequiredView(source, R.id.srl_rooms_container, "field 'srlRoomsContainer'");
        target.srlRoomsContainer = (SwipeRefreshLayout) finder.castView(view, R.id.srl_rooms_container, "field 'srlRoomsContainer'");

        view = (View) finder.findRequiredView(source, R.id.btn_fast_kaihei, "field 'btnFastKaihei'");
        target.btnFastKaihei = (FrameLayout) finder.castView(view, R.id.btn_fast_kaihei, "field 'btnFastKaihei'");

        view = (View) finder.findRequiredView(source, R.id.iv_quickly_kaihei_anim, "field 'ivQuicklyKaiheiAnim'");
        target.ivQuicklyKaiheiAnim = (ImageView) finder.castView(view, R.id.iv_quickly_kaihei_anim, "field 'ivQuicklyKaiheiAnim'");


        view = (View) finder.findRequiredView(source, R.id.msgView, "field 'msgView'");
        target.msgView = (KaiheiMsgView) finder.castView(view, R.id.msgView, "field 'msgView'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is nulled here, so any fragment code that runs after unbind must
        // expect these views to be null.
        target.lvChatRoomList = null;
        target.srlRoomsContainer = null;
        target.btnFastKaihei = null;
        target.ivQuicklyKaiheiAnim = null;
        target.msgView = null;
    }
}
