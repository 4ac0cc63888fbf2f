package com.ixdetec.baseframe.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in for the BQMM base framework's string helper.
 */
public class StringUtils {

    /** Undoes URL (percent) encoding as UTF-8; returns the input unchanged when it isn't valid. */
    public static String decodestr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }
}
