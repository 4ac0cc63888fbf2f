package wang.kaihei.app.reborn.business.base;

/**
 * 每一个接口请求bean继承的来源
 */
public class RequestBusinessBean extends BusinessBean {

	/**
	 * Device and session fields shared by every request bean through inheritance.
	 */
	public String accessToken; // 用户凭证
	public String wifi; // wifi情况
	public String meid; // 用户手机序列号
	public String version; // 版本号 如1.1
	public String system; // 操作系统名称 如android
	public String phoneModel; // 手机型号
	public String systemVersion; // 操作系统版本号 如安卓5.0
	
}
