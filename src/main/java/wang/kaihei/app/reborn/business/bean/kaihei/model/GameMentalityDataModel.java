/*
 * Pairs a mentality id with a display name. The empty constructor leaves both fields null; the
 * other constructor sets both.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GameMentalityDataModel extends BusinessBean{
    public String id;
    public String name;

    public GameMentalityDataModel(){}
    public GameMentalityDataModel(String id , String name){
        this.id = id;
        this.name = name;
    }
}
