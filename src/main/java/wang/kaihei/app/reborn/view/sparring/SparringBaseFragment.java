/*
 * Hosts two list tabs inside one fragment and switches between them by hiding and showing child
 * fragments. initWidget clears and refills three parallel lists (fragments, tab labels and
 * indicator lines) whose index is the tab index, wires both tab headers to showView, and shows tab
 * 0. showView records the selected index in currentTabIndex. processTitleBarMoreBtn reads that
 * index on tab clicks, on resume and when the fragment is unhidden, to decide whether the
 * top-right button is visible. That button opens the search screen, and the menu icon opens the
 * drawer of a MainActivity host.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ChangeTabEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.meta.MentorListTitle;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.order.bean.CurrentOrder;

/**
 * 打手基类
 */
public class SparringBaseFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 女生
	 */
	private SparringListByUserTypeFragment girlPlayerListFragment;
	/**
	 * 精英玩家
	 */
	private SparringCategoryListFragment elitePlayerListFragment;

	/**
	 * 被选中Fragment的索引
	 */
	private Integer currentTabIndex;
	private CurrentOrder currentOrder = null;
	public boolean isFirstRequest = true;

	@Override
	protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		return layoutInflater.inflate(R.layout.sparring_base, container, false);
	}

	/**
	 * 显示更多按钮的PopupWindow灰色蒙版
	 */
	private View viewPwCover;//更多按钮popupwindow显示后的蒙版

	@Override
	protected void initWidget(View fragmentRootView) {
		super.initWidget(fragmentRootView);
		userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
		viewPwCover = fragmentRootView.findViewById(R.id.view_sparring_base_pw_cover);
		// Clearing first means a repeated call rebuilds the lists instead of appending to them,
		// which keeps index i of all three lists on the same tab.
		fragmentList.clear();
		labList.clear();
		labLineList.clear();

		// Add order sets the tab index: this label and line pair is tab 0 and must line up with
		// the first fragment added to fragmentList below.
		labList.add((TextView) fragmentRootView.findViewById(R.id.tv_sparring_base_gril_lab));
		labLineList.add(fragmentRootView.findViewById(R.id.line_sparring_base_indicator_girl));

		labList.add((TextView) fragmentRootView.findViewById(R.id.tv_sparring_base_gamer_lab));
		labLineList.add(fragmentRootView.findViewById(R.id.line_sparring_base_indicator_gamer));

		// Each child fragment is created only once per instance and reused on later calls, so its
		// arguments bundle is set just once.
		if (null == girlPlayerListFragment) {
			girlPlayerListFragment = new SparringListByUserTypeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("argumentUserType", "5");
			girlPlayerListFragment.setArguments(bundle);
		}
		fragmentList.add(girlPlayerListFragment);

		if (null == elitePlayerListFragment) {
			elitePlayerListFragment = new SparringCategoryListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("argumentCertifyType", "2");
			elitePlayerListFragment.setArguments(bundle);
		}
		fragmentList.add(elitePlayerListFragment);

		// Each header shows its tab first and then updates the more button, which depends on the
		// new index.
		fragmentRootView.findViewById(R.id.rl_sparring_base_indicator_girl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showView(0);
				processTitleBarMoreBtn();
			}
		});
		fragmentRootView.findViewById(R.id.rl_sparring_base_indicator_gamer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showView(1);
				processTitleBarMoreBtn();
			}
		});
		imageUserMenu = (ImageView) fragmentRootView.findViewById(R.id.iv_user_menu);
		imageUserMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a MainActivity host gets openDrawer called; with any other host, or none,
				// the tap does nothing.
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					if (mainActivity != null) {
						mainActivity.openDrawer();
					}
				}
			}
		});
		// With currentTabIndex still null, index 0 does not equal it, so the first tab is shown.
		// This runs before the more button is looked up, and showView does not touch that button.
		showView(0);

		ivSparringTitleBarMore = (ImageView) fragmentRootView.findViewById(R.id.iv_sparring_base_group_chat_more);
		// Tapping the more button goes straight to the search screen rather than opening a popup.
		ivSparringTitleBarMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonPageExchange().toSearchSparringActivity(new KaiheiHost(SparringBaseFragment.this));
			}
		});
		tv_one = (TextView) fragmentRootView.findViewById(R.id.tv_sparring_base_gril_lab);
		tv_two = (TextView) fragmentRootView.findViewById(R.id.tv_sparring_base_gamer_lab);
		// When at least two server titles are present, they replace the texts of both tab labels,
		// since tv_one and tv_two are the same views held in labList. With fewer than two, the
		// layout's own texts stay.
		if (KaiheiApplication.getInstance().getMetaDataModels() != null) {
			List<MentorListTitle> mentorListTitle = KaiheiApplication.getInstance().getMetaDataModels().getMentorListTitle();
			if (mentorListTitle != null && mentorListTitle.size() > 1) {
				tv_one.setText("" + mentorListTitle.get(0).getTitle());
				tv_two.setText("" + mentorListTitle.get(1).getTitle());
			}
		}

	}

	private TextView tv_one, tv_two;
	private UserInfoDataModel userInfoDataModel = null;

	@Override
	public void onResume() {
		super.onResume();
		// The button is only updated while this fragment is visible.
		if (isVisible()) {
			processTitleBarMoreBtn();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && isVisible()) {
			processTitleBarMoreBtn();
		}
	}

	/**
	 * 处理右上更多按钮的显示
	 * 前两个标签页始终显示，其他情况仅接单者可见
	 */
	private void processTitleBarMoreBtn() {
		// Comparing the Integer with an int unboxes it, so showView must have set currentTabIndex
		// first. Index 0 or 1 always shows the button; any other index shows it only when the
		// current user's isMentor equals "1".
		if (currentTabIndex != 0 && currentTabIndex != 1) {
			if (KaiheiApplication.getInstance().getUserInfoDataModel() != null && TextUtils.equals(KaiheiApplication.getInstance().getUserInfoDataModel().isMentor, "1")) {
				ivSparringTitleBarMore.setVisibility(View.VISIBLE);
			} else {
				ivSparringTitleBarMore.setVisibility(View.GONE);
			}
		} else {
			ivSparringTitleBarMore.setVisibility(View.VISIBLE);
		}
	}

	private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>(); //用于保存 lab 对应Fragment的List
	private List<TextView> labList = new ArrayList<TextView>(); //用于保存 lab 的List
	private List<View> labLineList = new ArrayList<View>(); //用于保存 lab 指示杠的List

	/**
	 * 显示tabIndex 对应的Fragment
	 *
	 * @param tabIndex
	 */
	private void showView(Integer tabIndex) {
		// Reselecting the current tab does nothing, so no transaction or ChangeTabEvent is
		// produced. Integer equals compares values, so a tabIndex of 1 matches a stored 1.
		if (!tabIndex.equals(currentTabIndex)) {
			FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
			int size = fragmentList.size();
			// All three lists are read with the same index, so they must have the same size and
			// order.
			for (int i = 0; i < size; i++) {
				if (i != tabIndex) {
					// Only fragments already added can be hidden; one never shown is skipped.
					// Indicator lines become INVISIBLE, which keeps their space so the tab row
					// does not shift.
					if (fragmentList.get(i).isAdded()) {
						fragmentTransaction.hide(fragmentList.get(i));
					}
					labList.get(i).setSelected(false);
					labLineList.get(i).setVisibility(View.INVISIBLE);
				}
			}
			// A tab's fragment is added only on its first show. Later shows reuse the same
			// instance, keeping its state.
			if (!fragmentList.get(tabIndex).isAdded()) {
				fragmentTransaction.add(R.id.fl_sparring_base_fragment_container, fragmentList.get(tabIndex));
			}
			// commitAllowingStateLoss lets the switch go through even after the host's state has
			// been saved, at the cost that this change may not be restored.
			fragmentTransaction.show(fragmentList.get(tabIndex)).commitAllowingStateLoss();
			labList.get(tabIndex).setSelected(true);
			labLineList.get(tabIndex).setVisibility(View.VISIBLE);
			// Set only after the transaction; this value drives the equality check above and the
			// more button logic.
			currentTabIndex = tabIndex;

			//发送tab改变事件
			EventBus.getDefault().post(new ChangeTabEvent(tabIndex));
		}
	}

	private ImageView ivSparringTitleBarMore = null;

	/**
	 * Builds a popup below the top-right button with search, apply and instruction items, and each
	 * item dismisses the popup after starting its screen.
	 */
	private void showSparringMorePopupWindow() {
		View pwView = getActivity().getLayoutInflater().inflate(R.layout.sparring_base_sparring_more_popup_window, null);
		final PopupWindow popupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		pwView.findViewById(R.id.ll_sparring_base_sparring_more_popup_window_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonPageExchange().toSearchSparringActivity(new KaiheiHost(SparringBaseFragment.this));
				popupWindow.dismiss();
			}
		});
		pwView.findViewById(R.id.ll_sparring_base_sparring_more_popup_window_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users go to their apply records; anyone else is sent to the signup
				// guide instead.
				if (UserInfoUtil.isLogin()) {
					new CommonPageExchange().toSparringApplyRecordActivity(new KaiheiHost(SparringBaseFragment.this));
				} else {
					new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(SparringBaseFragment.this));
				}
				popupWindow.dismiss();
			}
		});
		pwView.findViewById(R.id.ll_sparring_base_sparring_more_popup_window_instruction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonPageExchange().toSparringInstructionActivity(new KaiheiHost(SparringBaseFragment.this), -1);
				popupWindow.dismiss();
			}
		});
		// A background drawable together with focusable and outside touchable lets a tap outside
		// the popup dismiss it, which the dismiss listener relies on to hide the cover.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The grey cover is shown once the popup opens and hidden on every dismiss,
				// whether from an item tap or an outside tap.
				viewPwCover.setVisibility(View.GONE);
			}
		});
		popupWindow.showAsDropDown(fragmentRootView.findViewById(R.id.iv_sparring_base_group_chat_more));
		viewPwCover.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same popup and cover pattern as the one above, with instruction and create items
	 * that start their screens under request code 45.
	 */
	private void showSparringGroupChatMorePopupWindow() {
		View pwView = getActivity().getLayoutInflater().inflate(R.layout.sparring_base_sparring_group_chat_more_popup_window, null);
		final PopupWindow popupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pwView.findViewById(R.id.ll_sparring_base_sparring_group_chat_popup_window_instruction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonPageExchange().toSparringGroupChatInstructionActivity(new KaiheiHost(SparringBaseFragment.this), REQUEST_CODE_CREATE_SPARRING_GROUP_CHAT);
				popupWindow.dismiss();
			}
		});
		pwView.findViewById(R.id.ll_sparring_base_sparring_group_chat_popup_window_create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CommonPageExchange().toCreateSparringGroupChatActivity(new KaiheiHost(SparringBaseFragment.this), null, REQUEST_CODE_CREATE_SPARRING_GROUP_CHAT);
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				viewPwCover.setVisibility(View.GONE);
			}
		});
		popupWindow.showAsDropDown(fragmentRootView.findViewById(R.id.iv_sparring_base_group_chat_more));
		viewPwCover.setVisibility(View.VISIBLE);
	}

	/**
	 * 创建组队的请求code
	 */
	private final int REQUEST_CODE_CREATE_SPARRING_GROUP_CHAT = 45;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private ImageView imageUserMenu;

}
