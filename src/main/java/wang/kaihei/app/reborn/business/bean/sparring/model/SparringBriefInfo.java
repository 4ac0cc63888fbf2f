/*
 * A short mentor summary; unlike most models here it does not extend BusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

public class SparringBriefInfo {

    public int mentorType;


    public String nickName;
    public String levelName;
    public float star;
    public String avatar;

    public int sex;

    public int age;
    public String location;
    public String userId;

}
