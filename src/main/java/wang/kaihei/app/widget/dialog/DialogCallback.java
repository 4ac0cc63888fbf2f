package wang.kaihei.app.widget.dialog;

/**
 * Results from picker dialogs, where requestCode tells which request answered.
 */
public interface DialogCallback {

    /**
     * 选择数据后的回调
     *
     * @param requestCode 请求code可用来区分业务请求
     * @param obj 所选数据
     */
    void onSelected(int requestCode, Object obj);

    /**
     * 无效的选择，即没有选择
     *
     * @param requestCode 请求code可用来区分业务请求
     */
    void onCancel(int requestCode);
}
