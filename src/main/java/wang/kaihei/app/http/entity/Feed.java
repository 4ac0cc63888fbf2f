/*
 * Holds a server reply; success() and loginFailed() compare code with 200 and 401.
 */
package wang.kaihei.app.http.entity;

import java.io.Serializable;

@Deprecated
public class Feed<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The default of 1 matches neither 200 nor 401, so a Feed whose code was never set counts as
     * unsuccessful but not as a login failure.
     */
    public int code = 1;

    public String message;

    public T    data;

    /**
     * 是否返回数据成功
     */
    public boolean success() {
        return 200 == code;
    }

    /**
     * 是否未登录
     */
    public boolean loginFailed() {
        return code == 401;
    }
}
