/*
 * Shows the matching animation while it fetches the chat group for a quick kaihei room, then
 * replaces itself with the next page. The room id and creation time come from the arguments, taken
 * from kaiheiStatus when present and otherwise from quicklyKaiheiBean. If the current user owns
 * the group the next page is MatchFailureFragment, otherwise MatchSuccessFragment, both given
 * roomId and createTime in their arguments; if the fetch fails, LoadFailureFragment is shown
 * instead.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiBean;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiStatusBean;
import wang.kaihei.app.utils.EasyChatUtils;

/**
 * 开黑匹配中的界面
 */
public class KaiheiMatchingFragment extends QuicklyKaiheiBaseFragment {


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_kaihei_matching;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        startAnim();

        // getArguments() is used without a null check; if neither bean is present, roomId stays
        // null and createTime 0, and the fetch is made with a null id.
        Bundle argument = getArguments();
        QuicklyKaiheiStatusBean kaiheiStatus = (QuicklyKaiheiStatusBean) argument.getSerializable("kaiheiStatus");
        QuicklyKaiheiBean quicklyKaiheiBean = (QuicklyKaiheiBean) argument.getSerializable("quicklyKaiheiBean");
        String roomId = null;
        long createTime = 0;
        if (kaiheiStatus != null) {
            roomId = kaiheiStatus.getRoomId();
            createTime = kaiheiStatus.getCreateTime();
        } else if (quicklyKaiheiBean != null) {
            roomId = quicklyKaiheiBean.getRoomId();
            createTime = quicklyKaiheiBean.getCreateTime();
        }
        // Final copies so the anonymous callback can read them.
        final String finalRoomId = roomId;
        final long finalCreateTime = createTime;
        EasyChatUtils.getEMChatRoom(finalRoomId, new EasyChatUtils.OnFetchResult<EMGroup>() {
            @TargetApi(17)
            @Override
            public void onResultSuccess(EMGroup emGroup) {

                // No page switch happens when the group is missing, the fragment is detached, or
                // the activity is finishing; a NoSuchMethodError from these checks also stops the
                // switch.
                try {
                    if (emGroup == null
                            || getActivity() == null
                            ) {
                        return;
                    }
                    if (getActivity().isFinishing()) return;
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                    return;
                }

                /**获取房主的userId*/
                String roomOwnerId = emGroup.getOwner();
                UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
                /**自己的userId*/
                String userId = userInfoDataModel.userId;

                QuicklyKaiheiBaseFragment fragment;
                /**自己的userId与房主的userId一致，则是发起了开黑的*/
                if (userId.equals(roomOwnerId)) {
                    fragment = new MatchFailureFragment();
                } else {
                    fragment = new MatchSuccessFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("roomId", finalRoomId);
                bundle.putLong("createTime", finalCreateTime);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the replace go through even after the activity
                // saved its state, where commit would throw IllegalStateException.
                getFragmentManager().beginTransaction().replace(R.id.fl_sparring_base_fragment_container, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onResultFailure(HyphenateException e) {
                // Called on the fetch's background thread. The failure page, as QuicklyKaiheiActivity
                // shows when the status fails, replaces the matching animation on the main thread.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may be gone or finishing by the time
                        // the posted runnable runs.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        getFragmentManager().beginTransaction().replace(R.id.fl_sparring_base_fragment_container, new LoadFailureFragment()).commitAllowingStateLoss();
                    }
                });
            }
        });
    }
}
