/*
 * Receives CommentDialog's rating code on confirm; the code is null when no option was picked.
 */
package wang.kaihei.app.widget.dialog;

/** 刷新 */
public interface MyListener {
    public void refreshActivity(String type);
}
