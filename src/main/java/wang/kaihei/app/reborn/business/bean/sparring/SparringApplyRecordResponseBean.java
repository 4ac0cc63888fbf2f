/*
 * Reply for the mentor apply-log call. Its data field is null until filled, while the static
 * nested SparringApplyResponseModel starts its list as an empty ArrayList. Unlike the other
 * wrapper classes, that nested model does not extend BusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringApplyRecordDataModel;

public class SparringApplyRecordResponseBean extends ResponseBusinessBean {
    public SparringApplyResponseModel data;

    public static class SparringApplyResponseModel {
        public List<SparringApplyRecordDataModel> list = new ArrayList<>();
    }
}
