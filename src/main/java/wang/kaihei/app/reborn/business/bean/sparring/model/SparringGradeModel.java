/*
 * A grade with its code, display name and image, all as Strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGradeModel extends BusinessBean{

    public String grade;

    public String gradeName;

    public String gradeImg;
}
