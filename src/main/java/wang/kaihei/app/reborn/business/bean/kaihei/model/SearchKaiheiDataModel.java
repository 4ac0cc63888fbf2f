/*
 * One search history record. recordId, roomId and createTime are all Strings, so the numeric
 * createTime sample is kept as text.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SearchKaiheiDataModel extends BusinessBean{

    /**
     * userId : 4
     * recordId : 412
     * roomId : 412
     * createTime : 1489537378469
     */

    public String recordId;
    public String roomId;
    public String createTime;
}
