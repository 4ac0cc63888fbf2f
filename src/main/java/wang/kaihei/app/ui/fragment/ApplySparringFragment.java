/*
 * Collects an application form (a type, a name, a sex, a number, a reason and a cropped ID photo),
 * checks it, uploads the photo and then posts the form. Clicks reach widgetClick, which opens
 * choice dialogs, the sample image, the agreement page, the image picker or the submit chain. The
 * picker result feeds the system crop screen. The crop result is decoded and saved to a temp file
 * whose path is kept in localFilePath. Submitting runs isValidate, then getQiniuUpToken,
 * uploadPictureToQiniu and doSubmit in order, each step starting the next from its success
 * callback. isProgressing blocks a second submit while that chain runs.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.utils.UIUtils;

/**
 @description: 申请成为陪玩
 */
public class ApplySparringFragment extends TitleBarFragment {

    public static final String TAG = ApplySparringFragment.class.getSimpleName();
    //从图片集选择图片
    private static final int REQ_IMAGE_SELECT = 1001;
    //调用系统的图片裁剪程序裁剪图片
    private static final int REQ_IMAGE_CUT = 1002;

    /**
     * Views marked click = true have their taps passed to widgetClick; the others are only looked
     * up by id so their values can be read or set.
     */
    @BindView(id = R.id.layout_sparring_type, click = true)
    private RelativeLayout layoutSparringType;
    @BindView(id = R.id.text_sparrying_type)
    private TextView textSparringType;
    @BindView(id = R.id.edit_name)
    private EditText editName;
    @BindView(id = R.id.layout_sex, click = true)
    private RelativeLayout layoutSex;
    @BindView(id = R.id.text_sex)
    private TextView textSex;
    @BindView(id = R.id.edit_qq_number)
    private EditText editQQNumber;
    @BindView(id = R.id.edit_reason)
    private EditText editReason;
    @BindView(click = true, id = R.id.image_sample)
    private ImageView imageSample;
    @BindView(click = true, id = R.id.image_choose_photo)
    private ImageView imageChoosePhoto;
    @BindView(id = R.id.check_privacy)
    private CheckBox checkPrivacy;
    @BindView(click = true, id = R.id.text_submit)
    private TextView textSubmit;
    @BindView(click = true, id = R.id.text_agreement)
    private TextView textAgreement;

    /**
     * Set true when the upload chain starts and reset on any failed step. It is not reset after a
     * successful submit because the page then closes.
     */
    private boolean isProgressing = false;
    /**
     * Filled by isValidate from the trimmed inputs and read later by doSubmit, so they hold the
     * values as they were when submit was pressed.
     */
    private String name;
    private String qqNumber;
    private String applyReason;
    private KJBitmap.Builder imageLoader = ImageApi.builder();
    private KJBitmap kjb = new KJBitmap();
    /**
     * Target file of the crop screen. It must outlive a recreation of the fragment while that
     * screen is open, so it is saved in onSaveInstanceState and restored in onCreate.
     */
    private Uri mUriTempFile = null;
    /**
     * -1 means nothing chosen yet. It is also passed as the checked item to setSingleChoiceItems,
     * where -1 shows the list with no item selected.
     */
    private int mType = -1;
    private int mSex = -1;
    /**
     * Path of the saved cropped photo. It stays null until a crop decodes, and isValidate refuses
     * to submit while it is null.
     */
    private String localFilePath;
    /**
     * Set only by a successful upload; doSubmit checks it before posting.
     */
    private String mUploadPicUrl = null;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates against the host activity with no parent, so the layout's root layout params
        // are not applied from a container.
        return View.inflate(outsideAty, R.layout.frag_apply_sparring, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "陪玩申请";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop target so a crop result can still be read after the fragment was
        // recreated.
        if (savedInstanceState != null) {
            mUriTempFile = savedInstanceState.getParcelable("mUriTempFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mUriTempFile", mUriTempFile);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.layout_sparring_type:
                // Hides the keyboard first so it does not stay over the choice dialog.
                UIUtils.hideSoftKeyboard(editName, getActivity());
                AlertDialog.Builder sparTypeBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("请选择陪玩类型：")
                .setSingleChoiceItems(new String[]{"美女陪玩", "大神陪玩"}, mType,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the list index (0 or 1). doSubmit later sends it plus
                                // one, so these two entries go out as 1 and 2.
                                mType = which;
                                switch (which) {
                                    case 0:
                                        textSparringType.setText("美女陪玩");
                                        break;
                                    case 1:
                                        textSparringType.setText("大神陪玩");
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                sparTypeBuilder.show();
                break;

            case R.id.layout_sex:
                UIUtils.hideSoftKeyboard(editName, getActivity());
                AlertDialog.Builder sexBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("请选择性别：")
                        .setSingleChoiceItems(new String[]{"女", "男"}, mSex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Index 0 is the first entry and 1 the second. This index
                                        // is sent to the server unchanged, unlike mType.
                                        mSex = which;
                                        switch (mSex) {
                                            case 0:
                                                textSex.setText("女");
                                                break;
                                            case 1:
                                                textSex.setText("男");
                                                break;
                                            default:
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                sexBuilder.show();
                break;

            case R.id.image_sample:
                showBigSample();
                break;

            case R.id.image_choose_photo:
                doSelectPicture();
                break;

            case R.id.text_agreement:
                // Opens a page bundled in the app's assets through the in-app web view, not a
                // remote page.
                UIHelper.showWebView(outsideAty, "file:///android_asset/html/peiwan_agreement.html", null);
                break;

            case R.id.text_submit:
                // Submit begins with the photo upload; the form itself is posted only after the
                // upload succeeds.
                doUploadImage();
                break;
        }
    }

    private void showBigSample() {
        // Shows a fixed sample image from resources in a dialog with no title. A tap on the image
        // or outside it closes the dialog.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_photo_view, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image_photo);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        imageView.setImageResource(R.drawable.image_idcard_sample);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 从图片集选择图片
     */
    private void doSelectPicture() {
        // Opens the picker for a single image with the camera option shown. Its result arrives in
        // onActivityResult under REQ_IMAGE_SELECT.
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQ_IMAGE_SELECT);
    }

    /**
     * 裁剪原始图片
     */
    private void doCutPicture(Uri uri) {

        // Asks the system crop screen to crop the image at the given uri to a 10:13 frame. Instead
        // of returning data, it writes the result to mUriTempFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // XY是剪裁框的宽高比
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 13);

        // Makes sure the folder named after the package exists under external storage, so the crop
        // screen has a place to write its output file.
        new File(Environment.getExternalStorageDirectory(), getActivity().getPackageName()).mkdirs();
        // Kept in the field and not in a local, because the crop result is read back from this uri
        // in onActivityResult.
        mUriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + getActivity().getPackageName() + "/" + getPhotoFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQ_IMAGE_CUT);
    }

    /**
     * 使用当前系统时间作为裁剪图片的文件名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names look like IMG_ followed by the date and time to
        // the second plus .jpg. Two crops started in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result starts the crop, and the crop result is turned into the saved file; any
        // other request code is ignored here.
        if (requestCode == REQ_IMAGE_SELECT) {
            //从图片集中选择一张图片
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                // Acts only when exactly one path came back, which matches max_select_count of 1.
                // An empty or null list leaves the screen unchanged.
                if (path != null && path.size() == 1) {
                    doCutPicture(Uri.fromFile(new File(path.get(0))));
                }
            }

        } else if (requestCode == REQ_IMAGE_CUT) {
            //裁剪结果图片
            if (resultCode == Activity.RESULT_OK && null != data) {
                // The cropped image is read from mUriTempFile rather than from the returned
                // intent, though the intent must still be non-null.
                Bitmap bitmap = null;
                try {
                    // openInputStream throws FileNotFoundException if the crop file is missing;
                    // the catch below then leaves the preview and localFilePath unchanged.
                    InputStream in = getActivity().getContentResolver().openInputStream(mUriTempFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // If decoding failed the bitmap is null and the preview is cleared, while
                    // localFilePath keeps any earlier path.
                    imageChoosePhoto.setImageBitmap(bitmap);

                    if (bitmap != null) {
                        // Re-encodes the bitmap into a new temp file; this path, not the crop
                        // file, is what gets uploaded.
                        localFilePath = saveBitmap(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片保存
     */
    private String saveBitmap(Bitmap bmp) {
        String picPath = null;
        FileOutputStream fos = null;
        try {
            // createTempFile adds a unique part between the prefix and suffix, so each save makes
            // a new file in the default temp directory.
            File file = File.createTempFile(
                    AppConfig.getLoginId() + "_head_icon_", ".jpg");
            picPath = file.getAbsolutePath();
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            // On any failure the method returns null, so localFilePath stays null and validation
            // will ask for the photo again.
            picPath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }
        }
        return picPath;
    }

    /**
     * 获取七牛上传凭证
     */
    private void getQiniuUpToken(final String picturePath) {
        // Marks the chain as running before the network call so repeated submit taps are ignored
        // from here on.
        isProgressing = true;
        showLoadingView();
        Api.builder().getQiniuUpToken("admin-khw").send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, "get QiNiu token success: " + t);
                // Reads the uptoken field from the response and hands it straight to the upload,
                // keeping the loading view shown.
                String qiniuUpToken = Api.parseStr("uptoken", t);
                uploadPictureToQiniu(qiniuUpToken, picturePath);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Clears the busy flag so the user can submit again, then shows the parsed error
                // message or the raw text if it does not parse.
                isProgressing = false;
                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);

                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }

                hideLoadingView();
            }
        });
    }

    /**
     * 上传图片到七牛服务器
     */
    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(String picUrl) {
                // Keeps the returned url for doSubmit, which posts the form right away.
                mUploadPicUrl = picUrl;
                doSubmit();
            }

            @Override
            public void onUploadFailure(String errMsg) {
                // Upload failed: frees the busy flag and hides the loading view; the form is not
                // posted.
                isProgressing = false;
                Log.d(TAG, "upload picture failure : " + errMsg);
                ViewInject.toast(errMsg);
                hideLoadingView();
            }
        });
    }

    /**
     * 输入合法性验证
     */
    private boolean isValidate() {
        // Checks the fields in a fixed order: type, name, sex, number, reason, photo, then the
        // agreement box. Only the first missing item is reported, and the method returns true only
        // if all pass.
        boolean validate = false;
        if (mType == -1) {
            ViewInject.toast("请选择陪玩类型!");
        } else {
            // Text is trimmed, so input made only of spaces counts as empty.
            name = editName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ViewInject.toast("请输入姓名!");
            } else if (mSex == -1) {
                ViewInject.toast("请选择性别!");
            } else {
                qqNumber = editQQNumber.getText().toString().trim();
                if (TextUtils.isEmpty(qqNumber)) {
                    ViewInject.toast("请输入QQ号码!");
                } else {
                    applyReason = editReason.getText().toString().trim();
                    if (TextUtils.isEmpty(applyReason)) {
                        ViewInject.toast("请输入申请缘由!");
                    } else if (localFilePath == null) {
                        ViewInject.toast("请选择身份证照片!");
                    } else {
                        if (checkPrivacy.isChecked()) {
                            validate = true;
                        } else {
                            ViewInject.toast("请勾选同意开黑大师协议!");
                        }
                    }
                }
            }
        }
        return validate;
    }

    /**
     * 上传图片
     */
    private void doUploadImage() {
        // Ignores the tap while an earlier submit chain is still running.
        if (isProgressing) {
            return;
        }
        if (isValidate()){
            // Uploads the file chosen at validation time; the token request is the first network
            // step.
            getQiniuUpToken(localFilePath);
        }
    }

    /**
     * 提交申请
     */
    private void doSubmit() {
        // Guards against a success callback that gave no url.
        if (mUploadPicUrl == null) {
            ViewInject.toast("身份证照片上传失败，请重新选择上传!");
            return;
        } else {
            // Sends with cache expiry 0 so the post does not use a cached response. The type goes
            // out as mType + 1, so index 0 becomes 1 and index 1 becomes 2.
            Api.jsonBuilder()
                    .setCacheExpiry(0)
                    .applySparring(name, mSex, qqNumber, (mType + 1), "null", mUploadPicUrl, applyReason)
                    .send(new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            // Success shows a message and leaves the page, without clearing
                            // isProgressing.
                            super.onSuccess(t);
                            hideLoadingView();
                            ViewInject.toast("提交申请成功，请等待审核！");
                            onBackClick();//返回上个页面
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            // Lets the user retry. A retry starts again from the token request and
                            // uploads the photo again.
                            isProgressing = false;
                            hideLoadingView();

                            NetError error = Api.parseError(strMsg);
                            if (error != null) {
                                ViewInject.toast(error.getMessage());
                            } else {
                                ViewInject.toast(strMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only delegates to the parent, so back press handling is the same as in TitleBarFragment.
        return super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Also finishes the host activity, so leaving this page closes the whole screen and not
        // just the fragment.
        outsideAty.finish();
    }
}
