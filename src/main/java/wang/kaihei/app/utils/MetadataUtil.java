/*
 * Maps numeric team-position codes to display names through a static table filled once at class
 * load, finds a code from its name, and lists the descriptions of configured game servers that
 * match a server type.
 */
package wang.kaihei.app.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.domain.Server;

public class MetadataUtil {
    private static Map<Integer, String> mapTeamPosition;

    static {
        mapTeamPosition = new HashMap<>();
        mapTeamPosition.put(0, "看情况");
        mapTeamPosition.put(1, "上单");
        mapTeamPosition.put(2, "中单");
        mapTeamPosition.put(3, "打野");
        mapTeamPosition.put(4, "辅助");
        mapTeamPosition.put(5, "ADC");
    }

    /**
     * Returns null for any code outside 0 to 5, since the map has no entry for it.
     */
    public static String getTeamPositionString(int positionData) {
        return mapTeamPosition.get(positionData);
    }

    public static String getDefaultTeamPosition() {
        return mapTeamPosition.get(0);
    }

    /**
     * Linear scan of the table by exact string match; returns -1 when nothing matches, including
     * for null.
     */
    public static int getTeamPositionByName(String positionName) {
        for (Map.Entry<Integer, String> entry : mapTeamPosition.entrySet()) {
            if (entry.getValue().equals(positionName)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Keeps descriptions in the order getGameServers yields them; returns an empty array when no
     * server has this type.
     */
    public static String[] getServerByType(final int serverType) {
        List<String> tmpServers = new ArrayList<>();
        for (Server s : AppConfig.getInstance().getGameServers()) {
            if (s.getServerType() == serverType) {
                tmpServers.add(s.getDesc());
            }
        }
        String[] result = new String[tmpServers.size()];

        return tmpServers.toArray(result);
    }

}
