/*
 * Plain serializable data holder for a service-settings result: game images, a description and a
 * list of services, each with sub-services that may carry an alert with a title and content.
 * Fields are public and unvalidated, and every nested type implements Serializable so the whole
 * tree can serialize.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceResultModel implements Serializable {
    public List<gameImgItem> gameImgs;
    public String desc;
    public List<ServiceItemModel> services;

    public static class gameImgItem implements Serializable {
        public String url;
        public String identifier;
    }

    public static class Alert implements Serializable {
        public String content;
        public String title;
    }


    public static class SubService implements Serializable {
        public Alert alert;
        public String desc;
        public int isBase;
        public String price;
        public int subServiceId;
        public String subServiceName;
        public String unitPrice;
        public String icon;
        public int index;
    }

    public static class ServiceItemModel implements Serializable {
        public int id;
        public String name;
        public String isOpen;
        /**
         * A service's price is an int here, while each SubService keeps its price and unit price
         * as Strings.
         */
        public int price;
        public String serverTime;
        public String unit;
        public List<Integer> onSubService;
        public List<SubService> subService;
    }
}
