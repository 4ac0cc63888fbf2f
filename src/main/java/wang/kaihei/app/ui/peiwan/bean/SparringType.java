package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * A kind of play service a partner offers, kept in SparringSetting.
 */
public class SparringType implements Serializable {
}
