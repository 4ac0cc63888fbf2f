/*
 * Serializable search result row holding a numeric id, a string userId, a nickname and an avatar.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

public class SearchUser implements Serializable{

    public int id;

    public String userId;

    public String nickName;


    public String avatar;
}
