/*
 * Sets up the app's process-wide services and acts as a shared store for session data and lookup
 * tables. Application.onCreate runs once per process, but almost all setup runs only in the main
 * process. There it configures BQMM from manifest meta-data, publishes the singleton, opens Realm
 * and the local DB, and starts a background thread for screen size, image loading, Umeng, Bugly
 * and the service-type list. It then wires Easemob, push and community navigation on the main
 * thread. Later, screens read cached user models, metadata-derived game lists and fixed id-to-name
 * tables through getInstance().
 */
package wang.kaihei.app.reborn.framework;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.listener.ListenerUtils;
import com.umeng.comm.ui.listener.OnGotoLoginListener;
import com.umeng.comm.ui.listener.OnGotoOtherUserCenterListener;
import com.umeng.common.ui.listener.GotoOtherUserCenterListener;
import com.umeng.common.ui.listener.UiWeiboListenerUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import io.agora.openacall.model.CurrentUserSettings;
import io.agora.openacall.model.WorkerThread;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Location;
import wang.kaihei.app.event.DefaultPriceUpdateEvent;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameMentalityDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GamePositionDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCertifyDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCreditDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringOrderRefundDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringReportDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringServiceType;
import wang.kaihei.app.reborn.business.meta.AllGameList;
import wang.kaihei.app.reborn.business.meta.MetaDataModel;
import wang.kaihei.app.reborn.business.meta.SidebarButtor;
import wang.kaihei.app.reborn.business.realm.MyMigration;
import wang.kaihei.app.reborn.db.DBManager;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.OsUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.utils.ACache;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.SharePrefrenceUtil;
import wang.kaihei.framework.app.ActivityStack;

/**
 * Reached through getInstance(); static fields hold server metadata for the process, instance
 * fields hold session data and lazily built lookup lists.
 */
public class KaiheiApplication extends Application {

	/**
	 * Assigned only inside the main-process branch of onCreate, so it stays null in any other
	 * process and before onCreate has run.
	 */
	private static KaiheiApplication instance;
	/**
	 * Zero means not measured yet; initScreenSize only fills non-positive values, so the first
	 * measurement sticks.
	 */
	private int screenWidth = 0, screenHeight = 0;

	private String appVersionName;
	/**
	 * Each user model below is filled lazily by its getter from UserInfoUtil, and a setter passing
	 * null forces a re-read on the next get.
	 */
	private UserInfoDataModel userInfoDataModel;//用户信息
	private UserKaiheiDataModel userKaiheiDataModel;//开黑信息
	private UserSparringDataModel userSparringDataModel;//遛遛信息
	private String userAccessToken;

	/**
	 * These four are static but are read and written through instance methods; setMetaDataModels
	 * rebuilds allGameLists and masterAllGameLists from the model.
	 */
	private static MetaDataModel metaDataModels;
	private static List<AllGameList> allGameLists;
	private static List<AllGameList> masterAllGameLists;
	private static List<SidebarButtor> sidebarButtor;

	private List<SparringCreditDataModel> sparringCreditList;
	private List<SparringCertifyDataModel> sparringCertifyList;
	private List<SparringReportDataModel> sparringReportList;
	private List<SparringOrderRefundDataModel> sparringOrderRefundList;
	private List<ChooseGameListDataModel> chooseGameListDataModelList;
	/**
	 * Volatile because the background thread started in onCreate writes it while UI code may read
	 * it through getSparringServiceList.
	 */
	private volatile List<SparringServiceType> sparringServiceList;
	private List<GamePositionDataModel> gamePositionList;
	private List<GameMentalityDataModel> gameMentalityList;
	private List<GameServerDataModel> gameServerList;

	/**
	 * Held weakly so the application does not keep a dismissed dialog and its activity alive;
	 * userConflict uses it to avoid stacking a second dialog.
	 */
	private WeakReference<Dialog> conflictDialogRef;

	private Location location;

	private ACache aCache;

	public MetaDataModel getMetaDataModels() {
		return metaDataModels;
	}

	/**
	 * Stores the model, then derives both filtered lists from it; a null model leaves both lists
	 * empty rather than null.
	 */
	public void setMetaDataModels(MetaDataModel metaDataModels) {
		KaiheiApplication.metaDataModels = metaDataModels;
		initTabData(metaDataModels,1);//获取服务器配置的游戏列表（有用的列表）
		initTabData(metaDataModels,2);// 导师使用资格排序
	}

	/**
	 * Type 1 keeps games with isGeneral or isRecreation equal to 1; type 2 keeps games with
	 * isMaster equal to 1. Example: games A(general=1), B(recreation=1, master=1), C(all 0) give
	 * [A, B] for type 1 and [B] for type 2. A type other than 1 or 2 builds a list but stores
	 * nothing.
	 */
	private void initTabData(MetaDataModel metaModel,int type){
		List<AllGameList> list = new ArrayList<>();
		if(metaModel!=null){
			if(metaModel.AllGameList!=null && metaModel.AllGameList.size()>0){
				for(int i=0;i<metaModel.AllGameList.size();i++){
					AllGameList temp = metaModel.AllGameList.get(i);
					if(type ==1) {
						if (temp.isGeneral == 1 || temp.isRecreation == 1) {
							list.add(temp);
						}
					}
					if(type ==2){
						if(temp.isMaster == 1)
							list.add(temp);
					}
				}
			}
			// Sorting uses AllGameList's natural ordering, so that class must stay Comparable; the
			// result replaces the stored list wholesale.
			if(list.size()>0)
				Collections.sort(list);
		}
		if(type ==1) {
			setAllGameLists(list);
		}
		if(type ==2){
			setMaseterAllGameLists(list);
		}
	}

	public List<SidebarButtor> getSidebarButtor() {
		return sidebarButtor;
	}

	public void setSidebarButtor(List<SidebarButtor> sidebarButtor) {
		KaiheiApplication.sidebarButtor = sidebarButtor;
	}


	public List<AllGameList> getAllGameLists() {
		return allGameLists;
	}

	public void setAllGameLists(List<AllGameList> allGameLists) {
		KaiheiApplication.allGameLists = allGameLists;
	}


	public List<AllGameList> getMasterAllGameLists() {
		return masterAllGameLists;
	}

	public void setMaseterAllGameLists(List<AllGameList> masterAllGameLists) {
		KaiheiApplication.masterAllGameLists = masterAllGameLists;
	}


	/**
	 * Removes every key in the "order" preference file; commit writes synchronously, so the caller
	 * blocks until the file is updated.
	 */
	public void clearOrderStatus(){
		SharedPreferences orderClear= getSharedPreferences("order",MODE_PRIVATE);
		SharedPreferences.Editor editor= orderClear.edit();
		editor.clear();
		editor.commit();
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before the process check, so preference access is ready in every process, not just
		// the main one.
		SharePrefrenceUtil.init(this);
		// The default process is named after the package, so the rest of this block is skipped in
		// any secondary process.
		if (TextUtils.equals(OsUtil.getProcessName(), getPackageName())) {
			if(BaseConfig.isDebug()) {
				// The custom crash screen is only installed in debug builds.
				CustomActivityOnCrash.install(this);
			}
			try {
				ApplicationInfo appInfo = null;
				// GET_META_DATA is required; without it, appInfo.metaData is not populated and the
				// BQMM keys cannot be read.
				appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle metaData = appInfo.metaData;
				BQMM.getInstance().initConfig(this, metaData.getString("bqmm_app_id"), metaData.getString("bqmm_app_secret"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// Set after BQMM config and before Realm and DB setup, so code run from here on,
			// including the background thread, can use getInstance().
			instance = this;
			Realm.init(this);
			// Opens metadata.realm at schema version 2. A file with an older schema is upgraded
			// through MyMigration, so raising the version needs a matching migration step.
			RealmConfiguration config = new RealmConfiguration.Builder()
					.name("metadata.realm")
					.schemaVersion(2)
					.migration(new MyMigration())
					.build();
			Realm.setDefaultConfiguration(config);

			DBManager.getDBManagerInstance().initDBHelper();
			// Runs off the main thread in a fixed order under one try. An exception in any step
			// skips every later step, so sparringServiceList may still be null when first read.
			new KaiheiThread(new Runnable() {
				@Override
				public void run() {
					try {
						initScreenSize();
						initImageLoader();
						initUmengCachePath();
						initUmeng();
						initBugly();
						initSparringServiceList();
					} catch (Exception e) {
						LogUtil.logError("", e);
					}
				}
			}).start();
			// Runs on the main thread. initEasemobSDk catches its own errors, but an exception
			// from initPush skips the community listener setup.
			try {
				initEasemobSDk();
				initPush();
				initCommunityGotoListener();
			} catch (Exception e) {
				LogUtil.logError("", e);
			}
		}

	}



	/**
	 * Registers navigation callbacks for the community SDKs. Both user-center callbacks ignore an
	 * empty id and the id "manager", and do nothing when no activity is on the stack.
	 */
	private void initCommunityGotoListener(){

		ListenerUtils.setOnGotoOtherUserCenterListener(new OnGotoOtherUserCenterListener() {

			@Override
			public void onGotoOtherUserCenter(String userId) {
				Activity activity = ActivityStack.topActivity();
				if(activity!=null) {
					if(!"manager".equals(userId) && !TextUtils.isEmpty(userId)) {
						new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(activity), userId);
					}
				}
			}
		});
		ListenerUtils.setOnGotoLoginListener(new OnGotoLoginListener() {

			@Override
			public void onGotoLogin() {
				Activity activity = ActivityStack.topActivity();
				if(activity!=null){
					// Opens the signup guide with -1 as the argument, hosted by the current
					// activity from ActivityStack.
					new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(ActivityStack.getCurrentActivity()), Integer.valueOf(-1));
				}
			}
		});


		UiWeiboListenerUtils.setOnGotoOtherUserCenterListener(new GotoOtherUserCenterListener() {

			@Override
			public void onGotoOtherUserCenter(String userId) {
				Activity activity = ActivityStack.topActivity();
				if(activity!=null) {
					if(!"manager".equals(userId) && !TextUtils.isEmpty(userId)) {
						new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(activity), userId);
					}
				}
			}
		});
	}
	
	/**
	 * Enables push with debug mode on. The device token is not stored, and notification display is
	 * left to the default handler.
	 */
	private void initPush(){
		PushAgent.getInstance(this).setDebugMode(true);
		PushAgent.getInstance(this).enable(new IUmengRegisterCallback() {

			@Override
			public void onRegistered(String deviceToken) {
			}
		});
		PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler(){

			@Override
			public void dealWithNotificationMessage(Context context, UMessage message) {
				super.dealWithNotificationMessage(context, message);
			}
			
		});
	
		PushAgent.getInstance(this).setNotificationClickHandler(new UHandler(){

			// Reads feed_id from the raw payload's "extra" object and starts the activity class
			// named in message.activity with that id as an extra. A missing extra object or an
			// unknown class name lands in the catch, so no screen opens.
			@Override
			public void handleMessage(Context context, UMessage message) {
				com.umeng.comm.core.utils.Log.d("notifi", "getting message");
				try{
					String feedid = "";
					JSONObject object = message.getRaw();
					if(object != null){
						com.umeng.comm.core.utils.Log.d("json", object.toString());
						feedid = message.getRaw().optJSONObject("extra").optString("feed_id");
					}

					@SuppressWarnings({ "unchecked", "rawtypes" })
					Class myclass = Class.forName(message.activity);
					Intent intent = new Intent(context, myclass);
					Bundle bundle = new Bundle();
					bundle.putString("feed_id", feedid);
					intent.putExtras(bundle);
					// NEW_TASK is required because startActivity is called on the Application
					// context, not on an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}catch (Exception e){
					com.umeng.comm.core.utils.Log.d("class", e.getMessage());
				}
			}
			
		});
	}
	
	/**
	 * Runs on the background thread. The community key and secret statics must be set before
	 * CommunityFactory.getCommSDK reads them. Login requests from the community SDK are redirected
	 * to the app's own signup guide.
	 */
	private void initUmeng() {
		com.umeng.comm.core.constants.Constants.UMENG_APPKEY = BaseConfig.getUMAppKey();
		com.umeng.comm.core.constants.Constants.UMENG_SECRET = BaseConfig.getUMAppSecret();
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), BaseConfig.getUMStatisticsAppKey(), AppUtil.getMetaData("UMENG_CHANNEL")));
		if(BaseConfig.isDebug()) {
			MobclickAgent.setDebugMode(true);
		}
		// The public mCommSDK and topic fields are written from this thread and the topic
		// callback, so readers may see null until both have completed.
		mCommSDK = CommunityFactory.getCommSDK(getApplicationContext());
		
		CommunityUtils.getTopic(this, mCommSDK, new CommunityUtils.FetchTopicListener() {
			
			@Override
			public void onComplete(Topic topic) {
				KaiheiApplication.this.topic = topic;
			}
		});

		LoginSDKManager.getInstance().addAndUse(new AbsLoginImpl() {

			@Override
			protected void onLogin(Context context, LoginListener loginListener) {
				new CommonPageExchange().toSignupGuideActivity(new KaiheiHost(ActivityStack.getCurrentActivity()), Integer.valueOf(-1));
			}
		});

        // Turns off automatic activity-based page tracking, then sets the normal scenario type for
        // analytics.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	/**
	 * Loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3). The disk cache is 50 * 1024 * 1024 =
	 * 52,428,800 bytes with MD5 file names, and LIFO order loads the most recently requested
	 * images first.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	private void initEasemobSDk() {
		try {
			EasemobHelper.getInstance().init(getApplicationContext());
		} catch (Exception e) {
			LogUtil.logError("", e);
		}
	}

	private void initUmengCachePath() {
		// getExternalCacheDir returns null when external storage is unavailable, and the bitmap
		// folder is then skipped; mkdir simply returns false if the folder already exists.
		File appCacheFile = getApplicationContext().getExternalCacheDir();
		if (appCacheFile != null) {
			String bitmapPath = appCacheFile.getAbsolutePath() + File.separator + "bitmap";
			File file = new File(bitmapPath);
			try {
				file.mkdir();
			} catch (Exception e) {
				LogUtil.logError("", e);
			}
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	/**
	 * Built lazily with getInstance() as its context, so it depends on onCreate having set the
	 * instance in this process.
	 */
	public ACache getaCache() {
		if(aCache==null){
			aCache = ACache.get(getInstance(),"orderId");
		}
		return aCache;
	}

	/**
	 * Plain counter with no synchronization; it is only as consistent as the threads that call the
	 * setter.
	 */
	private int receiveCount = 0;

	public int getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(int receiveCount) {
		this.receiveCount = receiveCount;
	}

	/**
	 * bugly（升级、闪退）
	 */
	private void initBugly() {
		// 启动时自动初始化升级模块
		Beta.autoInit = true;

		// 初始化时自动检查升级
		Beta.autoCheckUpgrade = true;

		// 初始化延迟，以毫秒为单位
		Beta.initDelay = 1000;

		// 通知栏大图标
		Beta.largeIconId = R.drawable.ic_launcher;

		// 状态栏小图标
		Beta.smallIconId = R.drawable.ic_launcher;

		// 升级界面的默认图
		Beta.defaultBannerId = R.drawable.ic_launcher;

		// 使用sd卡的Download目录保存更新资源
		Beta.storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		// Listed activities are the only ones Bugly may show the upgrade dialog on; here that is
		// MainActivity.
		Beta.showInterruptedStrategy = true;

		// 允许显示升级对话框的Activity
		Beta.canShowUpgradeActs.add(MainActivity.class);

		// 设置自定义升级对话框UI布局
		Beta.upgradeDialogLayoutId = R.layout.app_upgrade_dialog;
		// 设置自定义提示信息对话框UI布局
		Beta.tipsDialogLayoutId = R.layout.app_upgrade_tip_dialog;

		// onCreate looks up the banner by the tag beta_upgrade_banner, so the custom
		// app_upgrade_dialog layout must carry that tag. The remaining callbacks only log.
		Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {

			@Override
			public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onCreate");
				ImageView bannerImageView = (ImageView) view.findViewWithTag("beta_upgrade_banner");
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}

			@Override
			public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onStart");
			}

			@Override
			public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onResume");
			}

			@Override
			public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onPause");
			}

			@Override
			public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onStop");
			}

			@Override
			public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
				LogUtil.log("upgradeDialogLifecycleListener, onDestory");
			}
		};

		// 初始化bugly
		Bugly.init(getApplicationContext(), getString(R.string.meta_bugly_app_id), false);
	}

	/**
	 * Android only calls onTerminate in emulated environments, so no shutdown work belongs here.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Returns null in non-main processes and before onCreate.
	 */
	public static KaiheiApplication getInstance() {
		return instance;
	}

	/**
	 * The name is cached after the first success, and anything from the first underscore on is
	 * dropped: "2.3.1_beta" becomes "2.3.1". On lookup failure it stays unset and is retried on
	 * the next call.
	 */
	public String getAppVersionName() {
		if (TextUtils.isEmpty(appVersionName)) {
			try {
				appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				//针对版本号有填充的情况
				if (appVersionName.contains("_")) {
					appVersionName = appVersionName.substring(0, appVersionName.indexOf("_"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("", e);
			}
		}
		return appVersionName;
	}
	
	/**
	 * Not cached; queries the package manager on every call and returns -1 if the lookup fails.
	 */
	public int getAppVersionCode() {
		PackageManager pm = getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
				if (pi != null) {
					return pi.versionCode;
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.logError("", e);
			}
		}
		return -1;
	}

	/**
	 * Reads pixel dimensions once at startup from the resource display metrics.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (screenWidth <= 0) {
			screenWidth = dm.widthPixels;
		}
		if (screenHeight <= 0) {
			screenHeight = dm.heightPixels;
		}
	}

	/**
	 * Never returns null; a missing or nulled location is replaced with a new default Location.
	 */
	public Location getLocation() {
		if(location == null) {
			location = new Location();
		}
		return location;
	}

	/**
	 * Any change, including null, posts a DefaultPriceUpdateEvent with 0.0F so subscribers refresh
	 * their price display.
	 */
	public void setLocation(Location location) {
		this.location = location;

		//刷新价格显示，通知所有监听的地方
        EventBus.getDefault().post(new DefaultPriceUpdateEvent(0.0F));
	}

	/**
	 * 用户被踢下线
	 */
	public void userConflict() {
		//当前为主线程 && 当前Activity不是WelcomeActivity && 当前Activity冲突对话框为null或者为不显示
		if (Looper.myLooper() == Looper.getMainLooper()
				&& ActivityStack.getCurrentActivity() != null
				&& !ActivityStack.getCurrentActivity().getClass().getSimpleName().equals("WelcomeActivity")
				&& (conflictDialogRef == null
				|| conflictDialogRef.get() == null
				|| !conflictDialogRef.get().isShowing())) {
			// Shown only on the main thread, only when a current activity exists that is not
			// WelcomeActivity, and only if no earlier conflict dialog is still showing. Calls that
			// fail these checks are silently ignored.
			Dialog conflictDialog = AlertDialogManager.getInstance().showAlertDialog(ActivityStack.getCurrentActivity(), "提示", "您的账号已在其他设备登录",
					new AlertDialogManager.OnAlertDialogListener() {

						// Order matters: close all activities, log out, clear the dialog reference
						// so a later conflict can prompt again, then restart MainActivity with
						// NEW_TASK (no activity is left to start from) and post UpdateUnreadEvent.
						@Override
						public void onClickConfirm() {
							//退出所有Activity
							ActivityStack.popAllActivity();

							//用户退出登录
							UserInfoUtil.logout(KaiheiApplication.this, true);
							conflictDialogRef = null;
							//打开MainActivity，弹出登录框
							Intent intent = new Intent(KaiheiApplication.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							EventBus.getDefault().post(new UpdateUnreadEvent());
						}

						@Override
						public void onClickCancel() {
						}
					}, true, false, false);
			// Stored after showing, so the next userConflict call can see whether this dialog is
			// still up.
			conflictDialogRef = new WeakReference<Dialog>(conflictDialog);
		}
	}

	/**
	 * 初始化陪练/遛遛服务类型数据
	 */
	private void initSparringServiceList() {
		List<SparringServiceType> list = new ArrayList<>();
		SparringServiceType sparringServiceType = new SparringServiceType(Constants.SparringServiceType.LOL_YU_YIN_PEI_LIAN, "语音陪练");
		list.add(sparringServiceType);
		sparringServiceType = new SparringServiceType(Constants.SparringServiceType.SHI_PIN_PEI_LIAO, "视频陪练");
		list.add(sparringServiceType);
		sparringServiceType = new SparringServiceType(Constants.SparringServiceType.XIAN_XIA_PEI_WAN, "线下陪练");
		list.add(sparringServiceType);
		sparringServiceList = list;
	}

	/**
	 * Rebuilds the list if the background init has not run or failed, so callers always get a
	 * non-null list.
	 */
	public List<SparringServiceType> getSparringServiceList() {
		if (sparringServiceList == null) {
			initSparringServiceList();
		}
		if (sparringServiceList == null) {
			sparringServiceList = new ArrayList<>();
		}
		return sparringServiceList;
	}

	/**
	 * Reads the field directly without the lazy rebuild, so it returns "" for every id until the
	 * list has been built.
	 */
	public String getSparringServiceTypeValueById(int serviceTypeId) {
		if (sparringServiceList != null) {
			for (SparringServiceType sparringServiceType : sparringServiceList) {
				if (sparringServiceType.id == serviceTypeId) {
					return sparringServiceType.name;
				}
			}
		}
		return "";
	}

	public void setUserInfoDataModel(UserInfoDataModel userInfoDataModel) {
		this.userInfoDataModel = userInfoDataModel;
	}

	/**
	 * Lookup order is memory, then UserInfoUtil's parsed copy, then an empty model, so callers
	 * never get null. The same pattern holds for the two getters below.
	 */
	public UserInfoDataModel getUserInfoDataModel() {
		if (userInfoDataModel == null) {
			userInfoDataModel = UserInfoUtil.parseUserInfoJson();
		}
		if (userInfoDataModel == null) {
			userInfoDataModel = new UserInfoDataModel();
		}
		return userInfoDataModel;
	}

	public void setUserKaiheiDataModel(UserKaiheiDataModel userKaiheiDataModel) {
		this.userKaiheiDataModel = userKaiheiDataModel;
	}

	public UserKaiheiDataModel getUserKaiheiDataModel() {
		if (userKaiheiDataModel == null) {
			userKaiheiDataModel = UserInfoUtil.parseUserKaiheiJson();
		}
		if (userKaiheiDataModel == null) {
			userKaiheiDataModel = new UserKaiheiDataModel();
		}
		return userKaiheiDataModel;
	}

	public void setUserSparringDataModel(UserSparringDataModel userSparringDataModel) {
		this.userSparringDataModel = userSparringDataModel;
	}

	public UserSparringDataModel getUserSparringDataModel() {
		if (userSparringDataModel == null) {
			userSparringDataModel = UserInfoUtil.parseUserSparringJson();
		}
		if (userSparringDataModel == null) {
			userSparringDataModel = new UserSparringDataModel();
		}
		return userSparringDataModel;
	}

	public void setUserAccessToken(String userAccessToken) {
		this.userAccessToken = userAccessToken;
	}

	/**
	 * Only null triggers the fallbacks; an empty token is returned as is. When storage has no
	 * token, a fixed literal is cached and returned.
	 */
	public String getUserAccessToken() {
		if (userAccessToken == null) {
			userAccessToken = UserInfoUtil.geteUserAccessToken();
		}
		if (userAccessToken == null) {
			userAccessToken = "forcerecordwithoutaccesstoken";
		}
		return userAccessToken;
	}

	/**
	 * Builds a new list with ids 0 to 6 on every call, so callers may modify it without affecting
	 * others.
	 */
	public List<SparringReportDataModel> getSparringReportList() {
		List<SparringReportDataModel> list = new ArrayList<>();
		SparringReportDataModel sparringReportDataModel = new SparringReportDataModel(0, "恶意骚扰");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(1, "涉及色情");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(2, "诈骗");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(3, "政治");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(4, "侮辱");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(5, "陪玩私单");
		list.add(sparringReportDataModel);
		sparringReportDataModel = new SparringReportDataModel(6, "陪玩代打");
		list.add(sparringReportDataModel);
		return list;
	}

	/**
	 * Built once and cached. Ids are the strings "1" to "27", and the last argument is the server
	 * type: "1" covers ids 1 to 19, "2" ids 20 to 26, and "3" id 27.
	 */
	public List<GameServerDataModel> getGameServerList() {
		if (gameServerList == null) {
			gameServerList = new ArrayList<>();
			gameServerList.add(new GameServerDataModel("1", "电信一", "艾欧尼亚", "1"));
			gameServerList.add(new GameServerDataModel("2", "电信二", "祖安", "1"));
			gameServerList.add(new GameServerDataModel("3", "电信三", "诺克萨斯", "1"));
			gameServerList.add(new GameServerDataModel("4", "电信四", "班德尔城", "1"));
			gameServerList.add(new GameServerDataModel("5", "电信五", "皮尔沃特夫", "1"));
			gameServerList.add(new GameServerDataModel("6", "电信六", "战争学院", "1"));
			gameServerList.add(new GameServerDataModel("7", "电信七", "巨神峰", "1"));
			gameServerList.add(new GameServerDataModel("8", "电信八", "雷瑟守备", "1"));
			gameServerList.add(new GameServerDataModel("9", "电信九", "裁决之地", "1"));
			gameServerList.add(new GameServerDataModel("10", "电信十", "黑色玫瑰", "1"));
			gameServerList.add(new GameServerDataModel("11", "电信十一", "暗影岛", "1"));
			gameServerList.add(new GameServerDataModel("12", "电信十二", "钢铁烈阳", "1"));
			gameServerList.add(new GameServerDataModel("13", "电信十三", "均衡教派", "1"));
			gameServerList.add(new GameServerDataModel("14", "电信十四", "水晶之痕", "1"));
			gameServerList.add(new GameServerDataModel("15", "电信十五", "影流", "1"));
			gameServerList.add(new GameServerDataModel("16", "电信十六", "守望之海", "1"));
			gameServerList.add(new GameServerDataModel("17", "电信十七", "征服之海", "1"));
			gameServerList.add(new GameServerDataModel("18", "电信十八", "卡拉曼达", "1"));
			gameServerList.add(new GameServerDataModel("19", "电信十九", "皮城警备", "1"));
			gameServerList.add(new GameServerDataModel("20", "网通一", "比尔吉沃特", "2"));
			gameServerList.add(new GameServerDataModel("21", "网通二", "德玛西亚", "2"));
			gameServerList.add(new GameServerDataModel("22", "网通三", "弗雷尔卓德", "2"));
			gameServerList.add(new GameServerDataModel("23", "网通四", "无畏先锋", "2"));
			gameServerList.add(new GameServerDataModel("24", "网通五", "恕瑞玛", "2"));
			gameServerList.add(new GameServerDataModel("25", "网通六", "扭曲丛林", "2"));
			gameServerList.add(new GameServerDataModel("26", "网通七", "巨龙之巢", "2"));
			gameServerList.add(new GameServerDataModel("27", "教育一", "教育网专区", "3"));
		}
		return gameServerList;
	}

	/**
	 * Linear scan by string id returning the desc field of the first match; an unknown or null id
	 * yields "".
	 */
	public String getGameServerNameById(String serverId) {
		for (GameServerDataModel gameServerDataModel : getGameServerList()) {
			if (TextUtils.equals(serverId, gameServerDataModel.id)) {
				return gameServerDataModel.desc;
			}
		}
		return "";
	}
	/**
	 * 根据交易服务器类型获取大区
	 * @param serverType
	 * @return
	 */
	public List<GameServerDataModel> getGameServerByServerType(String serverType){
		List<GameServerDataModel> list = new ArrayList<>();
		for ( GameServerDataModel gameServerDataModel : getGameServerList()) {
			if (TextUtils.equals(gameServerDataModel.servertype,serverType)){
				list.add(gameServerDataModel);
			}
		}
		return list;
	}

	public List<GamePositionDataModel> getGamePositionList() {
		if (gamePositionList == null) {
			gamePositionList = new ArrayList<>();
			gamePositionList.add(new GamePositionDataModel(1, "上单"));
			gamePositionList.add(new GamePositionDataModel(2, "中单"));
			gamePositionList.add(new GamePositionDataModel(3, "打野"));
			gamePositionList.add(new GamePositionDataModel(4, "辅助"));
			gamePositionList.add(new GamePositionDataModel(5, "ADC"));
		}
		return gamePositionList;
	}

	/**
	 * An unknown id returns a new empty model rather than null; valid ids are 1 to 5.
	 */
	public GamePositionDataModel getGamePostionById(int gamePostionId) {
		for (GamePositionDataModel gamePositionDataModel : getGamePositionList()) {
			if (gamePositionDataModel.id == gamePostionId) {
				return gamePositionDataModel;
			}
		}
		return new GamePositionDataModel();
	}

	/**
	 * Same scan as above, but returns the name, or "" when no position matches.
	 */
	public String getGamePostionNameById(int gamePostionId) {
		for (GamePositionDataModel gamePositionDataModel : getGamePositionList()) {
			if (gamePositionDataModel.id == gamePostionId) {
				return gamePositionDataModel.name;
			}
		}
		return "";
	}

	/**
	 * Cached list of two entries with string ids "1" and "2"; the name lookup below returns "" for
	 * any other id.
	 */
	public List<GameMentalityDataModel> getGameMentalityList() {
		if (gameMentalityList == null) {
			gameMentalityList = new ArrayList<>();
			gameMentalityList.add(new GameMentalityDataModel("1", "上分"));
			gameMentalityList.add(new GameMentalityDataModel("2", "娱乐"));
		}
		return gameMentalityList;
	}

	public String getGameMentalityNameById(String gameMentalityId) {
		for (GameMentalityDataModel gameMentalityDataModel : getGameMentalityList()) {
			if (TextUtils.equals(gameMentalityId, gameMentalityDataModel.id)) {
				return gameMentalityDataModel.name;
			}
		}
		return "";
	}

	/**
	 * 服务资质：亲自陪玩、客户保障
	 * @return 陪玩资质描述列表
	 */
	public List<SparringCreditDataModel> getSparringCreditList() {
		// Ids come from Constants.SparringCreditType; the lookup below compares them as ints and
		// returns "" on no match.
		if (sparringCreditList == null) {
			sparringCreditList = new ArrayList<>();
			sparringCreditList.add(new SparringCreditDataModel(Constants.SparringCreditType.QIN_ZI_PEI_WAN, "亲自陪玩"));
			sparringCreditList.add(new SparringCreditDataModel(Constants.SparringCreditType.KE_HU_BAO_ZHANG, "客户保障"));
		}
		return sparringCreditList;
	}

	public String getSparringCreditNameById(int creditId) {
		for (SparringCreditDataModel sparringCreditDataModel : getSparringCreditList()) {
			if (sparringCreditDataModel.id == creditId) {
				return sparringCreditDataModel.name;
			}
		}
		return "";
	}

	/**
	 * 陪玩认证
	 * @return 陪玩认证描述列表
	 */
	public List<SparringCertifyDataModel> getSparringCertifyList() {
		// Ids are strings "0" to "3"; the lookup below matches with TextUtils.equals, so a null id
		// finds nothing and returns "".
		if (sparringCertifyList == null) {
			sparringCertifyList = new ArrayList<>();
			sparringCertifyList.add(new SparringCertifyDataModel("0", "未认证"));
			sparringCertifyList.add(new SparringCertifyDataModel("1", "真人认证"));
			sparringCertifyList.add(new SparringCertifyDataModel("2", "认证大神"));
			sparringCertifyList.add(new SparringCertifyDataModel("3", "认证工作室"));
		}
		return sparringCertifyList;
	}

	public String getSparringCertifyNameById(String certifyId) {
		for (SparringCertifyDataModel sparringCertifyDataModel : getSparringCertifyList()) {
			if (TextUtils.equals(sparringCertifyDataModel.id, certifyId)) {
				return sparringCertifyDataModel.name;
			}
		}
		return "";
	}

	/**
	 * Cached list of three refund reasons with string ids "1" to "3".
	 */
	public List<SparringOrderRefundDataModel> getSparringOrderRefundList() {
		if (sparringOrderRefundList == null) {
			sparringOrderRefundList = new ArrayList<>();
			sparringOrderRefundList.add(new SparringOrderRefundDataModel("1", "已完成陪玩"));
			sparringOrderRefundList.add(new SparringOrderRefundDataModel("2", "未完成陪玩"));
			sparringOrderRefundList.add(new SparringOrderRefundDataModel("3", "其他原因"));
		}
		return sparringOrderRefundList;
	}

	/**
	 * No default value; this stays null until a caller sets it.
	 */
	public List<ChooseGameListDataModel> getChooseGameListDataModelList() {
		return chooseGameListDataModelList;
	}

	public void setChooseGameListDataModelList(List<ChooseGameListDataModel> chooseGameListDataModelList) {
		this.chooseGameListDataModelList = chooseGameListDataModelList;
	}

	/**
	 * Guarded by this object's monitor; it is only touched inside the synchronized methods below.
	 */
	private WorkerThread mWorkerThread;



	/**
	 * One static settings object is shared by every user of the process.
	 */
	public static final CurrentUserSettings mAudioSettings = new CurrentUserSettings();


	/**
	 * Init worker thread to process something not in UI thread.
	 */
	public synchronized void initWorkerThread() {
		if (mWorkerThread == null) {
			mWorkerThread = new WorkerThread(getApplicationContext());
			mWorkerThread.start();
			mWorkerThread.waitForReady();
		}
	}

	/**
	 * Returns null before initWorkerThread and after deInitWorkerThread.
	 */
	public synchronized WorkerThread getWorkerThread() {
		return mWorkerThread;
	}

	/**
	 * Precondition: initWorkerThread must have run. The method signals the thread to exit, waits
	 * for it to finish, then clears the field so a later init creates a fresh thread. The lock is
	 * held while joining, so other callers block until shutdown finishes.
	 */
	public synchronized void deInitWorkerThread() {
		mWorkerThread.exit();
		try {
			mWorkerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mWorkerThread = null;
	}

	/**
	 * Written on the background startup thread by initUmeng without synchronization.
	 */
	public CommunitySDK mCommSDK;

	/**
	 * Filled asynchronously by the CommunityUtils.getTopic callback; it is null until that fetch
	 * completes.
	 */
	public Topic topic;
}
