/*
 * Turns a BusinessEntity into a blocking HTTP call and returns the outcome as a ResponseData.
 * sendService first checks network availability. buildURL then resolves {$...} placeholders and
 * prefixes the host, and buildRequestParam fills session and device fields into the request bean
 * and serializes its non-null fields by reflection. The matching KaiheiHttpURLConnection job runs
 * on the calling thread, and its callback writes netResult, the parsed response bean and debug
 * text into the ResponseData before sendService returns.
 */
package wang.kaihei.app.reborn.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.base.ResultCodeForBusiness;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.util.StringUtil;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.SystemTool;

public class ServiceConnector {
    /**
     * Matches each {$...} placeholder lazily, so "user/{$uid}/info" with regula "42" becomes
     * "user/42/info", and several placeholders all get the same regula.
     */
    private final static String URL_REGULAR_PATTERN = "\\{\\$.*?\\}";

    /**
     * 根据{@link BusinessEntity}构建HTTP请求,返回{@link ResponseData}
     */
    public static ResponseData sendService(final BusinessEntity businessEntity, final Class responseBeanClass, final String taskKey){
        // If no request is sent, netResult is the only field that may be set, and it stays null
        // when the method code is DELETE or PUT.
        final ResponseData responseData = new ResponseData();
        if (!NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance())) {
            responseData.netResult = ResultCodeForNet.NETWORK_UNAVAILABLE;
        } else {
            try {
                final String url = buildURL(businessEntity);
                final String requestParam = buildRequestParam(businessEntity);
                // Timing starts after the parameters are built, so the logged cost covers only the
                // connection job.
                final Long startTime = System.currentTimeMillis();
                final ResponseData data = responseData;
                // The job invokes this before startHttpGetJob or startHttpPostJob returns, so data
                // is complete when sendService returns it.
                HttpResultCallBack httpResultCallBack = new HttpResultCallBack() {
                    @Override
                    public void result(Integer resultCode, byte[] infoBytes) {
                        String resultString = StringUtil.bytes2String(infoBytes);

                        if(!BaseConfig.isProduct()) {
                            LogUtil.logNet("Net cost " + businessEntity.urlSubfix + " = "
                                    + (System.currentTimeMillis() - startTime) + "; resultCode = " + resultCode + "; requestParam = " + requestParam);
                            Log.i("CommonRequest", "------------------ServiceConnector------start---------request url: " + url + ",  requestParam：" + requestParam);
                            if (!TextUtils.isEmpty(resultString)) {
                                LogUtil.logNet("TaskKey is " + taskKey + "; response is "
                                        + StringUtil.fromEncodedUnicode(resultString.toCharArray(), 0,
                                        resultString.length()));
                                Log.i("CommonRequest", "------------------ServiceConnector-----end----------request url: " + url + ", resultString : " + resultString);
                            }
                        }

                        if (resultCode.equals(ResultCodeForNet.SUCCESSS)) {
                            //数据获取完毕后,以bean状态返回
                            data.netResult = ResultCodeForNet.SUCCESSS;
                            try {
                                if(responseBeanClass != null) {
                                    // This uses the responseBeanClass argument, not the entity's
                                    // field. When the argument is null, the bean stays null while
                                    // netResult is SUCCESSS, and a class that is not a
                                    // ResponseBusinessBean fails the cast and becomes
                                    // WRONG_FORMAT.
                                    data.responseBusinessBean = (ResponseBusinessBean) JSON.parseObject(resultString, responseBeanClass);
                                }
                            } catch (Exception e) {
                                // Unparsable JSON downgrades the success to WRONG_FORMAT; the raw
                                // text is kept only outside production.
                                data.netResult = ResultCodeForNet.WRONG_FORMAT;
                                if (!BaseConfig.isProduct()) {
                                    data.debugMessage = businessEntity.urlSubfix + "\n"
                                            + StringUtil.fromEncodedUnicode(resultString.toCharArray(), 0,
                                            resultString.length());
                                }
                                LogUtil.logError("", e);
                            }
                        } else {
                            // A transport failure copies the connection's code, such as TIME_OUT
                            // 255, and leaves responseBusinessBean null.
                            data.netResult = resultCode;
                            if (!BaseConfig.isProduct()) {
                                data.debugMessage = businessEntity.urlSubfix + "\n"
                                        + StringUtil.fromEncodedUnicode(resultString.toCharArray(), 0,
                                        resultString.length());
                            }
                        }
                    }
                };

                KaiheiHttpURLConnection httpURLConnection = new KaiheiHttpURLConnection(url, requestParam, httpResultCallBack);
                //请求参数中含有accessToken,生产环境不打印
                if (!BaseConfig.isProduct()) {
                    LogUtil.logNet("TaskKey is " + taskKey + ", url = " + url + ", requestParam = " + requestParam);
                }
                // DELETE and PUT still build parameters but send nothing; the callback never runs,
                // so netResult stays null.
                if (businessEntity.httpType.equals(HTTPType.HTTP_GET)) {
                    httpURLConnection.startHttpGetJob();
                } else if (businessEntity.httpType.equals(HTTPType.HTTP_POST)) {
                    httpURLConnection.startHttpPostJob();
                } else if (businessEntity.httpType.equals(HTTPType.HTTP_DELETE)) {
                    //DELETE请求暂不发送
                } else if (businessEntity.httpType.equals(HTTPType.HTTP_PUT)) {
                    //PUT请求暂不发送
                }

            } catch (Exception e) {
                // Reached for exceptions from building the URL or parameters; in production, the
                // ResponseData is returned with netResult still null.
                LogUtil.logError("", e);
                //生产环境不返回异常信息
                if (!BaseConfig.isProduct()) {
                    return buildNetExceptionResponseData(e);
                }
            }
        }
        return responseData;
    }
    /**
     * Each build exception is reported as WRONG_FORMAT with business FAIL and carries the
     * exception message.
     */
    private static ResponseData buildNetExceptionResponseData(Exception e) {
        ResponseData responseData = new ResponseData();
        responseData.result = ResultCodeForBusiness.FAIL;
        responseData.netResult = ResultCodeForNet.WRONG_FORMAT;
        responseData.debugMessage = e.getMessage();
        return responseData;
    }

    /**
     * 构建URL,包含两个部分,其一为URL前缀,其二为正则化的路径
     */
    private static String buildURL(BusinessEntity businessEntity) throws Exception {
        if (businessEntity == null) {
            throw new RuntimeException("buildURL BusinessEntity is null");
        }

        String url = buildURLRegula(businessEntity);
        // Absolute http or https URLs are kept as they are, while a relative path such as
        // "user/info" becomes host + "user/info" with no separator added.
        if (!url.startsWith("http")) {
                url = BaseConfig.getHostPHttps() + url;
        }
        return url;
    }

    /**
     * 通过标注 {$...} 替换路径
     * 在业务调用时，对需要再次加工的字段，用{$}标注
     * 在Bean中添加标注isNeedRegulaReplace = true,并配置字段regula,为需要替换成的字串,
     * isNeedRegulaReplace为true时regula不能为空
     */
    private static String buildURLRegula(BusinessEntity businessEntity) throws Exception {
        String url = "";
        if (businessEntity != null) {
            // urlSubfix must be non-null; surrounding whitespace is dropped before the prefix
            // check in buildURL.
            url = businessEntity.urlSubfix.trim();
            if (businessEntity.isNeedRegulaReplace) {
                // When replacement is on, a null or empty regula is rejected.
                if (TextUtils.isEmpty(businessEntity.regula)) {
                    throw new RuntimeException(businessEntity.getClass().getSimpleName() + " it's regula should not be null, you can set it empty string.");
                }
                // regula is quoted, so any "$" or "\" in it is inserted literally.
                url = url.replaceAll(URL_REGULAR_PATTERN, Matcher.quoteReplacement(businessEntity.regula));
            }
        }
        return url;
    }

    /**
     * 构建请求参数
     */
    private static String buildRequestParam(BusinessEntity businessEntity) throws Exception {
        if (businessEntity == null) {
            throw new RuntimeException("buildRequestParam BusinessEntity is null");
        }
        // The caller's request bean is modified in place before serializing, so each request
        // carries session and device data; requestBean must not be null.
        businessEntity.requestBean.accessToken = KaiheiApplication.getInstance().getUserAccessToken();
        businessEntity.requestBean.version = String.valueOf(KaiheiApplication.getInstance().getAppVersionCode());
        businessEntity.requestBean.system = "android";
        businessEntity.requestBean.systemVersion = Build.VERSION.SDK;
        businessEntity.requestBean.phoneModel = Build.MODEL;
        businessEntity.requestBean.meid = AppUtil.getIMEI();//设备唯一标识
        businessEntity.requestBean.wifi = SystemTool.getCurrentNetType();
        String requestParam;
        // GET and DELETE send the parameters as a query string, POST and PUT as a form body, and
        // any other code throws.
        if (businessEntity.httpType.equals(HTTPType.HTTP_GET) || businessEntity.httpType.equals(HTTPType.HTTP_DELETE)) {
            requestParam = buildGetParam(businessEntity.requestBean);
        } else if (businessEntity.httpType.equals(HTTPType.HTTP_POST) || businessEntity.httpType.equals(HTTPType.HTTP_PUT)) {
            requestParam = buildPostParam(businessEntity.requestBean);
        } else {
            throw new RuntimeException("Don't support this Http type.");
        }
        return requestParam;
    }

    /**
     * 创建Get解析参数
     *
     * @param requestBusinessBean 参数bean
     * @return 参数
     * @throws Exception 异常交由外部处理
     */
    private static String buildGetParam(BusinessBean requestBusinessBean) throws Exception {
        String param = buildPostParam(requestBusinessBean);
        // The "?" is added only when there are parameters, so an empty result leaves the GET URL
        // unchanged.
        return !TextUtils.isEmpty(param) ? "?" + param : "";
    }

    /**
     * 创建Post解析参数
     *
     * @param responseBusinessBean 参数bean
     * @return 参数
     * @throws Exception 异常交由外部处理
     */
    private static String buildPostParam(BusinessBean responseBusinessBean) throws Exception {
        if (responseBusinessBean != null) {
            //循环bean去生成参数
            List<Field> fields = new ArrayList<Field>();

            //包括父类中的字段
            Class<?> base = responseBusinessBean.getClass();
            // Walks up to Object, collecting the subclass's fields before its superclasses';
            // getDeclaredFields also returns static fields, so those are sent when non-null.
            while (base != Object.class) {
                fields.addAll(Arrays.asList(base.getDeclaredFields()));
                base = base.getSuperclass();
            }

            if (!fields.isEmpty()) {
                StringBuilder postParam = new StringBuilder();
                for (Field item : fields) {
                    // Needed to read private and protected fields.
                    item.setAccessible(true);
                    Object obj = item.get(responseBusinessBean);
                    // Null fields are omitted entirely rather than sent empty.
                    if (obj != null) {
                        // Names and String.valueOf values are form-encoded in UTF-8, so nickname =
                        // "a b" gives "nickname=a+b&".
                        postParam.append(URLEncoder.encode(item.getName(),
                                "UTF-8")).append("=")
                                .append(URLEncoder.encode(obj + "", "UTF-8"))
                                .append("&");
                    }
                }
                // Drops the trailing "&"; when called from buildRequestParam, at least one pair
                // exists because system is always set.
                postParam.deleteCharAt(postParam.length() - 1);
                return postParam.toString();
            }
        }
        // A null bean, or a class with no fields, yields an empty string.
        return "";
    }
}
