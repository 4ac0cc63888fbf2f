/*
 * Describes one API call for ServiceConnector: the path or absolute URL, the HTTP method code, the
 * request bean to serialize and the response bean class. It defaults to POST with no placeholder
 * replacement.
 */
package wang.kaihei.app.reborn.net;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class BusinessEntity extends BusinessBean {

    public String urlSubfix;

    public Integer httpType = HTTPType.HTTP_POST;

    public Boolean isNeedAuth = false;

    public Class<? extends BusinessBean> responseBeanClass;

    public RequestBusinessBean requestBean;

    /**
     * When true, each {$...} placeholder in urlSubfix is replaced with regula, which must then be
     * non-empty.
     */
    public Boolean isNeedRegulaReplace = false;

    public String regula;

    public BusinessEntity(String urlSubfix, RequestBusinessBean requestBean, Class<? extends BusinessBean> responseBeanClass, Integer httpType) {
        super();
        this.urlSubfix = urlSubfix;
        this.httpType = httpType;
        this.requestBean = requestBean;
        this.responseBeanClass = responseBeanClass;
    }
}
