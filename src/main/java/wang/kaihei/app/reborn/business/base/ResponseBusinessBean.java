/*
 * Business status of a response: code 200 means success, point.reason is shown when point.changed
 * is positive, and message is used on failure.
 */
package wang.kaihei.app.reborn.business.base;

/**
 * 业务层响应数据 
 */
public class ResponseBusinessBean extends BusinessBean{
	public Integer code;
	
	public String message;
	
	public ResponseBusinessBean.Point point;
	
	public class Point extends ResponseBusinessBean {

		public Integer changed = 0;
		
		public Integer current;
		
		public String reason;
		
		public String extension;
	}
}
