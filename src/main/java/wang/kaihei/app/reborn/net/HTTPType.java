/*
 * Four distinct integer codes for HTTP methods, compared with equals by ServiceConnector.
 */
package wang.kaihei.app.reborn.net;

public class HTTPType {
    public static final Integer HTTP_POST = 153;
    public static final Integer HTTP_GET = HTTP_POST - 1;
    public static final Integer HTTP_PUT = HTTP_GET - 1;
    public static final Integer HTTP_DELETE = HTTP_PUT - 1;
}
