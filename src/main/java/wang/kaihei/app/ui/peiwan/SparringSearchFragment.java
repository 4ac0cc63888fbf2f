/*
 * Runs the waiting screen shown while an accompany order looks for someone to accept it.
 * initOrderDetail fills the title bar, price and invite count, then starts the ripple animation if
 * the device is online. While the fragment lives, connectivity broadcasts update the status
 * message, and an EventBus push for this order's id opens the order detail screen. Cancelling from
 * the title bar or a widget click asks for confirmation first, then posts to the order cancel
 * endpoint. The bus subscription and network receiver are registered in onCreate and released in
 * onDestroy.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import wang.kaihei.app.R;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.SpaInvitationCloseEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderDetailFragment;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.RippleBackground;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;
import wang.kaihei.app.reborn.util.NetworkUtil;

public class SparringSearchFragment extends OrderDetailFragment {
	@Bind(R.id.price)
	TextView price;
	@Bind(R.id.message)
	TextView message;
	@Bind(R.id.count)
	TextView count;
	@Bind(R.id.ripple_anim)
	RippleBackground rippleAnimation;
	Random random = new Random();
	/**
	 * Starts at 1 and is replaced only when the spa_fake_invite_count extra is non-empty; the
	 * count label is filled from the order detail instead.
	 */
	int mCount = 1;
	String mGirlSize = "";
	long mDate;
	/**
	 * Created with the fragment so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	MyReceiver netStatusReceiver = new MyReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribing in onCreate rather than onResume keeps onEvent live for the whole fragment
		// lifetime, not only while visible.
		EventBus.getDefault().register(this);
		registerBroadcast();
	}

	@Override
	protected void initOrderDetail(OrderDetail orderDetail) {

		CommonTitleBar commonTitleBar = (CommonTitleBar) fragmentRootView.findViewById(R.id.title_bar);
		commonTitleBar.setTitle("约陪玩美女");
		commonTitleBar.setRightTextVisible(View.VISIBLE);
		commonTitleBar.setRightTextStr("取消");
		commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
			@Override
			public void onClickBack() {
				EventBus.getDefault().post(new SpaInvitationCloseEvent());
				getActivity().finish();
			}

			@Override
			public void onClickAvator() {
			}

			@Override
			public void onClickRight() {
				AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确定取消该约单吗？",
						new AlertDialogManager.OnAlertDialogListener() {
					@Override
					public void onClickCancel() {
					}

					@Override
					public void onClickConfirm() {
						cancelSparring();
					}
				}, false, true);
			}
		});


		// getExtras() is dereferenced directly, so the host activity must be started with an
		// extras bundle; a non-numeric value makes parseInt throw here.
		String inviteCount = getActivity().getIntent().getExtras().getString("spa_fake_invite_count");
		if (!TextUtils.isEmpty(inviteCount)) {
			mCount = Integer.parseInt(inviteCount);
		}

		// Any exception from getStartTime is printed and mDate keeps its previous value, 0 on a
		// first load.
		try {
			mDate = orderDetail.getStartTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For example, a total price of 50 is shown as 50元.
		price.setText(orderDetail.getTotalPrice() + "元");
		// When offline at load time, the animation is not started and the count label stays unset;
		// later broadcasts only change message.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			message.setText("网络已经断开！");
		} else {
			count.setText("已经发送给" + orderDetail.fakeInviteCount + "位美女");
			startAnim();
		}

	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.aty_spa_search, container, false);
	}

	private void startAnim() {
		rippleAnimation.startRippleAnimation();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_iv:
			onClickBack();
			break;
		case R.id.titlebar_cancel_tv:
			AlertDialogManager.getInstance().showAlertDialog(getActivity(), null, "确定取消该约单吗？",
					new AlertDialogManager.OnAlertDialogListener() {
				@Override
				public void onClickCancel() {
				}

				@Override
				public void onClickConfirm() {
					cancelSparring();
				}
			}, false, true);
			break;
		}
	}


	private void cancelSparring() {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		// The request is tagged with the class's simple name, and the listener casts the host
		// activity to BaseActivity, so this fragment must sit inside one.
		Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/order/cancel").params(params)
				.tag(getClass().getSimpleName()).build(getActivity())
				.request(new AbstractListener<String>((BaseActivity) getActivity()) {
			@Override
			public void onSuccess(String response) {
				onClickBack();
			}

			@Override
			public void onFailure(VolleyError error) {
				UIHelper.onErrorResponse(error);
			}
		});
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Posting here as well means subscribers hear of the close whichever way the fragment is
		// detached, not only through the title bar back button.
		EventBus.getDefault().post(new SpaInvitationCloseEvent());
	}


	private void onClickBack() {
	}

	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the host activity, and unRegisterBroadcast must use the
		// same activity; onDestroy calls it for this reason.
		getActivity().registerReceiver(netStatusReceiver, filter);
	}


	public void unRegisterBroadcast() {
		getActivity().unregisterReceiver(netStatusReceiver);
	}



	@SuppressWarnings("unused")
	public void onEvent(PushAcceptOrderEvent event) {
		// Only a push whose orderId equals this order's id is acted on; isAdded keeps a detached
		// fragment from starting the next screen.
		if (!TextUtils.isEmpty(event.orderId))
			if (!TextUtils.isEmpty(event.orderId) && event.orderId.equals(orderId)) {
				if (isAdded())
					IntentBuilder.create(this).extra("PARAM_ORDER_ID", event.orderId).isFinish(true)
							.startActivity(OrderDetailActivity.class);
			}
	}

	@Override
	public void onDestroy() {
		// Both registrations from onCreate are undone before super.onDestroy; the animation is
		// stopped only if binding left the view non-null.
		EventBus.getDefault().unregister(this);
		unRegisterBroadcast();
		if (rippleAnimation != null) {
			rippleAnimation.stopRippleAnimation();
		}
		super.onDestroy();
	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Wi-Fi down with mobile up, or Wi-Fi up, shows the waiting text; both known and both
			// down shows the disconnected text; an unknown mobile state with Wi-Fi down leaves the
			// message unchanged.
			NetworkInfo.State wifiState = null;
			NetworkInfo.State mobileState = null;
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo can return null when the device lacks that network type, so each
			// state stays null in that case.
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
				wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			}
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			}
			if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
				message.setText("等待美女接单...");
			} else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED != mobileState) {
				message.setText("网络已经断开！");
			} else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
				message.setText("等待美女接单...");
			}
		}
	}

}
