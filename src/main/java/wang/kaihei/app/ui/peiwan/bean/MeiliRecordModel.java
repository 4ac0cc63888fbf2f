/*
 * Serializable wrapper holding a list of MeiliRecordItem rows.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class MeiliRecordModel  implements Serializable{
    public List<MeiliRecordItem> list;
}
