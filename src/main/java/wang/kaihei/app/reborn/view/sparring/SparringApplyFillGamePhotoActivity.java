/*
 * Lets a user supply one screenshot for each sample item of a game, either while applying as a
 * sparring partner or when editing images from settings. initIntentValue reads extras and saved
 * preferences, initWidget sets up the title bar and buttons for the mode, and initData requests
 * the sample list whose response drives fillData to build one row per sample. Tapping a row
 * records its index and identifier; the pick result then flows through processSelectedImage, the
 * token request and the upload into saveUploadUrl, which stores the URL in selectPhotoUrlMap and
 * updates the next-step button. The map then goes to SparringApplyIntroActivity or to the save
 * request.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringSampleGameInfo;
import wang.kaihei.app.reborn.business.bean.sparring.model.GameImageModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SerializableHashMap;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.acceptsetting.bean.ServiceResultModel;
import wang.kaihei.app.utils.FileUtils;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.DeviceUtil;

/**
 * 申请陪练-补充游戏截图
 */
public class SparringApplyFillGamePhotoActivity extends BaseActivity {

    /**
     * Intent extra keys. IS_FROM_SETTING together with a non-null GAME_INFO model selects the
     * settings mode in initWidget, and MENTOR_TYPE is only read in that mode.
     */
    public static final String ARGUMENT_IS_FROM_SETTING = "ARGUMENT_IS_FROM_SETTING";
    public static final String ARGUMENT_GAME_ID = "ARGUMENT_GAME_ID";
    public static final String ARGUMENT_GAME_NAME = "ARGUMENT_GAME_NAME";
    public static final String ARGUMENT_GAME_INFO = "ARGUMENT_GAME_INFO";
    public static final String ARGUMENT_MENTOR_TYPE = "ARGUMENT_MENTOR_TYPE";
    public static final String ARGUMENT_APPLY_TYPE = "argumentApplyType";

    @Bind(R.id.layout_settting_title_bar)
    RelativeLayout layoutSettingTitleBar;
    @Bind(R.id.text_setting_left)
    TextView textSettingLeft;
    @Bind(R.id.text_setting_title)
    TextView textSettingTitle;
    @Bind(R.id.text_setting_right)
    TextView textSettingRight;
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.layout_game_photo_contanier)
    LinearLayout layoutGameContainer;
    @Bind(R.id.text_next_step)
    TextView textNextStep;

    private boolean isFromSetting = false;
    private String gameId;
    private String gameName;
    /**
     * Images already saved for the game in settings mode; fillData matches them to sample rows by
     * identifier.
     */
    private ServiceResultModel serviceResultModel = null;
    private String savedPicUrls = null;
    /**
     * The comma-joined URLs from preferences split into one entry per sample, indexed by sample
     * position.
     */
    private String[] savedGamePhoto = null;

    /**
     * Overwritten by each successful upload and read right after by saveUploadUrl.
     */
    private String mUploadPicUrl = null;                            //上传成功后返回的url
    private String mLocalFilePath = null;


    /**
     * Both start from preferences and are sent as the parameters of the sample-list request;
     * settings mode replaces them with the intent's mentor type and game id.
     */
    private String applyMentorType;           //报名的陪练类型
    private String applyGameId;               //报名陪练的游戏id

    //游戏样例信息
    private List<ApplySparringSampleGameInfo> sparringSampleGameInfos = new ArrayList<>();
    /**
     * One picked-image view per sample row, in row order, so currentSelectIndex can find the view
     * to refresh after a pick.
     */
    private List<ImageView> selectPhotoImageList = new ArrayList<>();
    //选中照片的imgUrl map
    private LinkedHashMap<String, String> selectPhotoUrlMap = new LinkedHashMap<>();

    /**
     * Both are set together when a row is tapped and stay fixed until the next tap, which the
     * upload flag blocks, so the uploaded URL lands under the right sample.
     */
    private String currentIdentifier = null;                        //当前选中的图片标识符
    private int currentSelectIndex = 0;                             //选中图片的位置

    /**
     * Wraps selectPhotoUrlMap so it can travel as a Serializable intent extra in onSubmit.
     */
    private SerializableHashMap serializableHashMap = new SerializableHashMap();

    /**
     * Set when the token request starts and cleared on any upload failure or after saveUploadUrl
     * stores a URL; while true, row taps are ignored.
     */
    private boolean isPhotoUploading = false;                       //是否有图片正在上传


    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_fill_game_photo);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // Defaults to false, which gives the apply flow.
        isFromSetting = getIntent().getBooleanExtra(ARGUMENT_IS_FROM_SETTING, false);
        gameId = getIntent().getStringExtra(ARGUMENT_GAME_ID);
        gameName = getIntent().getStringExtra(ARGUMENT_GAME_NAME);
        serviceResultModel = (ServiceResultModel) getIntent().getSerializableExtra(ARGUMENT_GAME_INFO);
        // Defaults for the sample request; initWidget may replace both in settings mode.
        applyMentorType = PreferenceHelper.readString("SPARRING_APPLY_MENTOR_TYPE_ID");
        applyGameId = PreferenceHelper.readString("SPARRING_APPLY_GAME_ID");
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Settings mode needs both the flag and the model; with only the flag, the screen falls
        // back to the apply layout.
        if (isFromSetting && serviceResultModel != null) {
            applyMentorType = getIntent().getStringExtra(ARGUMENT_MENTOR_TYPE);
            applyGameId = gameId;
            commonTitleBar.setVisibility(View.GONE);
            layoutSettingTitleBar.setVisibility(View.VISIBLE);
            textSettingTitle.setText(gameName + "认证图片");
            // In settings mode the next-step button is hidden, and saving goes through the right
            // text of the settings title bar.
            textNextStep.setVisibility(View.GONE);

            textSettingLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            textSettingRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSave();
                }
            });

        } else {
            commonTitleBar.setVisibility(View.VISIBLE);
            layoutSettingTitleBar.setVisibility(View.GONE);
            textNextStep.setVisibility(View.VISIBLE);

        }

        // Attached in both modes, but clicks only take effect once setNextEnable has made the
        // button clickable.
        textNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                UIHelper.showWebView(SparringApplyFillGamePhotoActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }
        });
        commonTitleBar.setRightTextVisible(View.VISIBLE);
        commonTitleBar.setRightTextStr("帮助");

        // The button starts disabled until fillData or saveUploadUrl finds a photo for every
        // sample.
        textNextStep.setClickable(false);


    }

    @Override
    public void initData() {
        super.initData();


        // Holds the comma-joined URLs that saveUploadUrl writes, e.g. "u1,u2" splits into ["u1",
        // "u2"] for samples 0 and 1.
        savedPicUrls = PreferenceHelper.readString("SPARRING_APPLY_GAME_PHOTOS");
        if (!TextUtils.isEmpty(savedPicUrls)) {
            savedGamePhoto = savedPicUrls.split(",");
        }


        //获取游戏样例信息
        getGameSampleListInfo();

    }


    /**
     * 获取游戏样例信息
     */
    private void getGameSampleListInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("gameId", applyGameId);
        params.put("type", applyMentorType);

        CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/game/standard", params,
                new TypeReference<Feed<String>>() {
                }.getType(),
                new Response.Listener<Feed<String>>() {
                    @Override
                    public void onResponse(Feed<String> response) {
                        if (response != null) {
                            // The data field is a JSON string whose list member is parsed into the
                            // sample infos. A failure only shows the server message, and the
                            // loading view is hidden for every non-null response.
                            if (response.success() && !TextUtils.isEmpty(response.data)) {
                                String listData = JsonUtil.getJsonValue(response.data, "list");
                                sparringSampleGameInfos = JsonUtil.parseArray(ApplySparringSampleGameInfo.class, listData);
                                fillData();
                            } else {
                                CommonUtil.showToast(response.message);
                            }
                        }
                        hideLoadingView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                UIHelper.onErrorResponse(error);
            }
        }) {
            // Runs when the request starts, so the loading view covers the whole sample fetch.
            @Override
            public void onStart() {
                showLoadingView();
            }
        };

        CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

    }


    /**
     * 填充数据
     */
    private void fillData() {
        if (sparringSampleGameInfos != null) {
            // Old rows are removed so a second response does not stack duplicate rows.
            layoutGameContainer.removeAllViews();

            if (sparringSampleGameInfos != null && !sparringSampleGameInfos.isEmpty()) {
                layoutGameContainer.setVisibility(View.VISIBLE);

                //设置imageWidth
                int screenWidth = DeviceUtil.getScreenSize(getResources())[0];
                // Two square images sit side by side; e.g. with a 1080 px screen and the dimension
                // resolving to 135 px, each side is (1080 − 135) / 2 = 472 px.
                final int setImageWidth = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.margin_reborn_45)) / 2;

                for (int i = 0; i < sparringSampleGameInfos.size(); i++) {
                    // Final copies of the index and identifier are captured by the row's click
                    // listener and written to the shared selection fields on tap.
                    final int currentIndex = i;
                    final ApplySparringSampleGameInfo gameInfo = sparringSampleGameInfos.get(i);
                    final String currentIndent = gameInfo.identifier;

                    View gameItemView = getLayoutInflater().inflate(R.layout.sparring_apply_sample_game_item, layoutGameContainer, false);
                    TextView textName = (TextView) gameItemView.findViewById(R.id.text_title);
                    textName.setText(gameInfo.title);
                    ImageView imageSample = (ImageView) gameItemView.findViewById(R.id.image_sample);
                    //设置sample图片大小
                    LinearLayout.LayoutParams sampleLayoutParams = (LinearLayout.LayoutParams) imageSample.getLayoutParams();
                    sampleLayoutParams.width = setImageWidth;
                    sampleLayoutParams.height = setImageWidth;
                    imageSample.setLayoutParams(sampleLayoutParams);


                    final ImageView imageSelectPhoto = (ImageView) gameItemView.findViewById(R.id.image_select_photo);
                    //设置selectPhoto图片大小
                    LinearLayout.LayoutParams selectLayoutParams = (LinearLayout.LayoutParams) imageSelectPhoto.getLayoutParams();
                    selectLayoutParams.width = setImageWidth;
                    selectLayoutParams.height = setImageWidth;
                    imageSelectPhoto.setLayoutParams(selectLayoutParams);
                    selectPhotoImageList.add(imageSelectPhoto);         //为了获取选择图片的imageView，便于更换图片

                    imageSelectPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While an upload runs, the tap is dropped so the pending URL is not
                            // stored under a different sample.
                            if (!isPhotoUploading) {
                                currentSelectIndex = currentIndex;
                                currentIdentifier = currentIndent;
                                selectAndCropImage();
                            }

                        }
                    });

                    //加载样例照片
                    ImageLoader.getInstance().displayImage(gameInfo.demo, imageSample, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                    // Opens the full-screen viewer on the single demo image; only its origin URL
                    // reaches the viewer list, at position 0.
                    imageSample.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ImageItem> imageItemList = new ArrayList<ImageItem>();
                            String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(gameInfo.demo);

                            String middleImageUrl = gameInfo.demo;

                            String originImageUrl = gameInfo.demo;
                            ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
                            imageItemList.add(imageItem);

                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < imageItemList.size(); i++) {
                                strings.add(imageItemList.get(i).originImageUrl);
                            }

                            PictureConfig config = new PictureConfig.Builder()
                                    .setListData((ArrayList) strings)
                                    .setPosition(0)
                                    .setDownloadPath("pictureviewer")
                                    .needDownload(true)
                                    .setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)
                                    .build();

                            ImagePagerActivity.startActivity(mContext, config);
                        }
                    });

                    // Settings mode pre-fills the row from the saved image whose identifier equals
                    // this sample's identifier and records that URL in the map.
                    if (isFromSetting) {
                        //从设置页面进入
                        if (serviceResultModel != null && serviceResultModel.gameImgs != null) {
                            List<ServiceResultModel.gameImgItem> gameImgItemList = serviceResultModel.gameImgs;
                            for (int j = 0; j < gameImgItemList.size(); j++) {
                                if (!TextUtils.isEmpty(currentIndent) && currentIndent.equals(gameImgItemList.get(j).identifier)) {
                                    ImageLoader.getInstance().displayImage(gameImgItemList.get(j).url, imageSelectPhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                                    selectPhotoUrlMap.put(currentIndent, gameImgItemList.get(j).url);
                                }

                            }

                            // Compares counts only, not identifiers, and runs again for every row
                            // with the same result.
                            if (serviceResultModel.gameImgs.size() == sparringSampleGameInfos.size()) {
                                setNextEnable(true);
                            } else {
                                setNextEnable(false);
                            }

                        }

                    } else {
                        //从继续上次申请流程入口
                        if (savedGamePhoto != null && savedGamePhoto.length == sparringSampleGameInfos.size()) {
                            //保存的游戏照片长度与认证游戏列表长度一致

                            //填充图片
                            ImageLoader.getInstance().displayImage(savedGamePhoto[i], imageSelectPhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                            //设置imgUrl，为了上传后者重设照片时判断
                            selectPhotoUrlMap.put(currentIndent, savedGamePhoto[i]);

                            // Saved URLs are matched by position, not identifier, and only when
                            // the counts agree; e.g. three samples with saved "a,b" give length 2,
                            // so nothing is filled and the button stays disabled.
                            setNextEnable(true);
                        }
                    }

                    layoutGameContainer.addView(gameItemView);

                }

                // Hides the container if no row was added.
                if (layoutGameContainer.getChildCount() <= 0) {
                    layoutGameContainer.setVisibility(View.GONE);
                }
            } else {
                layoutGameContainer.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 图片添加操作
     */
    private void selectAndCropImage() {
        // Returns without picking if PermissionUtils reports the storage or camera permission
        // missing.
        if (!PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) {
            return;
        }
        // Creates a folder named after the package under external storage if it does not exist
        // yet.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/");
        if (dir == null || !dir.exists()) {
            dir.mkdir();
        }
        // The picked image comes back through onActivityResult with Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled picks are ignored, and only the pick request code is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // 处理选中图片
                    processSelectedImage(result.getData());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理选中的图片
     */
    private void processSelectedImage(Uri source) {
        try {
            if (source != null) {
                // 取小一点的图片
                BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                // Decodes at half width and height, a quarter of the pixels; e.g. 4000×3000
                // becomes 2000×1500. This bitmap is only the preview, while the upload reads the
                // full file.
                bfOptions.inSampleSize = 2;
                InputStream inputStream = getContentResolver().openInputStream(source);
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(inputStream, null, bfOptions);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                // A stream that does not decode to a bitmap is dropped with no upload and no
                // message.
                if (bmp == null) {
                    mLocalFilePath = null;
                } else {
                    File file = FileUtils.uri2File(this, source);
                    // The upload starts here, and the tapped row shows the new preview right away,
                    // before the upload finishes.
                    if (file != null) {
                        //获取七牛token
                        getQiniuUpToken(file.getAbsolutePath());

                        //更换图片
                        if (selectPhotoImageList != null && selectPhotoImageList.size() > 0) {
                            ImageView currentImageView = selectPhotoImageList.get(currentSelectIndex);
                            if (currentImageView != null) {
                                currentImageView.setImageBitmap(bmp);
                            }
                        }

                    } else {
                        // Thrown so the catch below shows the invalid-image message when the URI
                        // maps to no file.
                        throw new RuntimeException();
                    }
                }
            } else {
                CommonUtil.showToast("获取图片失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalFilePath = null;
            CommonUtil.showToast("无效的图片");
        }
    }


    /**
     * 获取七牛token
     */
    private void getQiniuUpToken(final String picturePaths) {

        Map<String, String> params = new HashMap<>();
        // The bucket name is sent as a request parameter to the token endpoint.
        params.put("bucketName", "admin-khw");
        final CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<Feed<QiniuTokenModel>>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken", params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(),
                new Response.Listener<Feed<QiniuTokenModel>>() {
                    @Override
                    public void onResponse(Feed<QiniuTokenModel> response) {
                        if (response != null) {
                            QiniuTokenModel model = response.data;
                            // A non-empty token starts the upload; otherwise the upload flag is
                            // cleared and a failure message shown.
                            if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
                                Log.i(TAG, "getQiniuUpToken(), uptoken received");
                                uploadPictureToQiniu(model.getUptoken(), picturePaths);
                            } else {
                                hideLoadingView();
                                isPhotoUploading = false;
                                CommonUtil.showToast(getString(R.string.pic_upload_failed));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        isPhotoUploading = false;
                        CommonUtil.showToast(getString(R.string.pic_upload_failed));
                    }
                }) {
            @Override
            public void onStart() {
                showLoadingView();
                // The upload flag is set when this request starts, not when the image is picked.
                isPhotoUploading = true;
            }
        };

        CommonDataLoader.getInstance(this).request(request);
    }





    /**
     * Uploads the file with the token. Success stores the URL and hands off to saveUploadUrl,
     * which clears the loading view and the upload flag; failure shows the message and clears them
     * here.
     */
    private void uploadPictureToQiniu(String qnUpToken, String picturePath) {
        QiniuApi.builder().uploadAdminPicture(picturePath, qnUpToken, new QiniuApi.UploadCallback() {

            @Override
            public void onUploadSuccess(String url) {
                mUploadPicUrl = url;
                Log.i(TAG, "uploadPictureToQiniu(), url: " + url);
                saveUploadUrl();
            }


            @Override
            public void onUploadFailure(String msg) {
                Log.d(TAG, "upload picture failure : " + msg);
                CommonUtil.showToast(msg);
                hideLoadingView();
                isPhotoUploading = false;
            }
        });
    }

    /**
     * 下一步
     */
    private void onSubmit() {
        // The map is keyed by sample identifier, and the button is only clickable once every
        // sample has a URL.
        Intent intent = new Intent(this, SparringApplyIntroActivity.class);
        serializableHashMap.setMap(selectPhotoUrlMap);
        intent.putExtra("gameImgs", serializableHashMap);
        startActivity(intent);

    }



    /**
     * 保存PictureUrl（上传图片成功）
     */
    private void saveUploadUrl() {
        // A null URL only shows a message.
        if (mUploadPicUrl == null) {
            CommonUtil.showToast("照片上传失败，请重新选择上传!");
        } else {
            // Re-picking a sample replaces its URL under the same identifier, so the map size
            // counts distinct samples.
            selectPhotoUrlMap.put(currentIdentifier, mUploadPicUrl);

            //判断是否已选中所有照片
            if (sparringSampleGameInfos != null && selectPhotoUrlMap.size() == sparringSampleGameInfos.size()) {
                //保存到perference
                StringBuilder stringBuilder = new StringBuilder();
                // Values are joined in sample order, e.g. samples a, b with {b:u2, a:u1} give "u1,u2,".
                for (ApplySparringSampleGameInfo sampleInfo : sparringSampleGameInfos) {
                    stringBuilder.append(selectPhotoUrlMap.get(sampleInfo.identifier)).append(",");
                }

                //去除末尾的逗号
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                // After the trailing comma is removed, e.g. "u1,u2" is stored and split again by
                // initData on the next entry.
                PreferenceHelper.write("SPARRING_APPLY_GAME_PHOTOS", stringBuilder.toString());

                //再次做一次数据判断
                boolean allSelected = true;
                // Size equality counts keys only, so this pass confirms that each sample's own
                // identifier maps to a non-empty URL before enabling.
                for (int i = 0; i < sparringSampleGameInfos.size(); i++) {
                    ApplySparringSampleGameInfo gameInfo = sparringSampleGameInfos.get(i);
                    String imageUrl = selectPhotoUrlMap.get(gameInfo.identifier);
                    if (TextUtils.isEmpty(imageUrl)) {
                        allSelected = false;
                        break;
                    }
                }
                setNextEnable(allSelected);
            } else {
                // Fewer stored URLs than samples keeps the button disabled.
                setNextEnable(false);
            }

            hideLoadingView();
            isPhotoUploading = false;

        }
    }

    /**
     * 设置下一步enable状态
     */
    private void setNextEnable(boolean enable) {
        // Clickability and background change together, so a disabled look always means clicks are
        // ignored.
        if (enable) {
            if (textNextStep != null) {
                textNextStep.setClickable(true);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn2);
            }
        } else {
            if (textNextStep != null) {
                textNextStep.setClickable(false);
                textNextStep.setBackgroundResource(R.drawable.bg_orange_btn_disable);
            }
        }
    }


    /**
     * Sends gameId and the identifier/url pairs, in the map's insertion order, as a JSON array
     * string. With an empty map, the gameImgs parameter is left out. Success shows a message and
     * closes the screen.
     */
    private void doSave() {
        if (selectPhotoUrlMap == null) {
            CommonUtil.showToast("请选择上传的游戏照片");
            return;
        } else {

            List<GameImageModel> gameImageModelList = new ArrayList<>();
            for (Map.Entry<String, String> entry : selectPhotoUrlMap.entrySet()) {
                GameImageModel gameImageModel = new GameImageModel(entry.getKey(), entry.getValue());
                gameImageModelList.add(gameImageModel);
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("gameId", gameId);

            if(gameImageModelList != null && gameImageModelList.size() >0) {
                JSONArray jsonArray = new JSONArray();
                GameImageModel[] gameImageModelArray = new GameImageModel[gameImageModelList.size()];
                for(int i = 0; i < gameImageModelList.size(); i++) {
                    gameImageModelArray[i] = gameImageModelList.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("identifier", gameImageModelList.get(i).identifier);
                    jo.put("url", gameImageModelList.get(i).url);
                    jsonArray.add(jo);
                }
                if(jsonArray != null) {
                    params.put("gameImgs", JSON.toJSONString(jsonArray));
                }

            }


            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/v11/mentor/updategameimg", params,
                    new TypeReference<Feed<String>>() {
                    }.getType(),
                    new Response.Listener<Feed<String>>() {
                        @Override
                        public void onResponse(Feed<String> response) {
                            if (response != null) {
                                // A non-success response only hides the loading view and shows no
                                // message.
                                if (response.success()) {
                                    CommonUtil.showToast("设置成功");
                                    finish();

                                }
                            }
                            hideLoadingView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UIHelper.onErrorResponse(error);
                    hideLoadingView();
                }
            }) {
                @Override
                public void onStart() {
                    showLoadingView();
                }
            };

            // Uses the application context, as the sample request does.
            CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);

        }
    }
}
