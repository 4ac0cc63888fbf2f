/*
 * Serializable game entry with a type, icon, game name and game id.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

public class MentorSettingGameItem implements Serializable {

    public String type;
    public String icon;
    public String gameName;
    public String gameId;

}
