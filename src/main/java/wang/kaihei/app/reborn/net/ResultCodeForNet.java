/*
 * Outcome codes for a request: SUCCESSS is 0 and each failure code counts down from TIME_OUT =
 * 255, so HTTP_FAIL is 253 and BUSINESS_FAIL is 249.
 */
package wang.kaihei.app.reborn.net;

public class ResultCodeForNet {
    public static final Integer SUCCESSS = 0;
    public static final Integer TIME_OUT = 255;
    public static final Integer ILLEGAL_URL = TIME_OUT - 1;
    public static final Integer HTTP_FAIL = ILLEGAL_URL - 1;
    public static final Integer NETWORK_UNAVAILABLE = HTTP_FAIL - 1;
    public static final Integer WRONG_FORMAT = NETWORK_UNAVAILABLE - 1;
    public static final Integer OTHER = WRONG_FORMAT - 1;
    public static final Integer BUSINESS_FAIL = OTHER - 1;
}
