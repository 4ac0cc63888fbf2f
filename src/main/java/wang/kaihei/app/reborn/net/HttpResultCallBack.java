package wang.kaihei.app.reborn.net;

/**
 * On a thrown exception the connection reports null info and a failure code.
 */
public interface HttpResultCallBack {

    /**
     * 向HTTP网络发送数据,获取原始返回结果
     *
     * @param resultCode 主要异常都会列出,包含：超时,URL非法,网络不可用,系统异常
     * @param info       返回的原始数据,如果非成功则为错误信息
     */
    void result(Integer resultCode, byte[] info);
}
