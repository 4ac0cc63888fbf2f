/*
 * Holds app-wide constants: the page size for paged requests, the name of the meta table with the
 * integer keys DBMetaUtil stores values under, and numeric ids for sparring service types and
 * sparring credit types. All values are static finals, so they are read directly without creating
 * an instance.
 */
package wang.kaihei.app.reborn.framework;

/**
 * 全局常量
 */
public class Constants {

    /** 分页请求每页条数；返回不足一页即视为最后一页 */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * 本地 meta 表(key 整数, value 文本)的各个 key，已存数据依赖这些值，不可改动
     */
    public static class Table {
        /**
         * DBMetaUtil reads and writes this table name. Changing it would point reads and writes at
         * a different table from the one already holding saved values.
         */
        public static final String META_TABLE_NAME = "meta";
        /**
         * The keys are boxed Integer values to match the Integer key parameter of DBMetaUtil,
         * which silently skips null keys. The keys run 1 to 28 with no gaps and no duplicates, and
         * any new key needs a number not used here.
         */
        public static final Integer META_KEY_VERSION = 1;
        public static final Integer META_KEY_USER_BASIC_INFO = 2;
        public static final Integer META_KEY_USER_KAIHEI_INFO = 3;
        public static final Integer META_KEY_USER_SPARRING_INFO = 4;
        public static final Integer META_KEY_USER_ACCESS_TOKEN = 5;
        public static final Integer META_KEY_GAME_SERVER_ID = 6;
        public static final Integer META_KEY_GAME_SERVER_NAME = 7;
        public static final Integer META_KEY_GAME_SERVER_LIST = 8;
        public static final Integer META_KEY_CHOOSE_GAME_LIST = 9;
        public static final Integer META_KEY_GAME_LIST_UPDATE_TIME = 10;
        public static final Integer META_KEY_SEARCH_KAIHEI_START_TIME = 11;
        public static final Integer META_KEY_SEARCH_KAIHEI_RECORD_ID = 12;
        public static final Integer META_KEY_SEARCH_KAIHEI_ROOM_ID = 13;
        public static final Integer META_KEY_SEARCH_KAIHEI_GAME_ACCOUNT = 14;
        public static final Integer META_KEY_SEARCH_SPARRING_KEYWORD_HISTORY = 15;
        public static final Integer META_KEY_GROUP_CHAT_SIGNED_LIST = 16;
        public static final Integer META_KEY_ORDER_HAVE_READ_LIST = 17;
        public static final Integer META_KEY_SPARRING_GROUP_CHAT_LATEST_ACTIVE_LIST = 18;
        public static final Integer META_KEY_JIFEN_LOTTERY_LIST = 19;
        public static final Integer META_KEY_OTHER_USER_ADD_MEILI_HINT = 20;
        public static final Integer META_KEY_SPARRING_LIST_GIRL = 21;
        public static final Integer META_KEY_SPARRING_LIST_GAMER = 22;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_RECOMMEND = 23;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_NEW = 24;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_NEAR = 25;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_REAL = 26;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_DYNAMIC = 27;
        public static final Integer META_KEY_SPARRING_GIRL_LIST_WELCOME = 28;
    }

    /** 陪练服务类型 id，与服务端 skillId 一致 */
    public static class SparringServiceType {
        /**
         * These ids skip 2 and 4, so use the numbers as given. Do not derive them from position or
         * order.
         */
        public static final Integer LOL_YU_YIN_PEI_LIAN = 1;
        public static final Integer SHI_PIN_PEI_LIAO = 3;
        public static final Integer XIAN_XIA_PEI_WAN = 5;
    }

    /** 陪玩资质 id */
    public static class SparringCreditType {
        /**
         * These credit ids reuse the values 1 and 2, which also appear among the service type ids.
         * Compare an id only against the group it belongs to.
         */
        public static final Integer QIN_ZI_PEI_WAN = 1;
        public static final Integer KE_HU_BAO_ZHANG = 2;
    }
}
