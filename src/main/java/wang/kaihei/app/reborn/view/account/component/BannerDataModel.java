/*
 * Plain data holder for one banner entry: the image address shown in the carousel, empty by
 * default.
 */
package wang.kaihei.app.reborn.view.account.component;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class BannerDataModel extends BusinessBean {
    public String url = "";

    public BannerDataModel() { }

    public BannerDataModel(String url) {
        this.url = url;
    }
}
