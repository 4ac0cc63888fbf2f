/*
 * Lists the game's server regions, each with an id string, a display name and an icon drawable,
 * and finds a region by id. Ids run from "1" to "27" in declaration order. The fields are public
 * and read directly rather than through getters.
 */
package wang.kaihei.app.domain;

import wang.kaihei.app.R;

/**
 * 游戏服务器大区：id、名称与图标的映射
 *
 */
public enum GameServerEnum {
    AIOUNIYA("1", "艾欧尼亚", R.drawable.ic_server_aiouniya),
    ZHUAN("2", "祖安", R.drawable.ic_server_zuan),
    NUOKESASI("3", "诺克萨斯", R.drawable.ic_server_nuokesasi),
    BANDEERCHENG("4", "班德尔城", R.drawable.ic_server_bandeercheng),
    PIERTEWOFU("5", "皮尔特沃夫", R.drawable.ic_server_piertewofu),
    ZHANZHENGXUEYUAN("6", "战争学院", R.drawable.ic_server_zhanzhengxueyuan),
    JUSHENFENG("7", "巨神峰", R.drawable.ic_server_jushenfeng),
    LEISESHOUBEI("8", "雷瑟守备", R.drawable.ic_server_leiseshoubei),
    CAIJUEZHIDI("9", "裁决之地", R.drawable.ic_server_caijuezhidi),
    HEISEMEIGUI("10", "黑色玫瑰", R.drawable.ic_server_heisemeigui),
    ANYINGDAO("11", "暗影岛", R.drawable.ic_server_anyingdao),
    GANGTIELIEYANG("12", "钢铁烈阳", R.drawable.ic_server_gangtielieyang),
    JUNHENGJIAOPAI("13", "均衡教派", R.drawable.ic_server_junhengjiaopai),
    SHUIJINGZHIHEN("14", "水晶之痕", R.drawable.ic_server_shuijinzhihen),
    YINGLIU("15", "影流", R.drawable.ic_server_yingliu),
    SHOUWANGZHIHAI("16", "守望之海", R.drawable.ic_server_shouwangzhihai),
    ZHENGFUZHIHAI("17", "征服之海", R.drawable.ic_server_zhengfuzhihai),
    KALAMANDA("18", "卡拉曼达", R.drawable.ic_server_kalamanda),
    /**
     * This region reuses PIERTEWOFU's icon, and JILONGZHICHAO below reuses JUSHENFENG's, so two
     * regions can show the same image.
     */
    PICHENGJINGBEI("19", "皮城警备", R.drawable.ic_server_piertewofu),
    BIERJIWOTE("20", "比尔吉沃特", R.drawable.ic_server_bierjiwote),
    DEMAXIYA("21", "德玛西亚", R.drawable.ic_server_demaxiya),
    FULEIERZHUODE("22", "弗雷尔卓德", R.drawable.ic_server_fuleierzhuode),
    WUWEIXIANFENG("23", "无畏先锋", R.drawable.ic_server_wuweixianfeng),
    SHURUIMA("24", "恕瑞玛", R.drawable.ic_server_shuruima),
    NIUQUCONGLIN("25", "扭曲丛林", R.drawable.ic_server_niuquconglin),
    JILONGZHICHAO("26", "巨龙之巢", R.drawable.ic_server_jushenfeng),
    JIAOYUWANG("27", "教育网专区", R.drawable.ic_server_jiaoyuwang);

    public String serverId;
    public String serverName;
    public int serverResId;

    private GameServerEnum(String serverId, String serverName, int serverResId) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.serverResId = serverResId;
    }

    /**
     * Scans every region in declaration order and returns the first whose id equals the argument.
     * A null or unknown id returns AIOUNIYA, never null. For example "21" gives DEMAXIYA, and "28"
     * gives AIOUNIYA, the same result as a real "1".
     */
    public static GameServerEnum findGamaServerById(String serverId) {
        for (GameServerEnum gse : GameServerEnum.values()) {
            // Calling equals on the stored id keeps a null argument from throwing.
            if (gse.serverId.equals(serverId)) {
                return gse;
            }
        }
        return AIOUNIYA;
    }


}
