/*
 * Pairs an image url with an identifier; its one constructor takes the identifier first, then the
 * url.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GameImageModel extends BusinessBean {

    public String url;
    public String identifier;

    public GameImageModel(String identifier, String url) {
        this.identifier = identifier;
        this.url = url;
    }
}
