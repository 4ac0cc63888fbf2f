/*
 * Handles the broadcast that ends a kaihei search. When a search record id, room id and start time
 * are all stored, it reports the finish to the server and resets the stored search. If the main
 * screen is the current activity, it then calls processKaiheiButton on the room list fragment
 * nested inside it.
 */
package wang.kaihei.app.reborn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiFinishNotifyRequestBean;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.view.kaihei.KaiheiFirstBaseFragment;
import wang.kaihei.app.reborn.view.kaihei.KaiheiRoomListFragment;
import wang.kaihei.app.reborn.view.kaihei.KaiheiSecondBaseFragment;
import wang.kaihei.app.reborn.view.kaihei.component.FindKaiheiMetaUtil;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.framework.app.ActivityStack;

public class SearchKaiheiFinishReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String recordId = FindKaiheiMetaUtil.getSearchKaiheiRecordId();
        String roomId = FindKaiheiMetaUtil.getSearchKaiheiRoomId();
        String startTime = FindKaiheiMetaUtil.getSearchKaiheiStartTime();
        // If any of the three stored values is empty, the broadcast is ignored.
        if (!TextUtils.isEmpty(recordId) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(startTime))
        {
            SearchKaiheiFinishNotifyRequestBean searchKaiheiFinishNotifyRequestBean = new SearchKaiheiFinishNotifyRequestBean();
            searchKaiheiFinishNotifyRequestBean.recordid = recordId;
            searchKaiheiFinishNotifyRequestBean.roomid = roomId;
            // The stored start time is in milliseconds and the request wants whole seconds; for
            // example, 1500 becomes 1 because integer division drops the remainder.
            searchKaiheiFinishNotifyRequestBean.starttime = String.valueOf(Long.parseLong(startTime) / 1000);

            // No callback is passed, so the outcome of the notify request is not handled here.
            new KaiheiExecutor().sendSearchKaiheiFinishNotify(searchKaiheiFinishNotifyRequestBean, null);

            FindKaiheiMetaUtil.resetCurrentKaiheiInfo();

            // Fragments are looked up by tag one level at a time: the outer one by its full class
            // name and the inner two by their simple class names. A missing level ends the walk
            // without any action.
            if(ActivityStack.getCurrentActivity() instanceof MainActivity)
            {
                MainActivity mainActivity = (MainActivity)ActivityStack.getCurrentActivity();
                KaiheiFirstBaseFragment kaiheiFirstBaseFragment = (KaiheiFirstBaseFragment) mainActivity.getSupportFragmentManager()
                        .findFragmentByTag(KaiheiFirstBaseFragment.class.getName());
                if(kaiheiFirstBaseFragment != null)
                {
                    KaiheiSecondBaseFragment kaiheiSecondBaseFragment = (KaiheiSecondBaseFragment)kaiheiFirstBaseFragment.getChildFragmentManager()
                            .findFragmentByTag(KaiheiSecondBaseFragment.class.getSimpleName());
                    if(kaiheiSecondBaseFragment != null)
                    {
                        KaiheiRoomListFragment kaiheiRoomListFragment =  (KaiheiRoomListFragment)kaiheiSecondBaseFragment.getChildFragmentManager()
                                .findFragmentByTag(KaiheiRoomListFragment.class.getSimpleName());
                        if(kaiheiRoomListFragment != null)
                        {
                            kaiheiRoomListFragment.processKaiheiButton();
                        }
                    }
                }

            }
        }

    }



}
