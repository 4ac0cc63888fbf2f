// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMPushConfigs (offline push settings).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMPushConfigs {
    String displayNickname;
    boolean noDisturbOn;
    int noDisturbStartHour = -1;
    int noDisturbEndHour = -1;
    final List<String> noPushGroups = new ArrayList<>();
}
