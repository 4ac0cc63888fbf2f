/*
 * Sends a list of requests one after another on a pool thread and reduces them to a single result.
 * generateKey marks the job as synchronous, builds its key and sets timeOut;
 * KaiheiThreadPool.joinTask then creates the key's result queue. execute sends each request tagged
 * with that key and stops early if the queue has been removed or the callback says to stop. It
 * then passes the last response, translated into a business result and message, to finish.
 */
package wang.kaihei.app.reborn.net.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.ResultCodeForBusiness;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.net.ResultCodeForNet;
import wang.kaihei.app.reborn.net.ServiceConnector;

/**
 * 用来打包连续发送的多个网络请求，并保证执行中的同步结果
 */
public class NetJob extends WorkJob
{
    /**
     * 请求列表
     */
    private List<BusinessEntity> requestList = new ArrayList<>();

    /**
     * 任务完成回调
     */
    private NetCallback netCallback;

    /**
     * 返回的列表
     */
    private List<ResponseData> responseList = new ArrayList<>();

    /**
     * NetJob的构造方法
     */
    public NetJob(List<BusinessEntity> requestList)
    {
        if (requestList != null && !requestList.isEmpty())
        {
            // Keeps the caller's list itself, not a copy, so later changes to that list are seen
            // by the job.
            this.requestList = requestList;
        }
    }

    /**
     * NetJob的构造方法
     */
    public NetJob(BusinessEntity... requests)
    {
        if (requests != null && requests.length > 0)
        {
            Collections.addAll(this.requestList, requests);
        }
    }

    /**
     * 生成唯一key 并计算需要的超时时间
     */
    @Override
    public void generateKey()
    {
        // Set here so that joinTask allocates a result queue for this key.
        isNeedSync = true;
        StringBuilder key = new StringBuilder("");
        if (requestList != null && !requestList.isEmpty())
        {
            for (BusinessEntity businessEntity : requestList)
            {
                key.append(businessEntity.urlSubfix);
                if (businessEntity.httpType.equals(HTTPType.HTTP_POST)
                        || businessEntity.httpType.equals(HTTPType.HTTP_GET))
                {
                    // timeOut is overwritten on each pass, so the last request decides it: POST or
                    // GET gives 60, and any other type gives 30.
                    timeOut = 60;
                }
                else
                {
                    timeOut = 30;
                }
            }
        }
        // Example: requests with suffixes a and b give a key of ab_ followed by the current
        // milliseconds. The timestamp keeps two jobs with the same requests apart unless they are
        // keyed in the same millisecond.
        key.append("_" + String.valueOf(System.currentTimeMillis()));
        this.key = key.toString();
    }

    /**
     * 执行网络请求并获取结果
     */
    @Override
    public void execute()
    {
        if (requestList != null && !requestList.isEmpty())
        {
            for (int i = 0, j = requestList.size(); i < j; i++)
            {
                ResponseData responseData = ServiceConnector.sendService(requestList.get(i),
                        requestList.get(i).responseBeanClass, key);
                // The result queue is gone once finishTask has run for this key; the job then
                // drops its responses and returns without calling finish.
                if (KaiheiThreadPool.getInstance().getResultQueue(key) == null)
                {
                    responseList = null;
                    return;
                }
                responseList.add(responseData);

                if (netCallback != null)
                {
                    Boolean isContinue;
                    if (responseData.netResult.equals(ResultCodeForNet.SUCCESSS))
                    {
                        // i is the zero-based index of the request just sent.
                        isContinue = netCallback.success(i, responseData);
                    }
                    else
                    {
                        isContinue = netCallback.fail(i, responseData);
                    }
                    if (!isContinue)
                    {
                        // Stopping early leaves the response that made the callback return false
                        // as the last one, so it becomes the job's result.
                        break;
                    }
                }
            }
        }
        finish(buildResponseData());
    }

    /**
     * 将处理过的结果集返回给上层
     */
    private ResponseData buildResponseData()
    {
        ResponseData lastResponseData;
        if (responseList != null && !responseList.isEmpty())
        {
            // Only the last response decides the outcome; earlier responses are reported only
            // through the callback.
            lastResponseData = responseList.get(responseList.size() - 1);
        }
        else
        {
            // Nothing was sent, so a new response marked HTTP_FAIL is used, and it ends with the
            // generic network-exception message below.
            lastResponseData = new ResponseData();
            lastResponseData.netResult = ResultCodeForNet.HTTP_FAIL;
        }
        if (lastResponseData.netResult.equals(ResultCodeForNet.SUCCESSS))
        {
            // The response object is changed in place. A network success takes its business code
            // and message from the parsed bean, or plain SUCCESS when no bean was parsed.
            if (lastResponseData.responseBusinessBean != null)
            {
                lastResponseData.result = lastResponseData.responseBusinessBean.code;
                lastResponseData.resultMessage = lastResponseData.responseBusinessBean.message;
            }
            else
            {
                lastResponseData.result = ResultCodeForBusiness.SUCCESS;
            }
        }
        else if (lastResponseData.netResult.equals(ResultCodeForNet.TIME_OUT))
        {
            lastResponseData.result = ResultCodeForBusiness.FAIL;
            lastResponseData.resultMessage = KaiheiApplication.getInstance().getString(R.string.common_network_timeout);
        }
        else if (lastResponseData.netResult.equals(ResultCodeForNet.NETWORK_UNAVAILABLE))
        {
            lastResponseData.result = ResultCodeForBusiness.FAIL;
            lastResponseData.resultMessage = KaiheiApplication.getInstance().getString(R.string.net_work_error_tip);
        }
        else
        {
            // Any other network result, including the HTTP_FAIL set above, gets the generic
            // exception text.
            lastResponseData.result = ResultCodeForBusiness.FAIL;
            lastResponseData.resultMessage = KaiheiApplication.getInstance().getString(R.string.common_network_exception);
        }
        return lastResponseData;
    }

    /**
     * 设置获取结果集的回调
     */
    public void setNetCallback(NetCallback netCallback)
    {
        this.netCallback = netCallback;
    }

}
