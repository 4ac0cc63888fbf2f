/*
 * Sends red-envelope requests: create one, report that creation succeeded, fetch details, grab and
 * open. Each method wraps its bean in the matching entity and runs it through the inherited
 * execute, returning execute's String. Create and its success notice, and grab and open, are
 * separate calls; the class neither orders nor links them, so the caller sets the sequence.
 */
package wang.kaihei.app.reborn.business.executor;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.base.BusinessExecutor;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesBusinessEntity;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesSuccessBusinessEntity;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesSuccessRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesBusinessEntity;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.OpenRedEnvelopesBusinessEntity;
import wang.kaihei.app.reborn.business.bean.redenvelopes.OpenRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.RedEnvelopesDetailBusinessEntity;
import wang.kaihei.app.reborn.business.bean.redenvelopes.RedEnvelopesDetailRequestBean;

/**
 * Declares no fields; every method is a one-line mapping from a request bean to its entity.
 */
public class RedEnvelopesExecutor extends BusinessExecutor {

    public RedEnvelopesExecutor() {
        super();
    }

    /**
     * 创建红包
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String createRedEnvelopes(CreateRedEnvelopesRequestBean requestBean,
                                     BusinessCallBack businessCallBack) {

        // Creation and its success notice are separate requests; nothing here sends
        // createRedEnvelopeSuccess on its own.
        return execute(businessCallBack, new CreateRedEnvelopesBusinessEntity(requestBean));
    }

    /**
     * 创建红包成功时调用的接口
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String createRedEnvelopeSuccess(CreateRedEnvelopesSuccessRequestBean requestBean,
                                            BusinessCallBack businessCallBack) {

        // The method name is singular, createRedEnvelopeSuccess, while its types are plural;
        // callers use the names as written.
        return execute(businessCallBack, new CreateRedEnvelopesSuccessBusinessEntity(requestBean));
    }


    /**
     * 获取红包详情
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getRedEnvelopesDetailData(RedEnvelopesDetailRequestBean requestBean,
                                            BusinessCallBack businessCallBack) {

        // Which envelope is fetched depends only on the bean.
        return execute(businessCallBack, new RedEnvelopesDetailBusinessEntity(requestBean));
    }


    /**
     * 抢红包
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String grabRedEnvelopes(GrabRedEnvelopesRequestBean requestBean,
                                   BusinessCallBack businessCallBack) {

        // Grabbing and opening are separate calls; the caller decides whether to open after a
        // grab.
        return execute(businessCallBack, new GrabRedEnvelopesBusinessEntity(requestBean));
    }


    /**
     * 开红包
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String openRedEnvelopes(OpenRedEnvelopesRequestBean requestBean,
                                   BusinessCallBack businessCallBack) {

        // Forwards the open request unchanged and returns execute's String.
        return execute(businessCallBack, new OpenRedEnvelopesBusinessEntity(requestBean));
    }


}
