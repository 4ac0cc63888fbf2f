// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.messages.AVIMTextMessage. Its content is the
// typed-message JSON {"_lctype":-1,"_lctext":...,"_lcattrs":{...}}.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AVIMTextMessage extends AVIMMessage {
    private String text;
    private Map<String, Object> attrs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    protected AVIMMessage newOfSameType() {
        return new AVIMTextMessage();
    }

    @Override
    public String getContent() {
        try {
            JSONObject o = new JSONObject().put("_lctype", -1).put("_lctext", text);
            if (attrs != null) {
                o.put("_lcattrs", new JSONObject(attrs));
            }
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject o = new JSONObject(content);
            text = o.optString("_lctext", null);
            JSONObject a = o.optJSONObject("_lcattrs");
            attrs = null;
            if (a != null) {
                attrs = new HashMap<>();
                for (Iterator<String> it = a.keys(); it.hasNext(); ) {
                    String k = it.next();
                    attrs.put(k, a.get(k));
                }
            }
        } catch (JSONException | NullPointerException e) {
            text = content;
        }
    }
}
