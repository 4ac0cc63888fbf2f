/*
 * Collects a report against another user: a report type chosen from a list, optional text and up
 * to four photos, which are then posted to the report API. Photos picked through the image
 * selector are kept as local paths alongside display items. On submit every path is uploaded
 * first, and the upload listener calls submitReport once the number of returned URLs matches the
 * number of paths. Each change to the type, text or photos recomputes the submit button's colour,
 * while onClick repeats the checks and shows a dialog instead of submitting when they fail.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.UploadImageUtil;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringReportDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.AddImageItemAdapter;
import wang.kaihei.app.ui.peiwan.adapter.ReportTypeAdapter;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.NestingListView;

public class SparringReportActivity extends BaseActivity {

    @Bind(R.id.gv_report_photo)
    GridView gvPhoto;
    @Bind(R.id.lv_report_type)
    NestingListView lvReportType;
    @Bind(R.id.et_report_content)
    EditText etReportContent;
    @Bind(R.id.btn_submit_report)
    Button btnSubmit;


    /**
     * Request code matched in onActivityResult, and the photo cap that showSelectPics uses to size
     * each selector request.
     */
    private final static int REQUEST_IMAGE = 100;
    private final static int MAX_IMAGE_SIZE = 4;

    private SparringReportDataModel selectBean;
    private String mUserId;
    private ReportTypeAdapter adapter;

    /**
     * mListPhoto feeds the grid, and mPhotoPaths holds the same photos' local paths at the same
     * indexes; mPhotoUrls is refilled with upload results on each submit.
     */
    private ArrayList<Photo> mListPhoto ;
    private ArrayList<String> mPhotoUrls ;
    private ArrayList<String> mPhotoPaths ;
    /**
     * Count of attached photos, raised for each added photo and lowered for each deletion;
     * showSelectPics subtracts it from MAX_IMAGE_SIZE.
     */
    private int existPicNum;
    private AddImageItemAdapter imageItemAdapter;
    private UploadImageUtil uploadImageUtil;

    public SparringReportActivity() {
        mListPhoto = new ArrayList<>();
        mPhotoUrls = new ArrayList<>();
        mPhotoPaths = new ArrayList<>();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_report);
    }

    /**
     * Status 0 paints the button in colour c95 and status 1 in colour cor7; any other value leaves
     * the background unchanged. Only the look changes: the button stays clickable, and onClick
     * repeats the checks.
     */
    private void setButtonStatus(int status) {
        if (status == 0) {
            int strokeWidth = 5;
            // A corner radius larger than the button's height rounds both ends fully.
            int roundRadius = DensityUtil.dip2px(this, 360.0f);
            int strokeColor = getResources().getColor(R.color.c95);
            int fillColor = getResources().getColor(R.color.c95);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            btnSubmit.setBackgroundDrawable(gd);
        } else if (status == 1) {
            int strokeWidth = 5;
            int roundRadius = DensityUtil.dip2px(this, 360.0f);
            int strokeColor = getResources().getColor(R.color.cor7);
            int fillColor = getResources().getColor(R.color.cor7);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            btnSubmit.setBackgroundDrawable(gd);
        }
    }

    @Override
    public void initWidget() {
        setButtonStatus(0);

        adapter = new ReportTypeAdapter(this, R.layout.common_check_list_item);
        lvReportType.setAdapter(adapter);
        lvReportType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "举报类型" header added in initData, so it can never be chosen as
                // a type.
                if (position > 0) {
                    adapter.setStateChecked(position);
                        // A type is now chosen, so the button turns active once text or a photo
                        // also exists.
                        if (StringUtils.isEmpty(etReportContent.getText().toString()) && mPhotoPaths.size() <= 0) {
                            setButtonStatus(0);
                        } else {
                            setButtonStatus(1);
                        }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        imageItemAdapter = new AddImageItemAdapter(this, mListPhoto);
        imageItemAdapter.setMaxCount(4);
        imageItemAdapter.setDefaultImage(R.drawable.add_picture);
        gvPhoto.setAdapter(imageItemAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the photo count open a preview of that photo; any later position
                // opens the picker.
                int size= mPhotoPaths.size();
                String[] paths = mPhotoPaths.toArray(new String[size]);
                if(position < size){
                    ImagePreviewActivity.showImagePreview(SparringReportActivity.this,  position , paths);
                }else {
                    showSelectPics();
                }
            }
        });
        gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only photo cells can be deleted; a long press on any other cell is still
                // consumed by returning true.
                if (position < mPhotoPaths.size()) {
                    AlertDialogManager.getInstance().showAlertDialog(SparringReportActivity.this, null,
                            "确定删除图片？", new AlertDialogManager.OnAlertDialogListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickConfirm() {
                            doDeletePhoto(position);
                        }
                    }, false, true);
                }
                return true;
            }
        });

        uploadImageUtil = new UploadImageUtil(this);
        uploadImageUtil.setUploadImageListener(new UploadImageUtil.UploadImageListener() {
            @Override
            public void onUploadSuccess(String path) {
                // Each uploaded URL is appended in completion order; submitReport runs as soon as
                // the URL count equals the local path count.
                mPhotoUrls.add(path);
                if (mPhotoUrls.size() == mPhotoPaths.size()) {
                    submitReport();
                }
            }

            @Override
            public void onUploadFailure(String errorMsg) {
                // Shows the error and hides the loading view; URLs collected so far stay until the
                // next submit clears them.
                CommonUtil.showToast(errorMsg);
                hideLoadingView();
            }
        });

        etReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text present, the button needs only a chosen type; with empty text it also
                // needs at least one photo.
                if (!StringUtils.isEmpty(etReportContent.getText().toString())) {
                    if (adapter.getStateChecked() != null && !StringUtils.isEmpty(adapter.getStateChecked().value)) {
                        setButtonStatus(1);
                    } else {
                        setButtonStatus(0);
                    }
                } else {
                    setButtonStatus(mPhotoPaths.size() > 0 && adapter.getStateChecked() != null && !StringUtils.isEmpty(adapter.getStateChecked().value) ? 1 : 0);
                }
            }
        });
    }

    @OnClick(R.id.btn_submit_report)
    public void onClick() {
        // Example: a type is chosen, there is no text and there are two photos, so the loading
        // view shows, both paths are uploaded and the report is sent from the upload listener.
        // With text and no photos, the report is sent at once.
        if (adapter.getStateChecked() != null && !StringUtils.isEmpty(adapter.getStateChecked().value)) {
            if (StringUtils.isEmpty(etReportContent.getText().toString()) && mPhotoPaths.size() <= 0) {
                AlertDialogManager.getInstance().showAlertDialog(this, "提示",
                        "请输入文字或上传图片后再提交", null, "知道了", null, true);
            } else {
                showLoadingView();
                // Cleared first so that URLs from an earlier attempt do not count toward the size
                // match in onUploadSuccess.
                mPhotoUrls.clear();
                if (!mPhotoPaths.isEmpty()) {
                    uploadImageUtil.startUpload(mPhotoPaths);
                } else {
                    submitReport();
                }
            }
        } else {
            AlertDialogManager.getInstance().showAlertDialog(this, "提示",
                    "请选择举报类型", null, "知道了", null, true);
        }
    }

    @Override
    public void initData() {
        mUserId = getIntent().getStringExtra("userId");
        List<SparringReportDataModel> lstReport = new ArrayList<>();
        // A header row with id -1 takes position 0, which the list click handler ignores; if the
        // application has no report list, only this header is shown.
        SparringReportDataModel head = new SparringReportDataModel(-1, "举报类型");
        lstReport.add(head);
        if (KaiheiApplication.getInstance().getSparringReportList() != null)
            lstReport.addAll(KaiheiApplication.getInstance().getSparringReportList());
        adapter.addAll(lstReport);
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds the display item only; the caller appends the matching path to mPhotoPaths separately.
     */
    private synchronized void addPhotoOnUI(Photo mPhoto) {
        mListPhoto.add(mPhoto);
        existPicNum++;
        imageItemAdapter.update(mListPhoto);
    }



    /**
     * Removes the same index from both lists to keep them aligned. Deleting can only switch the
     * button off, when no photo and no text remain; it never switches it on.
     */
    private void doDeletePhoto(int photoIndex) {
        mListPhoto.remove(photoIndex);
        mPhotoPaths.remove(photoIndex);
        existPicNum--;
        imageItemAdapter.notifyDataSetChanged();
        if (mPhotoPaths.isEmpty() && StringUtils.isEmpty(etReportContent.getText().toString())) {
            setButtonStatus(0);
        }
    }


    private void showSelectPics() {
        if (!PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) {
            return;
        }
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);

        // Example: with one photo attached, the selector allows three more, so the total stays
        // within four.
        int remainImageCount = MAX_IMAGE_SIZE - existPicNum;
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, remainImageCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    for (String str : path) {
                        Photo mPhoto = new Photo();
                        mPhoto.setUrl(str);
                        addPhotoOnUI(mPhoto);
                    }
                    // Paths are appended in the same order as the Photo items added above, so
                    // their indexes stay aligned with mListPhoto.
                    mPhotoPaths.addAll(path);
                    // With a chosen type the button turns active when text or any photo exists;
                    // without a type it stays off.
                    if (adapter.getStateChecked() != null && !StringUtils.isEmpty(adapter.getStateChecked().value)) {
                        if (StringUtils.isEmpty(etReportContent.getText().toString())) {
                            if (mPhotoPaths.size() > 0) {
                                setButtonStatus(1);
                            } else {
                                setButtonStatus(0);
                            }
                        } else {
                            setButtonStatus(1);
                        }
                    } else {
                        setButtonStatus(0);
                    }
                    break;
            }
        }
    }

    private void submitReport() {
        HashMap<String, String> parmas = new HashMap<>();
        // The type is sent by its id, not its label, and photo URLs are sent as pictures[0],
        // pictures[1] and so on, in upload completion order.
        parmas.put("reportType", "" + adapter.getStateChecked().id);
        parmas.put("content", etReportContent.getText().toString());
        parmas.put("reportedUserId", mUserId);
        for (int i = 0; i < mPhotoUrls.size(); i++) {
            parmas.put(String.format("pictures[%d]", i), mPhotoUrls.get(i));
        }
        // On success a toast is shown and the screen finishes; on failure the error is handled and
        // the screen stays open for another attempt.
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/report/create")
                .params(parmas)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<Feed<String>>() {
                    @Override
                    public void onSuccess(Feed<String> stringFeed) throws Exception {
                        CommonUtil.showToast("举报成功");
                        SparringReportActivity.this.finish();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onCompleted() {
                        // Hides the loading view shown in onClick.
                        hideLoadingView();
                    }
                });
    }

}
