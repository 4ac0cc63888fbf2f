/*
 * Lets the user create a new group-chat event for a palace, or edit an existing one, by choosing a
 * time, entering text and attaching up to three pictures. The intent extras pick the mode: if an
 * existing event model is passed, its fields fill the form and saving sends an update. Picked
 * pictures are uploaded to Qiniu with a token fetched from the app server, and the returned URLs
 * are added to the image grid. The title bar's right button checks the form and submits it through
 * SparringExecutor, and the activity finishes with RESULT_OK when the save succeeds.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.CreateSparringGroupChatActiveImageAdapter;
import wang.kaihei.app.reborn.view.sparring.component.CreateSparringGroupChatActiveImageDataModel;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.widget.CommonTitleBar;

public class CreateSparringGroupChatActiveActivity extends BaseActivity {

    public static final String ARGUMENT_PALACE_ID = "argumentPalaceId";
    public static final String ARGUMENT_ACTIVE_DATA_MODEL = "argumentActiveDataModel";
    /**
     * The content editor is started with this code, and its result is accepted only when the
     * result code is 1, not RESULT_OK.
     */
    private final int REQUEST_CODE_EDIT_ACTIVE_CONTENT = 1;
    private final int REQUEST_CODE_SELECT_IMAGE = 2;
    /**
     * The grid holds at most this many pictures; the add icon disappears once the limit is
     * reached, and the selector is offered only the remaining slots.
     */
    private final int MAX_IMAGE_COUNT = 3;

    private String palaceId;
    /**
     * True only when an existing event model came in the intent; it decides whether initData fills
     * the form and whether the request is sent as an update or a create.
     */
    private Boolean isUpdate = false;
    /**
     * Server-formatted time sent in the request, kept apart from the display text in tvActiveTime;
     * checkEnter refuses to submit while it is empty.
     */
    private String selectedTime;
    private TextView tvActiveTime;
    private TextView tvActiveContent;
    private GridView gvActiveImages;
    private CreateSparringGroupChatActiveImageAdapter createSparringGroupChatActiveImageAdapter;
    /**
     * Backing list shared with the adapter: picture entries first, then at most one add-icon entry
     * at the end; processImageGrid keeps this shape.
     */
    private List<CreateSparringGroupChatActiveImageDataModel> activeImagesData = new ArrayList<>();
    private ActivityInfoDataModel activityInfoDataModel;
    /**
     * Counts finished uploads in the current batch so the loading view is hidden only after the
     * last one succeeds.
     */
    private int uploadingCountIndex = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.create_sparring_group_chat_active);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // A missing extra makes palaceId null, which is then sent as is in the request.
        palaceId = getIntent().getStringExtra(ARGUMENT_PALACE_ID);
        activityInfoDataModel = (ActivityInfoDataModel) getIntent().getSerializableExtra(ARGUMENT_ACTIVE_DATA_MODEL);
        if (activityInfoDataModel == null) {
            isUpdate = false;
        } else {
            isUpdate = true;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        tvActiveTime = (TextView) findViewById(R.id.tv_create_sparring_group_chat_active_time);
        tvActiveContent = (TextView) findViewById(R.id.tv_create_sparring_group_chat_active_content);
        // Tapping the time row opens the time picker; the chosen value goes to both the label and
        // selectedTime.
        findViewById(R.id.ll_create_sparring_group_chat_active_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectActiveTimeDialog();
            }
        });

        findViewById(R.id.ll_create_sparring_group_chat_active_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current content so the editor starts from the existing text; the
                // edited text comes back through onActivityResult.
                new CommonPageExchange().toEditTextInputActivity(
                        new KaiheiHost(CreateSparringGroupChatActiveActivity.this),
                        "活动内容",
                        tvActiveContent.getText().toString(),
                        "填写活动内容",
                        5,
                        300,
                        REQUEST_CODE_EDIT_ACTIVE_CONTENT
                );
            }
        });

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener(){
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // The right title button is the save action.
                checkEnter();
            }
        });

        initImageGrid();
        // With the list still empty, this call appends only the add icon; initData relies on that
        // entry being present, because processImageGrid inserts new pictures only into a non-empty
        // list.
        processImageGrid();
    }

    private void initImageGrid() {
        gvActiveImages = (GridView) findViewById(R.id.gv_create_sparring_group_chat_active_images);
        createSparringGroupChatActiveImageAdapter = new CreateSparringGroupChatActiveImageAdapter(
                this,
                activeImagesData,
                R.layout.sparring_group_chat_activity_lv_item_gv_item
        );
        gvActiveImages.setAdapter(createSparringGroupChatActiveImageAdapter);
        gvActiveImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The add icon asks for camera and storage permission first; PermissionGen then
                // calls cameraSucc or cameraFail, whose annotations use the same request code 102.
                if (createSparringGroupChatActiveImageAdapter.getItemViewType(position) == CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_ADD_ICON) {
                   PermissionGen.with(CreateSparringGroupChatActiveActivity.this)
                            .addRequestCode(102)
                            .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    // Only picture entries are passed to the preview; the add icon is always last,
                    // so a picture's grid position is also its index in this array.
                    List<String> imageUrls = new ArrayList<>();
                    for (CreateSparringGroupChatActiveImageDataModel imageDataModel : activeImagesData) {
                        if (imageDataModel.viewType.equals(CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE)) {
                            imageUrls.add(imageDataModel.path);
                        }
                    }
                    ImagePreviewActivity.showImagePreview(CreateSparringGroupChatActiveActivity.this, position, imageUrls.toArray(new String[imageUrls.size()]));
                }
            }
        });

        gvActiveImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (createSparringGroupChatActiveImageAdapter.getItemViewType(position) == CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE) {
                    AlertDialogManager.getInstance().showMenuDialog(
                            CreateSparringGroupChatActiveActivity.this,
                            new String[]{"删除图片"},
                            new AlertDialogManager.OnMenuListDialogListener() {
                                @Override
                                public void onItemClick(Integer p) {
                                    // position comes from the long click, so the entry removed is
                                    // the one pressed; processImageGrid then restores the add icon
                                    // if the grid drops below the limit.
                                    activeImagesData.remove(position);
                                    processImageGrid();
                                }
                            });
                }
                // Returning true consumes the long press so the normal click handler does not also
                // open the preview.
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method matching the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 102)
    private void cameraSucc() {
        showSelectPics();
    }

    @PermissionFail(requestCode = 102)
    private void cameraFail() {
        permissionFail(3);
    }

    private void showSelectPics() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // Limits the selection to the free slots, e.g. with one picture already in the grid the
        // selector allows 3 - 1 = 2.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_IMAGE_COUNT - getCurrnetGridImageCount());
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    public void initData() {
        super.initData();
        // In edit mode the stored picture URLs go into the grid ahead of the add icon, and the
        // stored time text is used both for display and as selectedTime.
        if (isUpdate) {
            List<CreateSparringGroupChatActiveImageDataModel> createSparringGroupChatActiveImageDataModels = new ArrayList<>();
            for (String imagePath : activityInfoDataModel.picturelist) {
                CreateSparringGroupChatActiveImageDataModel createSparringGroupChatActiveImageDataModel = new CreateSparringGroupChatActiveImageDataModel();
                createSparringGroupChatActiveImageDataModel.path = imagePath;
                createSparringGroupChatActiveImageDataModel.viewType = CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE;
                createSparringGroupChatActiveImageDataModels.add(createSparringGroupChatActiveImageDataModel);
            }
            processImageGrid(createSparringGroupChatActiveImageDataModels);
            tvActiveTime.setText(activityInfoDataModel.head);
            tvActiveContent.setText(activityInfoDataModel.body);
            selectedTime = activityInfoDataModel.head;
        }
    }

    private void showSelectActiveTimeDialog() {
        AlertDialogManager.getInstance().showTimeDialog(
                this,
                -1,
                new DialogCallback() {
                    @Override
                    public void onSelected(int requestCode, Object selectedValue) {
                        // The label shows the sparring display format, while selectedTime keeps
                        // the formatDate2 form that checkEnter sends to the server.
                        tvActiveTime.setText(DateUtil.getSparringFormatTime((Date) selectedValue));
                        selectedTime = DateUtil.formatDate2((Date) selectedValue);
                    }

                    @Override
                    public void onCancel(int requestCode) {

                    }
                },
                DateUtil.getValidateTime()
        );
    }

    /**
     * Wraps a single entry in a list for the list overload; a null entry changes nothing, and the
     * grid is not refreshed.
     */
    private void processImageGrid(CreateSparringGroupChatActiveImageDataModel createSparringGroupChatActiveImageDataModel) {
        if (createSparringGroupChatActiveImageDataModel != null) {
            List<CreateSparringGroupChatActiveImageDataModel> createSparringGroupChatActiveImageDataModels = new ArrayList<>();
            createSparringGroupChatActiveImageDataModels.add(createSparringGroupChatActiveImageDataModel);
            processImageGrid(createSparringGroupChatActiveImageDataModels);
        }
    }

    /**
     * Adds nothing and only rebalances the add icon and refreshes the adapter.
     */
    private void processImageGrid() {
        processImageGrid(new ArrayList<CreateSparringGroupChatActiveImageDataModel>());
    }

    /**
     * Inserts new entries at size - 1, which is just before the trailing add icon, then counts
     * pictures and add icons to decide whether the icon is removed or appended. Example: [img,
     * img, add] plus one upload gives [img, img, img, add]; there are now 3 pictures and one icon,
     * so the icon is removed. Deleting one picture from [img, img, img] leaves two pictures and no
     * icon, so an icon is appended.
     */
    private void processImageGrid(List<CreateSparringGroupChatActiveImageDataModel> createSparringGroupChatActiveImageDataModel) {
        // When the list is empty, the new entries are dropped rather than inserted.
        if (createSparringGroupChatActiveImageDataModel != null && !activeImagesData.isEmpty()) {
            for (CreateSparringGroupChatActiveImageDataModel newImageDataModel : createSparringGroupChatActiveImageDataModel) {
                activeImagesData.add(activeImagesData.size() - 1, newImageDataModel);
            }
        }

        int currentImageCount = getCurrnetGridImageCount();
        int currentAddCount = 0;

        for (CreateSparringGroupChatActiveImageDataModel imageDataModel : activeImagesData) {
            if (imageDataModel.viewType.equals(CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_ADD_ICON)) {
                currentAddCount ++;
            }
        }

        if (currentImageCount == MAX_IMAGE_COUNT && currentAddCount == 1) {
            activeImagesData.remove(activeImagesData.size() - 1);
        }

        if (currentImageCount < MAX_IMAGE_COUNT && currentAddCount == 0) {
            CreateSparringGroupChatActiveImageDataModel addImageDataModel = new CreateSparringGroupChatActiveImageDataModel();
            addImageDataModel.viewType = CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_ADD_ICON;
            activeImagesData.add(addImageDataModel);
        }
        // The adapter reads activeImagesData directly, so this refresh is what makes any change to
        // the list visible.
        createSparringGroupChatActiveImageAdapter.notifyDataSetChanged();
    }

    /**
     * Counts only picture entries and ignores the add icon; both the selector limit and the JSON
     * builder depend on this count.
     */
    private int getCurrnetGridImageCount() {
        int currentImageCount = 0;
        for (CreateSparringGroupChatActiveImageDataModel imageDataModel : activeImagesData) {
            if (imageDataModel.viewType.equals(CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE)) {
                currentImageCount ++;
            }
        }
        return currentImageCount;
    }

    /**
     * Builds a JSON array string by hand, e.g. paths a and b become ["a","b"]; deleteCharAt
     * removes the trailing comma after the last element.
     */
    private String formatGridImagePath() {
        // Returning null when there are no pictures also keeps deleteCharAt from removing the
        // opening bracket; checkEnter turns null into an empty string.
        if (getCurrnetGridImageCount() == 0) {
            return null;
        }

        StringBuilder activeImagesJson = new StringBuilder("[");
        for (CreateSparringGroupChatActiveImageDataModel imageDataModel : activeImagesData) {
            if (imageDataModel.viewType.equals(CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE)) {
                activeImagesJson.append("\"" + imageDataModel.path + "\",");
            }
        }
        activeImagesJson.deleteCharAt(activeImagesJson.length() - 1);
        activeImagesJson.append("]");
        return activeImagesJson.toString();
    }

    /**
     * Fetches an upload token for the user-khw bucket; a non-empty token starts the upload of
     * every selected path, while an empty one only hides the loading view shown in
     * onActivityResult.
     */
    private void getQiniuUpToken(final List<String> picturePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<QiniuTokenModel>(this) {
                    @Override
                    public void onSuccess(QiniuTokenModel response) {
                        String upToken = response.getUptoken();
                        if (!TextUtils.isEmpty(upToken)) {
                            uploadPictureToQiniu(upToken, picturePaths);
                        } else {
                            hideLoadingView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        hideLoadingView();
                        CommonUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Uploads each path with the same token; each success adds the returned URL to the grid in the
     * order the callbacks arrive, and the loading view stays up until every upload in the batch
     * has succeeded.
     */
    private void uploadPictureToQiniu(String qnUpToken, final List<String> picturePaths) {
        // Reset at the start of each batch so that counts from an earlier batch do not carry over.
        uploadingCountIndex = 0;
        for (String filePath : picturePaths) {
            QiniuApi.builder().uploadUserPicture(filePath, qnUpToken, new QiniuApi.UploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    Log.d(TAG, "upload picture success. returned url is: " + url);
                    CreateSparringGroupChatActiveImageDataModel createSparringGroupChatActiveImageDataModel = new CreateSparringGroupChatActiveImageDataModel();
                    createSparringGroupChatActiveImageDataModel.path = url;
                    createSparringGroupChatActiveImageDataModel.viewType = CreateSparringGroupChatActiveImageAdapter.VIEW_TYPE_IMAGE;
                    processImageGrid(createSparringGroupChatActiveImageDataModel);

                    uploadingCountIndex ++;
                    // Example: with two selected files, the loading view is hidden only when the
                    // second success brings the counter to 2.
                    if (uploadingCountIndex == picturePaths.size()) {
                        hideLoadingView();
                        uploadingCountIndex = 0;
                    }
                }

                @Override
                public void onUploadFailure(String msg) {
                    Log.d(TAG, "upload picture failure : " + msg);
                    // A failure hides the loading view at once; the counter for this batch then
                    // cannot reach the batch size.
                    hideLoadingView();
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Requires a selected time and non-empty content before submitting; pictures are optional.
     */
    private void checkEnter() {
        if (TextUtils.isEmpty(selectedTime)) {
            CommonUtil.showToast("请选择活动时间");
            return;
        }

        String activeContent = tvActiveContent.getText().toString();
        if (TextUtils.isEmpty(activeContent)) {
            CommonUtil.showToast("请填写活动内容");
            return;
        }

        String activeImages = formatGridImagePath();

        showLoadingView();

        UpdateSparringGroupChatActiveRequestBean updateSparringGroupChatActiveRequestBean = new UpdateSparringGroupChatActiveRequestBean();
        updateSparringGroupChatActiveRequestBean.palaceid = palaceId;
        updateSparringGroupChatActiveRequestBean.body = activeContent;
        // The server always receives a string field: the JSON array, or an empty string when there
        // are no pictures.
        updateSparringGroupChatActiveRequestBean.picturelist = TextUtils.isEmpty(activeImages) ? "" : activeImages;
        updateSparringGroupChatActiveRequestBean.time = selectedTime;

        // Action "1" updates the existing thread identified by threadid, and action "0" creates a
        // new event.
        if (isUpdate) {
            updateSparringGroupChatActiveRequestBean.threadid = activityInfoDataModel.threadid;
            updateSparringGroupChatActiveRequestBean.action = "1";
        } else {
            updateSparringGroupChatActiveRequestBean.action = "0";
        }

        new SparringExecutor().updateSparringGroupChatActive(updateSparringGroupChatActiveRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast("保存成功");
                // RESULT_OK tells the calling screen that the event was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The text editor reports success with result code 1 and returns the text in the "content"
        // extra.
        if (requestCode == REQUEST_CODE_EDIT_ACTIVE_CONTENT && resultCode == 1) {
            tvActiveContent.setText(data.getStringExtra("content"));
        }

        // Selected local paths are not added to the grid directly; they appear only after upload,
        // through getQiniuUpToken and uploadPictureToQiniu.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_IMAGE) {
            showLoadingView();
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            getQiniuUpToken(paths);
        }
    }
}
