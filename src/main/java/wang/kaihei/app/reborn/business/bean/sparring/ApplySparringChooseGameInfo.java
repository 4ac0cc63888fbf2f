/*
 * Describes a selectable game with id, name, subtitle, color, status and a nested requirement
 * holding title, content and desc. Both classes are Serializable, so instances can be written with
 * Java serialization.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.io.Serializable;

public class ApplySparringChooseGameInfo implements Serializable{
    public int gameId;
    public String gameName;
    public String subtitle;
    public String color;
    public int status;
    public requirementInfo requirement;


    public static class requirementInfo implements Serializable{
        public String title;
        public String content;
        public String desc;

    }
}
