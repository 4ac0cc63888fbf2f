/*
 * Wraps a game level with a selection flag that starts false, and SparringSkillLevelAdapter reads
 * that flag to show whether the level is picked.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

import wang.kaihei.app.domain.MetaDataBean;

/**
 * 技术段位包装类
 */

public class SparringSkillLevelBean implements Serializable {
    private MetaDataBean.GameLevelList gameLevel;
    private boolean isSelected;

    public MetaDataBean.GameLevelList getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(MetaDataBean.GameLevelList gameLevel) {
        this.gameLevel = gameLevel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
