/*
 * Holds the header names that ParamParser uses, plus two page sizes.
 */
package wang.kaihei.app.http;

@Deprecated
public class RequestConstant {

    public static final String REQUEST_APP_HEADER_AUTHORIZATION = "Authorization";
    public static final String REQUEST_APP_HEADER_CLIENT_TYPE = "client-type";
    public static final String REQUEST_APP_HEADER_APP_VERSION = "version";
    public static final String REQUEST_APP_HEADER_GAME_NAME = "game";

    /**
     * Page sizes in items: 20 for general lists and 10 for sparring lists.
     */
    public static final int PAGESIZE = 20;
    public static final int SPARRING_PAGESIZE = 10;
}
