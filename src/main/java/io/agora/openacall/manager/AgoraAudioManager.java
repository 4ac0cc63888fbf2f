/*
 * Gives the app one shared entry point for voice calls. It holds the Activity used for permission
 * checks, and it reaches the RTC engine, its config and its event handler through the worker
 * thread owned by the application object. init must run first, or checkPermission returns false.
 * Handlers should be added with addListener before joinChannel so they receive the join callbacks.
 */
package io.agora.openacall.manager;

import android.app.Activity;

import com.tencent.bugly.beta.tinker.TinkerManager;

import io.agora.openacall.model.AGEventHandler;
import io.agora.openacall.model.EngineConfig;
import io.agora.openacall.model.MyEngineEventHandler;
import io.agora.openacall.model.WorkerThread;
import io.agora.rtc.RtcEngine;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.PermissionUtils;

public class AgoraAudioManager {

	private Activity mContext;

	private static AgoraAudioManager agoraAudioManager;

	/**
	 * 单例获得集成管理类
	 */
	public static AgoraAudioManager getInstance() {
		// Created lazily on the first call; later calls return the same object.
		if (agoraAudioManager == null) {
			agoraAudioManager = new AgoraAudioManager();
		}
		return agoraAudioManager;
	}

	public void init(Activity activity) {
		mContext = activity;
	}

	/**
	 * 检查权限
	 */
	public boolean checkPermission() {
		boolean isPermission = false;
		// Before init there is no Activity, so the result stays false without asking the
		// permission helper.
		if (mContext != null) {
			isPermission = PermissionUtils.hasWriteExternalStorageAndRadioPermission(mContext, false);
		}
		return isPermission;
	}

	public boolean checkIsInChatRoom() {
		boolean isChatRoom = false;

		return isChatRoom;
	}

	public boolean checkHeadCountInChatRoom() {
		boolean isHead = false;

		return isHead;
	}

	//--------------------------------------------------封装成方法-----------------------------------------------
	/**
	 * 添加Agora监听，在所有的CallBack方法之前用这个方法添加
	 */
	public AgoraAudioManager addListener(AGEventHandler handler) {
		event().addEventHandler(handler);
		return this;
	}

	/**
	 * 进入语音频道
	 *
	 * @param channelName
	 * @param channelKey
	 */
	public void joinChannel(String channelName, String channelKey) {
		// The stored user id string becomes the numeric uid, e.g. "12345" gives uid 12345;
		// parseInt throws NumberFormatException for anything that is not a decimal int.
		int uid = Integer.parseInt(KaiheiApplication.getInstance().getUserInfoDataModel().userId);
		// The worker takes the key first and the channel name second, the reverse of this method's
		// parameter order.
		worker().joinChannel(channelKey, channelName, uid);
	}

	//-------------------------------内部方法------------------------------------------
	protected RtcEngine rtcEngine() {
		// Each helper looks up the worker thread from the application on every call instead of
		// keeping it in a field, so it always uses whatever worker the application currently
		// holds.
		return ((KaiheiApplication) TinkerManager.getApplication()).getWorkerThread().getRtcEngine();
	}

	protected final WorkerThread worker() {
		return ((KaiheiApplication) TinkerManager.getApplication()).getWorkerThread();
	}

	protected final EngineConfig config() {
		return ((KaiheiApplication) TinkerManager.getApplication()).getWorkerThread().getEngineConfig();
	}

	protected final MyEngineEventHandler event() {
		return ((KaiheiApplication) TinkerManager.getApplication()).getWorkerThread().eventHandler();
	}

}
