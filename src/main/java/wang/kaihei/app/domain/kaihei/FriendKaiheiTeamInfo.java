package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;

/**
 * A team a friend invited the current user to.
 */
public class FriendKaiheiTeamInfo implements Serializable {


}
