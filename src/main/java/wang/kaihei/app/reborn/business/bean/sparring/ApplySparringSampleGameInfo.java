/*
 * Serializable holder of five strings: identifier, title, tip, desc and demo, with no behavior.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.io.Serializable;

public class ApplySparringSampleGameInfo implements Serializable{
    public String identifier;
    public String title;
    public String tip;
    public String desc;
    public String demo;
}
