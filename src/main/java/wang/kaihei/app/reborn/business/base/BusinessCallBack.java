/*
 * Receives a finished business request; doCallback chooses between success and fail.
 */
package wang.kaihei.app.reborn.business.base;

import wang.kaihei.app.reborn.net.ResponseData;

/**
 * 此接口是接口的回调
 */
public interface BusinessCallBack {
	public void success(ResponseData responseData);
	
	public void fail(ResponseData responseData);
}
