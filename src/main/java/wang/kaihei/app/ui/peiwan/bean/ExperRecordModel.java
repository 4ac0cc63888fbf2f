/*
 * Serializable wrapper holding a list of ExperRecordItem rows.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class ExperRecordModel implements Serializable {

    public List<ExperRecordItem> list;


}
