package wang.kaihei.app.reborn.widget.dialog;

/**
 * The requestCode lets one callback tell apart the dialogs it opened.
 */
public interface DialogCallback {

    /**
     *  You can write this method in the Activity or Fragment which you need dialog callback.
     *
     * @param requestCode
     * @param selectedData
     */
    void onSelected(int requestCode, Object selectedData);

    void onCancel(int requestCode);
}
