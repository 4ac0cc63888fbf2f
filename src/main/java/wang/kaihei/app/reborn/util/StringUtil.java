package wang.kaihei.app.reborn.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class StringUtil {

    public static boolean isBlank(String str) {
        // trim drops all leading and trailing characters up to space, so tabs and newlines also
        // count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * UTF-8 解码，null 得到 ""
     */
    public static String bytes2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            return new String(bytes);
        }
    }

    /**
     * 把 in[off, off+len) 中的 \\uXXXX 转义还原为字符，其余字符原样保留
     */
    public static String fromEncodedUnicode(char[] in, int off, int len) {
        StringBuilder out = new StringBuilder(len);
        int end = off + len;
        while (off < end) {
            char c = in[off++];
            // An escape needs a backslash, a 'u' and four more chars inside the range. Here off
            // points at the 'u', and off + 4 < end checks that the last hex digit lies before end.
            if (c == '\\' && off < end && in[off] == 'u' && off + 4 < end) {
                int value = 0;
                boolean ok = true;
                for (int i = 1; i <= 4; i++) {
                    int d = Character.digit(in[off + i], 16);
                    if (d < 0) {
                        ok = false;
                        break;
                    }
                    value = (value << 4) + d;
                }
                if (ok) {
                    out.append((char) value);
                    off += 5;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    public static String getExceptionInfo(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the trace and any cause chain into the StringWriter; flush makes
        // sure all of it is there before reading.
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
