package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * store palace config of each member
 */
public class PalaceSwitchInfo implements Serializable {
    public String userid;
    public String palaceid;
    public String roomid;
    public String Nodisturb;
}
