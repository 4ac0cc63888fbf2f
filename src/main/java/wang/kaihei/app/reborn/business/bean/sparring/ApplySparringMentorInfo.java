/*
 * Holds a mentor type code with its name, icon and description.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

public class ApplySparringMentorInfo {
    public int mentorType;
    public String mentorName;
    public String icon;
    public String desc;
}
