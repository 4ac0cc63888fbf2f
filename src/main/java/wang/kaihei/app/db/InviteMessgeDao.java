/*
 * Keeps only the application-wide context taken from the given one; it has no other members.
 */
package wang.kaihei.app.db;

import android.content.Context;

/**
 * 环信邀请消息的存取入口(当前只在主页创建，暂无读写)
 */
public class InviteMessgeDao {

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context.getApplicationContext();
    }
}
