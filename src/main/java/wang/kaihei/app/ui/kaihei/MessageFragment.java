/*
 * Shows two tabbed child fragments, the conversation list and the friend list, inside one
 * container and switches between them with hide and show in the child fragment manager. The
 * fragment list, the tab labels and the indicator lines are parallel lists, so an index in one
 * means the same tab in the others. Between onCreate and onDestroy it is registered with EventBus,
 * and a RefreshConversationEvent refreshes the conversation list. The user menu icon opens the
 * drawer when the host is MainActivity.
 */
package wang.kaihei.app.ui.kaihei;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RefreshConversationEvent;
import wang.kaihei.app.reborn.third.easemob.fragment.ConversationListFragment;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.friend.UserFriendFragment;

//打咖页面下面的消息fragment
public class MessageFragment extends BaseFragment {


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The container is passed only to supply layout parameters; with false the inflated view
        // is not attached, and the fragment machinery adds it later.
        return inflater.inflate(R.layout.fragment_main_message, container, false);
    }

    //外层
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Index-aligned with fragmentList: index 0 is the conversation tab and index 1 is the friends
     * tab, in the order initWidget adds them.
     */
    private List<TextView> labList = new ArrayList<TextView>();
    private List<View> labLineList = new ArrayList<View>();
    /**
     * Stays null until the first showView call, so that first call always passes the equals check
     * and selects a tab.
     */
    private Integer currentTabIndex;


    /**
     * Kept as fields so a restored instance can be found again in onActivityCreated, and so that
     * onHiddenChanged and onEvent can reach the conversation list.
     */
    private ConversationListFragment conversationListFragment;
    private UserFriendFragment userFriendFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can still arrive while the view is being
        // rebuilt.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // On restore, looks up the existing child fragments by their class-name tags, so
        // initWidget reuses them instead of creating second ones.
        if (savedInstanceState != null) {
            conversationListFragment = (ConversationListFragment) getChildFragmentManager().findFragmentByTag(ConversationListFragment.class.getName());
            userFriendFragment = (UserFriendFragment) getChildFragmentManager().findFragmentByTag(UserFriendFragment.class.getName());
        }
        super.onActivityCreated(savedInstanceState);
    }

    private ImageView imageUserMenu;

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        imageUserMenu = (ImageView) parentView.findViewById(R.id.iv_user_menu);

        imageUserMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer opens only when the host is a MainActivity; with any other host, or
                // when detached, the click does nothing.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();

                    if (mainActivity != null) {
                        mainActivity.openDrawer();
                    }
                }

            }
        });

        //变量赋值-------------------
        fragmentList.clear();
        // Clearing first means a repeated initWidget rebuilds the three lists instead of
        // appending, which would shift every tab index.
        labList.clear();
        labLineList.clear();
        //会话fragment
        if (conversationListFragment == null) {
            // Only created when onActivityCreated found no restored fragment under its class-name
            // tag.
            conversationListFragment = new ConversationListFragment();
        }
        fragmentList.add(conversationListFragment);
        labList.add((TextView) parentView.findViewById(R.id.tv_message_base_conversation_lab));
        labLineList.add(parentView.findViewById(R.id.line_message_base_indicator_conversation));

        //我的好友
        if (userFriendFragment == null) {
            userFriendFragment = new UserFriendFragment();
        }
        fragmentList.add(userFriendFragment);
        labList.add((TextView) parentView.findViewById(R.id.tv_message_base_my_group_chat_lab));
        labLineList.add(parentView.findViewById(R.id.line_message_base_indicator_my_group_chat));


        //标签的点击事件---------------
        parentView.findViewById(R.id.rl_message_base_indicator_conversation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes 0 and 1 match the order in which the fragments were added above.
                showView(0);
            }
        });
        parentView.findViewById(R.id.rl_message_base_indicator_my_group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(1);
            }
        });

        //如果初次打开，选择0

        showView(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards this fragment's hidden state to the conversation list, because a child fragment
        // does not see its parent being hidden.
        conversationListFragment.onHiddenChanged(hidden);
    }

    /**
     * EventBus 2 finds this method by its onEvent name and parameter type and calls it on the
     * thread that posted the event.
     */
    public void onEvent(RefreshConversationEvent refreshConversationEvent) {
        conversationListFragment.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: from tab 0, showView(1) hides fragment 0, deselects label 0 and hides its line,
     * adds fragment 1 if needed, shows it, and then sets currentTabIndex to 1. Calling showView(1)
     * again does nothing.
     */
    private void showView(Integer index) {
        //判断点击事件是否重复
        if (!index.equals(currentTabIndex)) {
            //开启事务
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            //隐藏其他fragment---------------
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i != index) {
                    //已添加的页面隐藏
                    if (fragmentList.get(i).isAdded()) {
                        fragmentTransaction.hide(fragmentList.get(i));
                    }
                    //修改标签与颜色
                    labList.get(i).setSelected(false);
                    labLineList.get(i).setVisibility(View.INVISIBLE);
                }
            }

            //加入当前fragment---------------
            //判断是否添加
            if (!fragmentList.get(index).isAdded()) {
                // The class name is the tag that onActivityCreated uses to look the fragment up
                // again after a restore.
                fragmentTransaction.add(R.id.fl_msg_fragment_container, fragmentList.get(index), fragmentList.get(index).getClass().getName());
            }
            // commitAllowingStateLoss does not throw when state has already been saved, but the
            // change may then be missing after a restore.
            fragmentTransaction.show(fragmentList.get(index)).commitAllowingStateLoss();

            //修改标签与颜色
            labList.get(index).setSelected(true);
            labLineList.get(index).setVisibility(View.VISIBLE);

            //设置当前tab
            currentTabIndex = index;
        }
    }
}
