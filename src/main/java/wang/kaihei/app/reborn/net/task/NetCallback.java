package wang.kaihei.app.reborn.net.task;

import wang.kaihei.app.reborn.net.ResponseData;

/**
 * 批处理任务中每执行完一条都会执行一次的回调
 */
public interface NetCallback
{
    /**
     * 成功后的回调
     * @param responseData 返回的数据
     * @return Boolean true 继续执行 false 停止
     */
    Boolean success(Integer executeNum, ResponseData responseData);

    /**
     * 失败后的回调
     * @param responseData 返回的数据
     * @return Boolean true 继续执行 false 停止
     */
    Boolean fail(Integer executeNum, ResponseData responseData);

}
