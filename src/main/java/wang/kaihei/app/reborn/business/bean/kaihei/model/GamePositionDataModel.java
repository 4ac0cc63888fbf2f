/*
 * Pairs a position id with a name. The id is a primitive int, so the empty constructor leaves it
 * at 0 and the name null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GamePositionDataModel extends BusinessBean{
    public int id;
    public String name;

    public GamePositionDataModel(){}
    public GamePositionDataModel(int id , String name){
        this.id = id;
        this.name = name;
    }
}
