/*
 * Builds the header map shared by both request classes. It adds fixed gzip and keep-alive headers,
 * then the current access token, the client type, a fixed version string and a game name. A new
 * map is made on every call, so no header state is shared between requests.
 */
package wang.kaihei.app.http;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

@Deprecated
public class ParamParser {

    public static Map<String,String> parserHeader(Request request) {
        Map<String,String> customizedHeader = new HashMap<>();
        customizedHeader.put("Accept-Encoding", "gzip");
        customizedHeader.put("Connection","Keep-Alive");

        try {
            // Authorization is the first entry inside the try block. If fetching the application
            // or the token throws, the later custom headers are skipped, and the map is still
            // returned with only the two fixed headers.
            customizedHeader.put(RequestConstant.REQUEST_APP_HEADER_AUTHORIZATION,KaiheiApplication.getInstance().getUserAccessToken());
            customizedHeader.put(RequestConstant.REQUEST_APP_HEADER_CLIENT_TYPE,"android");
            customizedHeader.put(RequestConstant.REQUEST_APP_HEADER_APP_VERSION, "3.0.0");
            customizedHeader.put(RequestConstant.REQUEST_APP_HEADER_GAME_NAME,"lol");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customizedHeader;

    }

}
