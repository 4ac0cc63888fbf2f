/*
 * Loads image emoji definitions from a raw JSON resource into two static caches and serves both: a
 * list of icons, and a map from emoji text to drawable id. Either public getter triggers parsing
 * when its own cache is empty, and one parse fills both caches together.
 */
package wang.kaihei.app.chat.emoji;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.bean.ImageIcon;

/**
 * 图片表情管理,包括图片表情的加载，相关属性的获取
 */
public class ImageEmojiHelper {

    /**
     * Shared by all callers and never cleared; only parseFromResource fills it.
     */
    private static List<ImageIcon> cache          = new ArrayList<>();
    private static Map<String, Integer> mapText2Res = new HashMap<>();

    /**
     * 从资源文件中读取表情
     */
    private static void parseFromResource(Context ctx) {
        InputStream is = null;
        try {
            //获取表情文件
            is = ctx.getResources().openRawResource(R.raw.expression);
            // The whole resource is read into one buffer sized by available() and decoded as UTF-8
            // before JSON parsing.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            // json解析表情
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray emojiArr = jsonObject.getJSONArray("emojs");
            for (int i = 0; i < emojiArr.size(); i++) {
                JSONObject emojiObj = emojiArr.getJSONObject(i);
                String text = emojiObj.getString("image_title");
                String imageName = emojiObj.getString("image_name");
                ImageIcon emojiIcon = new ImageIcon();
                emojiIcon.setName(imageName);
                emojiIcon.setValue(text);
                // Drops the last four characters to get the drawable name, so "smile.png" becomes
                // "smile"; getIdentifier returns 0 when no drawable has that name.
                imageName = imageName.substring(0, imageName.length() - 4);
                int resId = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
                emojiIcon.setResourceId(resId);
                cache.add(emojiIcon);
                mapText2Res.put(text, resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }

    }


    /**
     * 获取图片表情列表
     */
    public static List<ImageIcon> getAllImageEmojiIcons(Context ctx) {
        if (cache.isEmpty()) {
            parseFromResource(ctx);//如果cache为空就先从资源文件加载到cache
        }
        return cache;
    }


    /**
     * 获取图片表情
     */
    public static @DrawableRes
    int getImageEmojiRes(Context ctx, String text) {
        if (mapText2Res.isEmpty()) {
            parseFromResource(ctx);
        }
        Integer res = mapText2Res.get(text);
        // Unknown text yields -1 rather than a resource id.
        return res != null ? res : -1;
    }

}
