/*
 * Serializable game entry with title, star rating, icon and id, plus a list of services, each
 * identified by an icon and an id.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class GameItemModel implements Serializable {

    public String title;
    public float stars;
    public String icon;

    public String gameId;

    public List<ServiceItem> services;

    public static class ServiceItem implements Serializable {
        public String icon;
        public String serviceId;
    }

}
