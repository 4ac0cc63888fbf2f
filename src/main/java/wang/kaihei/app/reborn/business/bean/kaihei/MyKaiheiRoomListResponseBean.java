/*
 * Reply whose data is a top-level list of MyKaiheiRoomDataModel, with no nested wrapper object in
 * between.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.MyKaiheiRoomDataModel;

public class MyKaiheiRoomListResponseBean extends ResponseBusinessBean {
    public List<MyKaiheiRoomDataModel> data;
}
