/*
 * Stores order states in Realm through one static Realm, which each method opens lazily when it is
 * null. Inserting records an order and its id in preferences, updateUsefullOrder sets both status
 * fields, getLocalOrder finds the row marked current, and isOrderUsefull checks expiry and marks
 * expired orders 0. release closes and nulls the Realm so the next call reopens it.
 */
package wang.kaihei.app.ui.biz;

import android.app.Activity;

import io.realm.Realm;

import wang.kaihei.app.reborn.business.realm.OrderStatus;
import wang.kaihei.app.utils.PreferenceHelper;

public class OrderStatusBiz {

	public static class WaittingAcceptOrderBiz {
        private static Realm realm;

        /**
         * The activity argument is not used; this only opens the Realm early.
         */
        public static void init(Activity activity) {
            realm = Realm.getDefaultInstance();
        }

	    /**
	     * copyToRealmOrUpdate replaces a row with the same primary key instead of adding a second
	     * one.
	     */
	    public static void insertOrderStatusToDB(final OrderStatus orderStatus) {
            PreferenceHelper.write("PREF_ACCEPT_CURRENT_ORDER_ID", orderStatus.getOrderId());
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(orderStatus);
                        }
                    }
            );


        }


        public static void updateUsefullOrder(final String orderid, final int status) {
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // orderid must be numeric text, since Long.valueOf throws otherwise. A missing
                    // row is skipped silently, and orderStatus and orderCurrent both receive the
                    // same value.
                    OrderStatus needOrder = realm.where(OrderStatus.class).equalTo("orderId", Long.valueOf(orderid)).findFirst();
                    if (needOrder != null) {
                        needOrder.setOrderStatus(status);
                        needOrder.setOrderCurrent(status);
                    }
                }
            });
        }


        /**
         * Returns null when no row has orderCurrent 1. The result is a live Realm object, usable
         * only while this Realm stays open.
         */
        public static OrderStatus getLocalOrder() {
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            //在数据库中查找有效的订单
            OrderStatus needOrder = realm.where(OrderStatus.class).equalTo("orderCurrent", 1).findFirst();
            return needOrder;

        }


        /**
         * 查询订单还有效的订单，是否是需要的,以及失效的订单，改为status为0
         */
	    public static boolean isOrderUsefull(final long orderId) {
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            OrderStatus needOrder = realm.where(OrderStatus.class).equalTo("orderId", Long.valueOf(orderId)).findFirst();
            if (needOrder == null) {
                return false;
            } else {
                // Expiry is stored in seconds. One that passed 5 s ago gives -5000 ms, so the
                // order is marked 0 and false is returned. Exactly 0 returns false without marking
                // anything.
                long expireTime = needOrder.getOrderExpireTime() * 1000;
                long currentTime = System.currentTimeMillis();
                long countdown_systemTime = expireTime - currentTime;
                if (countdown_systemTime > 0 && needOrder.getOrderStatus() == 1) {
                    return true;
                } else {
                    if (countdown_systemTime < 0) {
                        updateUsefullOrder(orderId + "", 0);
                    }
                    return false;
                }
            }
        }

        public static void release() {
            if (realm != null) realm.close();
            realm = null;
        }
    }
}
