/*
 * Holds the list of sparring entries in a list response; getList returns null until the list is
 * set.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.util.List;

public class SparringListResponse {

    private List<SparringItemInfo> list;

    public List<SparringItemInfo> getList() {
        return list;
    }

    public void setList(List<SparringItemInfo> list) {
        this.list = list;
    }
}
