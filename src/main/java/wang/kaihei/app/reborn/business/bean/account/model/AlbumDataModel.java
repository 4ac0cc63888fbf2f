package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 相册
 */
public class AlbumDataModel extends BusinessBean {
    /** 用户相册ID	 */
    public String id;
    /** 用户ID	 */
    public String uid;
    /** 如果封面在银豆相册中，则为银豆中的图片地址，否则为用户自定义	 */
    public String cover;
    /** 相册描述	 */
    public String desc;
}
