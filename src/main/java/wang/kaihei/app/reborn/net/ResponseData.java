/*
 * Holds the result that ServiceConnector.sendService fills: netResult from the transport, the
 * parsed responseBusinessBean on success, and debugMessage outside production builds.
 * ServiceConnector sets result only when it turns a build exception into a response.
 */
package wang.kaihei.app.reborn.net;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;

public class ResponseData extends BusinessBean{

    /**
     * 网络层结果码,非零表示网络层或解析错误
     */
    public Integer netResult;

    /**
     * 在{@link wang.kaihei.app.reborn.business.base.ResultCodeForBusiness}定义
     */
    public Integer result;

    /**
     * 成功或失败的提示信息
     */
    public String resultMessage;

    /**
     * 针对不同的调试失败信息,返回对应的原始信息
     */
    public String debugMessage;

    /**
     * 业务返回体
     */
    public ResponseBusinessBean responseBusinessBean;

    /**
     * 任务Key
     */
    public String key;


}
