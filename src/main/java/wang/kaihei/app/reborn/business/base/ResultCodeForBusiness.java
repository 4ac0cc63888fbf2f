/*
 * Result codes matched by doCallback. The derived values are FAIL 201, INVALID_USER_STATE 202,
 * BUSINESS_EXCEP 400 and FORCE_UPDATE 401.
 */
package wang.kaihei.app.reborn.business.base;

/**
 * 业务存放的结果码
 */
public class ResultCodeForBusiness {

	/** 成功 */
	public static final Integer SUCCESS = 200;
	
	/** 失败 */
	public static final Integer FAIL = SUCCESS+1;
	
	/** 用户无效状态 */
	public static final Integer INVALID_USER_STATE = FAIL+1;

	/**并发登录冲突*/
	public static final Integer USER_CONFLICT = 399;

	/** 业务代码异常(解析异常，空指针异常，运行时异常) */
	public static final Integer BUSINESS_EXCEP = USER_CONFLICT+1;

	public static final Integer FORCE_UPDATE = BUSINESS_EXCEP+1;

	
}
