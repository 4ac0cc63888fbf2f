package wang.kaihei.app.chat;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wang.kaihei.app.chat.emoji.ImageEmojiHelper;

/**
 * Puts a chat text into a TextView: html links, "[name]" image emoji, or plain text with web links.
 */
public final class UrlUtils {

    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    private UrlUtils() {
    }

    public static void handleHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Replaces every "[name]" that names a known image emoji with its picture. */
    public static void handleImageEmoji(TextView textView, String text) {
        SpannableString ss = new SpannableString(text);
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            int res = ImageEmojiHelper.getImageEmojiRes(textView.getContext(), m.group());
            if (res > 0) {
                ss.setSpan(new ImageSpan(textView.getContext(), res), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ss);
    }

    public static void handleText(TextView textView, String text) {
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
