/*
 * Serializable wrapper holding a list of JifenRecordItem rows.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class JifenRecordModel implements Serializable{
    public List<JifenRecordItem> list;
}
