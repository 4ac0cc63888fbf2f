/*
 * Search result counts. sameservercount and friendcount are kept as Strings, although the sample
 * shows numbers.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SearchKaiheiResultDataModel  extends BusinessBean{

    /**
     * sameservercount : 17
     * friendcount : 420
     */

    public String sameservercount;
    public String friendcount;
}
