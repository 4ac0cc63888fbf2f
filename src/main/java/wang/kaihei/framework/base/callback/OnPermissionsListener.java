package wang.kaihei.framework.base.callback;

 /**
  * Package-private, so only types in this package can use it.
  */
 interface OnPermissionsListener {

    /**
     * Callback when permission granted.
     *
     * @param requestCode request code to distinguish different callback
     */
    void onPermissionsGranted(int requestCode);

}
