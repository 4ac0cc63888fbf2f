/*
 * Builds the intent that starts CropImageActivity: the source image as data, and the output
 * location plus an optional aspect ratio as extras. Each builder method changes the one shared
 * intent and returns the same Crop, so calls chain, as in Crop.of(src,
 * dst).asSquare().start(activity). pickImage separately opens any image picker, whose result comes
 * back under REQUEST_PICK.
 */
package wang.kaihei.app.ui.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import wang.kaihei.app.reborn.util.CommonUtil;

/**
 * 选图与裁剪入口。裁剪结果写到 of 传入的输出地址，通过 onActivityResult 以 REQUEST_CROP 返回；
 * 失败时 resultCode 为 RESULT_ERROR，错误用 getError 取得。
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;
    public static final int RESULT_ERROR = 404;

    /**
     * These extra keys are shared with CropImageActivity, which reads a missing ratio as 0 and
     * then skips the ratio crop.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        // The successful result carries the output address back under this same key.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    private Crop withAspect(int x, int y) {
        // A later ratio call replaces an earlier one, because extras are overwritten by key.
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /** 头像：1:1 */
    public Crop asSquare() {
        return withAspect(1, 1);
    }

    /** 相册照片：与相册大图区域同比例(宽:高 = 1 : 0.624) */
    public Crop asUserAblum() {
        return withAspect(1000, 624);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /** 结果回到 fragment 的 onActivityResult */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        // The explicit class targets the crop screen in this app; it is set at start time, since
        // only then is a Context available.
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    public static Throwable getError(Intent result) {
        // Never returns null: a missing intent or error extra becomes a generic exception.
        Throwable error = result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
        return error != null ? error : new RuntimeException("图片裁剪失败");
    }

    private static Intent pickIntent() {
        // Lets the user choose any app that returns image content; the chosen Uri arrives as the
        // result data.
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static void pickImage(Activity activity) {
        try {
            activity.startActivityForResult(pickIntent(), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            CommonUtil.showToast("没有可用的图片选择程序");
        }
    }

    public static void pickImage(Context context, Fragment fragment) {
        try {
            // The result goes to the fragment's onActivityResult.
            fragment.startActivityForResult(pickIntent(), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            CommonUtil.showToast("没有可用的图片选择程序");
        }
    }
}
