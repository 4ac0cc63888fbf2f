/*
 * Wraps the game list response; gameList starts empty, so a freshly built instance holds an empty
 * list, not null.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GetSparringGameListDataModel extends BusinessBean {

    public List<SparringGameInfoDataModel> gameList = new ArrayList<>();

}
