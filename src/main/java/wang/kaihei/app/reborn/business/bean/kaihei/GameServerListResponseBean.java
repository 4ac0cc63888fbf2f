/*
 * Server-list reply where data is a top-level list of GameServerListTransition items, with no
 * nested wrapper object.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerListTransition;

public class GameServerListResponseBean extends ResponseBusinessBean
{
    public List<GameServerListTransition> data;
}
