/*
 * Serializable holder pairing a palaceId string with an activeId string.
 */
package wang.kaihei.app.reborn.third.easemob.bean;

import java.io.Serializable;

public class GroupChatLatestActiveBean implements Serializable {

    public String palaceId;
    public String activeId;

}
