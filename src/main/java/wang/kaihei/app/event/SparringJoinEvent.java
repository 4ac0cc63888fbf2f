/*
 * Holds one SparringListDataModel, set by the constructor and swappable through the setter. The
 * field has package access, so classes in this package can also reach it directly.
 */
package wang.kaihei.app.event;

import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;

public class SparringJoinEvent {

    SparringListDataModel sparring;

    public SparringListDataModel getSparring() {
        return sparring;
    }

    public void setSparring(SparringListDataModel sparring) {
        this.sparring = sparring;
    }

    public SparringJoinEvent(SparringListDataModel sparring) {
        this.sparring = sparring;
    }
}
