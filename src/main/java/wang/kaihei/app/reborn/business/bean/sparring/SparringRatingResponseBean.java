/*
 * Reply shape for the grade call; the payload sits in data as a single rating data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringRatingDataModel;

public class SparringRatingResponseBean extends ResponseBusinessBean {
    public SparringRatingDataModel data;
}
