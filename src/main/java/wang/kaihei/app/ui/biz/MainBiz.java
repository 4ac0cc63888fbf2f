/*
 * Groups two static helpers for the main screen. MetaDataBiz fetches app metadata from the server
 * and gives it to KaiheiApplication; on failure it falls back to a copy stored in Realm, then to a
 * preset read through PersetCacheUtils. It writes to Realm only when no copy exists or the stored
 * one is at least an hour old. AcceptOrderMsgViewBiz animates an order-status view, keeps the
 * current order id and a local status (0 waiting, 1 accepted), and on a tap fetches the order
 * detail to pick the next screen. All state sits in static fields, so the init methods must run
 * before the others, and the release methods drop the view, listener or Realm.
 */
package wang.kaihei.app.ui.biz;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.OrderWaittingEvent;
import wang.kaihei.app.event.PushAcceptOrderEvent;
import wang.kaihei.app.event.RefreshOrderDetailEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.meta.MetaDataModel;
import wang.kaihei.app.reborn.business.realm.MetaDataUpdateTime;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.peiwan.SparringChooseActivity;
import wang.kaihei.app.ui.peiwan.WaittingAcceptOrderActivity;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PersetCacheUtils;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.AcceptOrderMsgView;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class MainBiz {


    /**
     * State is held in static fields shared by every caller. init must run before requestMetadata:
     * while realm is null, the Realm calls throw inside their own catch blocks, so nothing is read
     * from or written to the database.
     */
    public static class MetaDataBiz {
        private static Realm realm;
        private static MetaDataListener listener;

        /**
         * Called after a new MetaDataModel has been set on KaiheiApplication, from the success
         * path or either fallback.
         */
        public interface MetaDataListener {
            void onUpdateMetaView();
        }

        /**
         * 一个小时
         **/
        private static long oneHour = 1000 * 60 * 60;

        /**
         * Replaces any earlier listener. The Realm opened here is the one every later database
         * helper uses until release closes it.
         */
        public static void init(MetaDataListener call) {
            listener = call;
            realm = Realm.getDefaultInstance();
        }

        public static void requestMetadata(final WeakReference<Activity> context) {
            // Left empty, so the endpoint receives no parameters.
            Map<String, String> map = new HashMap<String, String>();

            Requester.post().url(BaseConfig.getHostPHttps() + "/meta/data/data").params(map).build(context.get()).request(new AbstractListener<String>() {

                @Override
                public void onSuccess(String t) {
                    // Any exception while parsing, setting or storing the server reply drops to
                    // the stored copy, and a failure there drops to the preset. Each level
                    // notifies the listener only when it actually produced a model.
                    try {
                        //服务器返回的数据
                        Log.d("dddddd", t);
                        MetaDataModel metaDataBase = JsonUtil.parseObj(MetaDataModel.class, t);
                        //赋值给application
                        KaiheiApplication.getInstance().setMetaDataModels(metaDataBase);
                        // Persisted only if shouldUpdate allows it. With a copy stored 30 minutes
                        // ago (1,800,000 ms < 3,600,000 ms), this reply is set on the application
                        // but not written to Realm.
                        updateDb(t);
                        if (listener != null) listener.onUpdateMetaView();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        try {
                            //本地的数据
                            String json = getJsonFromDb();
                            // getJsonFromDb returns an empty string when nothing is stored, which
                            // skips this fallback without throwing.
                            if (!StringUtils.isEmpty(json)) {
                                MetaDataModel metaDataBase = JsonUtil.parseObj(MetaDataModel.class, json);
                                KaiheiApplication.getInstance().setMetaDataModels(metaDataBase);
                                if (listener != null) listener.onUpdateMetaView();
                            }
                        } catch (Exception ex) {
                            exception.printStackTrace();
                            // Last resort is the preset named metadata.data. It is also written to
                            // Realm, under the same one-hour rule.
                            String json = PersetCacheUtils.getPersetData(context.get(),
                                "metadata.data");
                            if (!StringUtils.isEmpty(json)) {
                                MetaDataModel metaDataBase = JsonUtil.parseObj(MetaDataModel.class, json);
                                KaiheiApplication.getInstance().setMetaDataModels(metaDataBase);
                                updateDb(json);
                                if (listener != null) listener.onUpdateMetaView();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    // On a network error the stored copy is tried first.
                    String json = getJsonFromDb();
                    if (!StringUtils.isEmpty(json)) {
                        MetaDataModel metaDataBase = JsonUtil.parseObj(MetaDataModel.class, json);
                        KaiheiApplication.getInstance().setMetaDataModels(metaDataBase);
                        if (listener != null) listener.onUpdateMetaView();
                    }
                    // The preset is used only when the application still has no model, whether
                    // from the database read just above or from an earlier load. An existing model
                    // is therefore never replaced by the preset here.
                    if (KaiheiApplication.getInstance().getMetaDataModels() == null) {
                        String data = PersetCacheUtils.getPersetData(context.get(),
                            "metadata.data");
                        if (!StringUtils.isEmpty(data)) {
                            MetaDataModel metaDataBase = JsonUtil.parseObj(MetaDataModel.class, data);

                            KaiheiApplication.getInstance().setMetaDataModels(metaDataBase);
                            updateDb(data);
                            if (listener != null) listener.onUpdateMetaView();
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        }

        /**
         * 更新realm的时间和json
         */
        private static void updateDb(final String json) {
            // Keeps a single row: every MetaDataUpdateTime row is deleted before the new one is
            // added, in two separate transactions. The new row's time restarts the one-hour
            // window.
            try {
                boolean update = shouldUpdate();
                if (update) {
                    //删除所有数据
                    final RealmResults<MetaDataUpdateTime> metaDataUpdateTimes = realm.where(MetaDataUpdateTime.class).findAll();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            metaDataUpdateTimes.deleteAllFromRealm();
                        }
                    });
                    final MetaDataUpdateTime updateTime = new MetaDataUpdateTime();
                    updateTime.setJson(json);
                    updateTime.setTime(System.currentTimeMillis());

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealm(updateTime);
                        }
                    });

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 判断是否需要更新
         */
        private static boolean shouldUpdate() {
            // Returns true when no row exists, when the row is at least an hour old, or when the
            // query throws. For example, a row written 61 minutes ago gives 3,660,000 ms, which is
            // not below oneHour, so the result is true.
            try {
                RealmResults<MetaDataUpdateTime> metaDataUpdateTimes = realm.where(MetaDataUpdateTime.class).findAll();
                if (metaDataUpdateTimes != null && metaDataUpdateTimes.size() > 0) {
                    // Only the first row is read; updateDb leaves at most one behind.
                    MetaDataUpdateTime updateTime = metaDataUpdateTimes.first();
                    if (updateTime != null) {
                        long currentTime = System.currentTimeMillis();
                        long interval = currentTime - updateTime.getTime();
                        if (interval < oneHour) {
                            return false;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        /**
         * 从DB取json数据
         */
        private static String getJsonFromDb() {
            // An empty string, not null, means nothing is stored; it is also the result when the
            // query throws.
            String json = "";
            try {
                RealmResults<MetaDataUpdateTime> metaDataUpdateTimes = realm.where(MetaDataUpdateTime.class).findAll();
                if (metaDataUpdateTimes != null && metaDataUpdateTimes.size() > 0) {
                    MetaDataUpdateTime updateTime = metaDataUpdateTimes.first();
                    if (updateTime != null) {
                        json = updateTime.getJson();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return json;
        }

        /**
         * Closes the Realm from init and drops the listener, so a reply arriving afterwards
         * notifies no view.
         */
        public static void release() {
            if (realm != null) realm.close();
            listener = null;
        }

    }


    /**
     * Controls one AcceptOrderMsgView held in a static field. initAnimation must run first,
     * because startAnimation, stopAnimation, waittingOrderView and updataView use rootView without
     * a null check, and release sets it back to null.
     */
    public static class AcceptOrderMsgViewBiz {
        /**
         * 陪玩动画
         **/
        private static AcceptOrderMsgView rootView;
        /**
         * 进入滚动动画
         **/
        private static Animation inAnimation;
        /**
         * 出屏滚动动画
         **/
        private static Animation outAnimation;

        private static Animation inAlphaAnimation;
        private static AnimationSet inAnimationSet;
        private static Animation outAlphaAnimation;
        private static AnimationSet outAnimationSet;


        //0 在等待人接单，1 已经有人接单
        private static int orderStatus;

        /**
         * Remaining milliseconds of the countdown. It starts at ten minutes (600,000 ms) until
         * countTime replaces it with the real time left, and each tick lowers it by 1000.
         */
        private static long mCountDownMillions = 10 * 60 * 1000;

        /**
         * The tap handler reads the static orderid at tap time, not at registration, so it follows
         * the latest waittingOrderView or updataView call. The Activity is taken from the weak
         * reference only when needed.
         */
        public static void initAnimation(AcceptOrderMsgView view, final WeakReference<Activity> context) {
            rootView = view;
            rootView.setOnOperationListener(new AcceptOrderMsgView.onOperationListener() {
                @Override
                public void onClose() {
                }

                @Override
                public void goToChoose() {
                    processToChoose(orderid, context.get());
                }
            });

            inAnimation = AnimationUtils.loadAnimation(context.get(), R.anim.anim_right_in);
            inAnimation.setDuration(500);
            inAnimation.setInterpolator(new OvershootInterpolator());

            inAlphaAnimation = new AlphaAnimation(0f, 1.0f);
            inAlphaAnimation.setDuration(400);

            // With false, each child keeps its own interpolator, so the slide keeps its overshoot
            // instead of sharing one interpolator across the set.
            inAnimationSet = new AnimationSet(false);
            inAnimationSet.addAnimation(inAlphaAnimation);
            inAnimationSet.addAnimation(inAnimation);
            inAnimationSet.setDuration(500);

            outAnimation = AnimationUtils.loadAnimation(context.get(), R.anim.anim_right_out);
            outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            outAnimation.setDuration(500);

            outAlphaAnimation = new AlphaAnimation(1.0f, 0f);
            outAlphaAnimation.setDuration(500);

            outAnimationSet = new AnimationSet(false);
            outAnimationSet.addAnimation(outAlphaAnimation);
            outAnimationSet.addAnimation(outAnimation);
            outAnimationSet.setDuration(500);

        }

        /**
         * Makes the view visible before animating it in. Both updaters call this only when the
         * view is GONE, so a shown view is not animated in again.
         */
        public static void startAnimation() {
            rootView.setVisibility(View.VISIBLE);
            rootView.startAnimation(inAnimationSet);
        }

        /**
         * Starts the fade-and-slide out, then in the same call marks the view GONE and calls stop
         * on it.
         */
        public static void stopAnimation() {
            rootView.startAnimation(outAnimationSet);
            rootView.setVisibility(View.GONE);
            rootView.stop();
        }

        /**
         * 在有订单的情况下，新订单推送，更新试图
         */
        public static void waittingOrderView(OrderWaittingEvent event) {
            // The id is stored for any status, even when the view is left unchanged.
            orderid = event.getOrderId() + "";
            // Status 1 means an order is waiting. The view is shown and set to its waiting state
            // only if it was hidden, and the local status becomes 0.
            if (event.status == 1) {
                if (rootView.getVisibility() == View.GONE) {
                    startAnimation();
                    rootView.waitting();
                }
                orderStatus = 0;
            } else {
                // Status 0 hides a visible view and clears the application's receive count. Any
                // other status changes nothing beyond the stored id.
                if (event.status == 0 && rootView.getVisibility() == View.VISIBLE) {
                    stopAnimation();
                    KaiheiApplication.getInstance().setReceiveCount(0);
                }
            }
        }

        private static CountDownTimer countDownTimer = null;
        /**
         * Copied from expireTime of the latest order detail reply in processToChoose.
         */
        public static long orderexpireTime = 0;
        /**
         * Current order id as text, shared by the tap handler, both view updaters and release.
         */
        private static String orderid;

        /**
         * 在有订单的情况下，新订单推送，更新试图
         */
        public static void updataView(PushAcceptOrderEvent newOrderEvent, boolean isSingle) {
            orderid = newOrderEvent.orderId;
            if (rootView.getVisibility() == View.GONE) {
                startAnimation();
            }
            // Local status 1 sends a later tap to the accepted branch of processToChoose, unless
            // the server already reports status 2 with receivers.
            orderStatus = 1;
            orderUserCount = newOrderEvent.receiveCount;

            rootView.orderReceive();

            if (!TextUtils.isEmpty(newOrderEvent.orderId)) {
                // Single mode shows the event's own receiveCount, which processToChoose sets from
                // the size of the receiver list.
                if (isSingle) {
                    rootView.setVisibility(View.VISIBLE);
                    rootView.resetData(newOrderEvent);
                } else {
                    //累加接单人数并缓存
                    String count = KaiheiApplication.getInstance().getaCache()
                        .getAsString("PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + (newOrderEvent.orderId));
                    // Otherwise the count is the application's running total plus one: two earlier
                    // acceptances make this 3. The new total is written back to the application
                    // and to the cache under the order-specific key.
                    int num = KaiheiApplication.getInstance().getReceiveCount();
                    newOrderEvent.receiveCount = num + 1;
                    rootView.setVisibility(View.VISIBLE);
                    rootView.resetData(newOrderEvent);
                    KaiheiApplication.getInstance().setReceiveCount(newOrderEvent.receiveCount);
                    KaiheiApplication.getInstance().getaCache().put(
                        "PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + (newOrderEvent.orderId), newOrderEvent.receiveCount + "");
                }
                //通知详情页刷新
                EventBus.getDefault().post(new RefreshOrderDetailEvent());
            }
        }

        /**
         * After this, initAnimation must run again before any view method, since those methods use
         * rootView directly.
         */
        public static void release() {
            rootView = null;
            inAnimation = null;
            outAnimation = null;
            orderid = null;
        }

        /**
         * 倒计时
         */
        public static void countTime(long expireTimes, final long orderId) {
            // Cancelling the previous timer keeps at most one countdown running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // expireTimes is in seconds. An expiry 90 s ahead gives countDownTime 90,000 ms and a
            // timer that ticks once a second.
            long expireTime = expireTimes * 1000;
            long currentTime = System.currentTimeMillis();

            long countDownTime = expireTime - currentTime;
            // One second or less left, or an expiry already past, is treated as expired at once,
            // with the same reset that onFinish performs.
            if (countDownTime > 1000) {
                mCountDownMillions = countDownTime;
                countDownTimer = new CountDownTimer(countDownTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The guard keeps the remaining time from going below zero.
                        if (mCountDownMillions >= 1000) {
                            mCountDownMillions -= 1000;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // On expiry, the cached receive count for this order and the application
                        // count both go to 0. Status 0 is posted, the value waittingOrderView
                        // handles by hiding a visible view.
                        KaiheiApplication.getInstance().getaCache().put(
                            "PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + orderId, 0);
                        KaiheiApplication.getInstance().setReceiveCount(0);
                        EventBus.getDefault().post(new OrderWaittingEvent(0, orderId));

                    }
                };
                countDownTimer.start();
            } else {
                KaiheiApplication.getInstance().getaCache().put(
                    "PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN" + orderId, 0);
                KaiheiApplication.getInstance().setReceiveCount(0);
                EventBus.getDefault().post(new OrderWaittingEvent(0, orderId));
            }
        }

        /**
         * 根据orderId重新获取订单详情，并跳转到对应页面
         */
        private static void processToChoose(final String orderId, final Context context) {
            // An empty or null id, as after release or before any event, does nothing.
            if (!TextUtils.isEmpty(orderId)) {
                final Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                Requester.post().url(BaseConfig.getHostPHttps() + "/v12/order/detail").params(map).build(context).request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Any exception in this handler, including one from the Activity
                            // casts, is caught and printed below.
                            OrderDetailModel orderDetailModel = JSON.parseObject(response, OrderDetailModel.class);
                            orderexpireTime = orderDetailModel.expireTime;
                            // The server state is checked first. Status 2 with at least one
                            // receiver refreshes the view from the newest receiver, the last list
                            // entry, in single mode. Only otherwise does the local orderStatus
                            // pick the screen.
                            if (orderDetailModel.orderStatus == 2 && orderDetailModel.receiveUsers.size() > 0) {
                                PushAcceptOrderEvent newOrderEvent = new PushAcceptOrderEvent();
                                newOrderEvent.orderId = orderDetailModel.orderid + "";
                                newOrderEvent.nick_name = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).nickname;
                                newOrderEvent.avatar = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).avatar;
                                newOrderEvent.uid = orderDetailModel.receiveUsers.get(orderDetailModel.receiveUsers.size() - 1).userId + "";
                                // The count comes from the list, so three receivers give 3, and
                                // updataView with true shows it without touching the running
                                // total.
                                newOrderEvent.receiveCount = orderDetailModel.receiveUsers.size();

                                updataView(newOrderEvent, true);

                                if (orderDetailModel != null) {
                                    if (orderDetailModel.orderStatus != 2) {
                                        IntentBuilder
                                            .create((Activity) context).extra("PARAM_ORDER_ID", orderId)
                                            .isFinish(true)
                                            .startActivity(OrderDetailActivity.class);
                                        EventBus.getDefault().post(new OrderWaittingEvent(0, orderDetailModel.orderid));
                                    } else {
                                        // PARAM_MONEY is unitPrice times duration; for example, 30
                                        // and 2 give 60.
                                        IntentBuilder
                                            .create((Activity) context).extra("PARAM_ORDER_ID", orderId)
                                            .extra("PARAM_MONEY", orderDetailModel.unitPrice * orderDetailModel.duration)
                                            .startActivity(SparringChooseActivity.class);
                                    }
                                }
                            } else if (orderStatus == 0) {
                                // Local status 0 reopens the waiting screen, passing game, service
                                // type, mentor type and order id as strings.
                                if (orderDetailModel != null) {
                                    IntentBuilder
                                        .create((Activity) context)
                                        .extra("PARAM_GAME_ID", String.valueOf(orderDetailModel.gameId))
                                        .extra("PARAM_SERVICE_TYPE", String.valueOf(orderDetailModel.serviceType))
                                        .extra("PARAM_MENTOR_TYPE", String.valueOf(orderDetailModel.mentorType))
                                        .extra("PARAM_ORDER_ID", String.valueOf(orderDetailModel.orderid))
                                        .startActivity(WaittingAcceptOrderActivity.class);
                                }
                            } else if (orderStatus == 1 && orderDetailModel != null) {
                                // Local status 1 with the server not at 2 opens the order detail
                                // screen and posts status 0 for this order. At status 2 it opens
                                // the choose screen using the same money rule.
                                if (orderDetailModel.orderStatus != 2) {
                                    IntentBuilder
                                        .create((Activity) context).extra("PARAM_ORDER_ID", orderId)
                                        .isFinish(true)
                                        .startActivity(OrderDetailActivity.class);
                                    EventBus.getDefault().post(new OrderWaittingEvent(0, orderDetailModel.orderid));

                                } else {
                                    IntentBuilder
                                        .create((Activity) context).extra("PARAM_ORDER_ID", orderId)
                                        .extra("PARAM_MONEY", orderDetailModel.unitPrice * orderDetailModel.duration)
                                        .startActivity(SparringChooseActivity.class);
                                }
                            }
                        } catch (Exception exception) {
                            if (exception != null) exception.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Network errors go to UIHelper, and no screen is opened.
                        UIHelper.onErrorResponse(error);
                    }
                });
            }
        }

        private static int orderUserCount = 0;

    }

}
