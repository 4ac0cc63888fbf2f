/*
 * Builds a refund application screen for an order. initData reads the order and refund id from the
 * launching intent and fetches the refund page data. fillInfo turns that reply into reason rows,
 * existing pictures, a preset amount, the phone number and order detail rows. The user picks one
 * reason, enters a phone number, a whole-number amount and a description, and can attach pictures:
 * they appear as placeholders first and are filled in as each upload returns a URL. The title
 * bar's right action validates the inputs and posts them; on a successful reply an
 * ApplyRefundFinishEvent goes out on EventBus and the screen closes with RESULT_OK. Fields carry
 * the shared state: refundInfo, checked and selectReasonName for the reason, pictures for uploaded
 * URLs, and maxPrice for the amount limit.
 */
package wang.kaihei.app.ui.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;
import com.hyphenate.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.event.ApplyRefundFinishEvent;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.http.response.ResponseListener;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.utils.ParamsUtils;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.bean.ConfirmUsers;
import wang.kaihei.app.ui.order.bean.OrderDetailModel;
import wang.kaihei.app.ui.order.bean.RefundInfo;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * Description:申请退款
 */
public class ApplyRefundActivity extends BaseActivity {

    /**
     * Used in log lines and as the request tag of the upload token request.
     */
    private static final String TAG = "ApplyRefundActivity";
    /**
     * These fields are filled by the generated ViewBinder from the ids given here and set to null
     * on unbind.
     */
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.edit_refund_amount)
    EditText editRefundAmount;
    @Bind(R.id.layout_reason_container)
    LinearLayout layoutReasonContainer;
    @Bind(R.id.et_refund_desc)
    EditText etRefundDesc;
    @Bind(R.id.fl_album)
    FlowLayout flAlbum;
    @Bind(R.id.ll_add_image)
    LinearLayout llAddImage;
    @Bind(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @Bind(R.id.id_editor_detail_font_count)
    TextView id_editor_detail_font_count;
    @Bind(R.id.rl_phone)
    RelativeLayout rl_phone;
    @Bind(R.id.rl_price)
    RelativeLayout rl_price;


    /**
     * JSON array text of the chosen reason, rebuilt by doSelectReasonItem. It stays null until a
     * reason list has loaded, so a submit before then shows the reason prompt.
     */
    private String selectReasonName = null;
    private LayoutInflater layoutInflater;
    private OrderDetailModel orderDetailModel = null;
    private ConfirmUsers confirmUser = null;

    /**
     * Remote URLs of pictures on the server, either preloaded from refundInfo or returned by a
     * finished upload. They are sent as the pictures array on submit and checked against the limit
     * of three before the picker opens.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Limit on shown pictures. The add tile is hidden once the album holds more children than
     * this, that is, this many pictures plus the tile.
     */
    private int maxPicCount = 3;
    /**
     * Refund limit in whole units, set by fillInfo as orderPrice / 100. It stays 0 until the
     * refund page loads, so before then any positive entry exceeds it.
     */
    private int maxPrice = 0;
    /**
     * Refund id taken from the intent extra; it is sent with both the page request and the submit.
     */
    private String refundId = "";
    /**
     * Reason rows from refundInfo. Their indexes line up with checkTypeList, which
     * doSelectReasonItem relies on to map a clicked position to a reason id.
     */
    List<RefundInfo.Reason> reasonDataList = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_apply_refund);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling, so the caller gets RESULT_OK even
        // when the user leaves without submitting.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    public static final int REQUEST_IMAGE = 3000;

    @Override
    public void initWidget() {

        // The right title text acts as the submit button. The phone watcher and fillInfo switch
        // its colour between cor7 and c95 depending on whether a phone number is present.
        titleBar.setRightTextColor(getResources().getColor(R.color.cor7));
        titleBar.setRightTextStr("提交");
        titleBar.setRightTextVisible(View.VISIBLE);
        titleBar.setLeftTextVisible(View.VISIBLE, "取消", getResources().getColor(R.color.c39));
        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

                // Checks the required inputs in the order phone, amount, reason and shows a dialog
                // for the first one that is empty. Only when all three are filled does it call
                // submitRefund, which runs further checks.
                String phone = edt_phone.getText().toString();
                String editRefund = editRefundAmount.getText().toString();
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(editRefund) || StringUtils.isEmpty(selectReasonName)) {
                    if (StringUtils.isEmpty(phone)) {
                        AlertDialogManager.getInstance().showAlertDialog(ApplyRefundActivity.this, "提示", "手机号码输入异常，请重新输入", null, "知道了");
                        return;
                    }
                    if (StringUtils.isEmpty(editRefund)) {
                        AlertDialogManager.getInstance().showAlertDialog(ApplyRefundActivity.this, "提示", "退款金额输入异常，请重新输入", null, "知道了");
                        return;

                    } else if (StringUtils.isEmpty(selectReasonName)) {
                        AlertDialogManager.getInstance().showAlertDialog(ApplyRefundActivity.this, "提示", "退款原因选择异常，请重新选择", null, "知道了");
                    }
                } else {
                    submitRefund();
                }
                if (StringUtils.isEmpty(phone)) {
                }
            }

        });


        // Tapping a label row moves focus into its edit field, which gives a larger touch target.
        tv_refund_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRefundAmount.requestFocus();
            }
        });
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_phone.requestFocus();
            }
        });
        rl_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRefundAmount.requestFocus();
            }
        });

        layoutInflater = LayoutInflater.from(this);
        // The activity itself is the click listener here; its widgetClick handles the ll_add_image
        // id.
        llAddImage.setOnClickListener(this);
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: a non-empty phone sets the submit text colour to cor7,
                // while an empty one sets c95 and shows a toast.
                String phone = edt_phone.getText().toString();
                if (!StringUtils.isEmpty(phone)) {
                    titleBar.setRightTextColor(getResources().getColor(R.color.cor7));
                } else {
                    titleBar.setRightTextColor(getResources().getColor(R.color.c95));
                    CommonUtil.showToast("手机号码不能为空");
                }
            }
        });
        editRefundAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Parses the whole text as a long and only warns when it exceeds maxPrice. With
                // maxPrice 123, typing 150 shows the tip and 120 shows nothing. submitRefund
                // repeats this check before sending.
                String amountStr = editRefundAmount.getText().toString();
                if (!TextUtils.isEmpty(amountStr)) {
                    long amount = Long.valueOf(amountStr);
                    if (amount > maxPrice) {
                        titleBar.showTips("退款金额不能大于订单金额，请重新输入");
                    }
                }
            }
        });
        etRefundDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 100, so 42 characters gives
                // "42/100". At 100 or more a dialog appears instead and the counter is left as it
                // was.
                if (etRefundDesc.getText().length() >= 100) {
                    AlertDialogManager.getInstance().showAlertDialog(ApplyRefundActivity.this, "提示", "最多输入100个字", null, "知道了");
                } else {
                    id_editor_detail_font_count.setText("" + etRefundDesc.getText().length() + "/" + "100");

                }
            }
        });
    }

    //获知状态栏高度
    public int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the resource is absent, which leaves the result at 0 pixels.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns true only when the whole string matches, that is, one of the listed prefixes
     * followed by exactly eight digits. The pattern is compiled again on each call.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // 验证中国手机号：
        String regExp = "^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void initData() {
        // When the intent carries no extras nothing is fetched, so the page has no reason rows,
        // amount limit or order detail.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refundId = getIntent().getStringExtra("refundId");
            orderDetailModel = (OrderDetailModel) bundle.getSerializable("orderDetail");
            if (orderDetailModel != null) {
                // The first confirmed user supplies the mentorId sent with both the page request
                // and the submit.
                confirmUser = orderDetailModel.confirmUsers.get(0);
            }
            getRefund();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * One checkbox per reason, indexed like reasonDataList and rebuilt on each
     * initRefundReasonTypes call.
     */
    private CheckBox[] checkTypeList;

    private void initRefundReasonTypes() {
        // Clears earlier rows so a repeated load does not duplicate them.
        layoutReasonContainer.removeAllViews();
        reasonDataList = refundInfo.getReason();
        if (reasonDataList != null) {
            checkTypeList = new CheckBox[reasonDataList.size()];
            for (int i = 0; i < reasonDataList.size(); i++) {
                final int index = i;
                RefundInfo.Reason reasonListModel = reasonDataList.get(i);
                // Relies on layoutInflater, which is set in initWidget.
                View itemView = layoutInflater.inflate(R.layout.item_refund_reason, null);


                TextView textReasonName = (TextView) itemView.findViewById(R.id.tv_reason_name);
                CheckBox checkReasonType = (CheckBox) itemView.findViewById(R.id.check_reason_type);

                textReasonName.setText(reasonListModel.content);
                checkReasonType.setTag(reasonListModel.content);
                checkTypeList[i] = checkReasonType;

                // Row clicks and checkbox clicks both go through doSelectReasonItem with the
                // captured position, so a tap anywhere on the row selects that reason.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSelectReasonItem(index);
                    }
                });
                checkReasonType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSelectReasonItem(index);
                    }
                });


                // The server's checked flag is only a starting state; doSelectReasonItem(0) below
                // replaces it by selecting the first reason.
                checkReasonType.setChecked(reasonListModel.checked);
                layoutReasonContainer.addView(itemView);
            }

            doSelectReasonItem(0);
        }
    }

    /**
     * Makes index the single selected reason. Its checkbox is checked and its id is added to
     * checked if absent, while every other position is unchecked and any entry with its id is
     * removed. Example: with reason ids 4, 7, 9 and index 1, checked ends up holding only id 7,
     * whatever ids from this list it held before. selectReasonName then becomes that list's JSON
     * array text. Ids are ints, so == compares their values.
     */
    private void doSelectReasonItem(int index) {

        if (checkTypeList != null) {
            for (int i = 0; i < checkTypeList.length; i++) {
                if (i == index) {
                    checkTypeList[i].setChecked(true);

                    Reason re = new Reason();
                    re.id = reasonDataList.get(index).id;
                    re.content = reasonDataList.get(index).content;
                    boolean held = false;
                    for (Reason r : checked) {
                        held |= r.id == re.id;
                    }
                    if (!held) {
                        checked.add(re);
                    }

                } else {
                    checkTypeList[i].setChecked(false);
                    Iterator<Reason> iterator = checked.iterator();
                    while (iterator.hasNext()) {

                        if (iterator.next().id == reasonDataList.get(i).id) {
                            iterator.remove();
                        }
                    }
                }
            }
            selectReasonName = JSONArray.toJSONString(checked);
        }
    }


    /**
     * Serialized form of a chosen reason; fastjson writes its public id and content fields into
     * the reason parameter.
     */
    public static class Reason implements Serializable {
        public int id;
        public String content;
    }

    /**
     * The field initializer runs at construction, so the list exists before any doSelectReasonItem
     * call even though it is declared below it.
     */
    private List<Reason>checked= new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image picker result is handled. Its paths are shown as placeholders first and
        // then uploaded, so the album shows entries before any upload finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    addDefaultPicture(paths);
                    getQiniuUpToken(paths);
                    break;
            }
        }
    }

    /**
     * Each placeholder is tagged with its local path, which addPicture(url, path) later uses to
     * find the view to fill. Inserting at childCount - 1 keeps the current last child at the end.
     * Visibility is recalculated after each insert: with maxPicCount 3, four children hide the add
     * tile.
     */
    private void addDefaultPicture(List<String> urlz) {
        if (flAlbum != null) {
            for(String url : urlz) {
                final View root = getLayoutInflater().inflate(R.layout.refund_add_image_item, null);
                final ImageView imageView = (ImageView) root.findViewById(R.id.add_image_iv);
                imageView.setTag(url);
                imageView.setImageResource(R.drawable.default_img);
                flAlbum.addView(root, flAlbum.getChildCount() - 1);
                llAddImage.setVisibility(flAlbum.getChildCount() > maxPicCount ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Requests an upload token for the user-khw bucket. When the reply has a non-empty token,
     * every selected path is uploaded with it, one upload call per path.
     */
    private void getQiniuUpToken(final List<String> picturePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params, new TypeReference<Feed<QiniuTokenModel>>() {
        }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                if (response != null) {
                    QiniuTokenModel model = response.data;
                    if (!TextUtils.isEmpty(model.getUptoken())) {
                        uploadPictureToQiniu(model.getUptoken(), picturePaths);
                    }
                }
            }

            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                CommonUtil.showToast(getString(R.string.pic_upload_failed));
            }

            public void onStart() {

            }
        });
        CommonDataLoader.getInstance(this).request(request);
    }

    private void uploadPictureToQiniu(String qnUpToken, List<String> picturePaths) {
        // Each callback captures its own filePath, so the matching placeholder is filled in
        // whatever order the replies arrive.
        for(final String filePath : picturePaths) {
            QiniuApi.builder().uploadUserPicture(filePath, qnUpToken, new QiniuApi.UploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    Log.d(TAG, "upload picture success. returned url is: " + url);
                    addPicture(url, filePath);
                }

                @Override
                public void onUploadFailure(String msg) {
                    Log.d(TAG, "upload picture failure : " + msg);
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Records the remote URL and loads it into every album image whose tag equals the local path.
     * Views with no tag never match, because equals is called on path.
     */
    private void addPicture(String url, final String path) {
        if (flAlbum != null) {
            pictures.add(url);
            for(int i = 0; i < flAlbum.getChildCount(); i++) {
                ImageView imageView = (ImageView) flAlbum.getChildAt(i).findViewById(R.id.add_image_iv);
                if (path.equals(imageView.getTag())) {
                    ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.initOptions(-1, -1, false));
                }
            }
        }
    }

    /**
     * Adds a picture that already has a remote URL, such as one from refundInfo, straight to the
     * album with no placeholder. The view is untagged, so path-based lookups skip it.
     */
    private void addPicture(String url) {
        if (flAlbum != null) {
            pictures.add(url);
            final View root = getLayoutInflater().inflate(R.layout.refund_add_image_item, null);
            final ImageView imageView = (ImageView) root.findViewById(R.id.add_image_iv);
            ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.initOptions(-1, -1, false));
            flAlbum.addView(root, flAlbum.getChildCount() - 1);
            llAddImage.setVisibility(flAlbum.getChildCount() > maxPicCount ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            // Requests camera and storage permissions with code 102. PermissionGen then calls
            // cameraSucc or cameraFail, the methods annotated with the same code.
            case R.id.ll_add_image:
                PermissionGen.with(this)
                        .addRequestCode(102)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
                break;
        }

    }

    @PermissionSuccess(requestCode = 102)
    private void cameraSucc() {
        // The limit counts uploaded URLs, while the picker's allowance counts album children minus
        // the add tile. Example: one picture shown gives 2 children, so 3 - (2 - 1) = 2 more may
        // be chosen.
        if(pictures.size() >= 3) {
            CommonUtil.showToast("最多选择3张图片");
        } else {
            Intent intent = new Intent(ApplyRefundActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxPicCount - (flAlbum.getChildCount() - 1));
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @PermissionFail(requestCode = 102)
    private void cameraFail() {
        permissionFail(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen so it can call the annotated methods for
        // code 102.
        PermissionGen.onRequestPermissionsResult(ApplyRefundActivity.this, requestCode, permissions, grantResults);
    }

    private void getRefund() {
        // orderId and mentorId are only sent when an order model was passed, while refundId is
        // always sent. A parsed reply goes to fillInfo; a parse or network failure shows the error
        // view.
        Map<String, String> params = new HashMap<>();
        if (orderDetailModel != null) {
            params.put("orderId", String.valueOf(orderDetailModel.orderid));
            params.put("mentorId", String.valueOf(confirmUser.userId));
        }
        params.put("refundId", refundId);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/refund/page")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // refundInfo must be set before fillInfo runs, since fillInfo and the
                            // initRefundReasonTypes call it makes both read it.
                            refundInfo = JSON.parseObject(response, RefundInfo.class);
                            if (refundInfo != null) {
                                fillInfo();
                            }
                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                        showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }


    /**
     * Server prices, divided by 100 before display or comparison with the entered amount.
     */
    private int orderPrice;//订单总价
    private int refundPrice;//退款金额
    private RefundInfo refundInfo;

    private void fillInfo() {
        // Reason rows are built first, so a reason is already selected once the page is filled.
        initRefundReasonTypes();
        if (refundInfo.pictures != null && refundInfo.pictures.size() > 0) {
            for (int i = 0; i < refundInfo.pictures.size(); i++) {
                addPicture(refundInfo.pictures.get(i));
            }
        }

        orderPrice = refundInfo.orderPrice;
        refundPrice = refundInfo.refundPrice;
        // Integer division drops the remainder, so orderPrice 12345 gives maxPrice 123.
        maxPrice = orderPrice / 100;

        if (refundPrice > 0) {
            // Prefills the amount in whole units, so refundPrice 5000 shows 50. A refundPrice of 0
            // leaves the field empty.
            editRefundAmount.setText(String.valueOf((refundPrice) / 100));
        }

        if (!StringUtils.isEmpty(refundInfo.getPhone())) {
            edt_phone.setText(refundInfo.getPhone());
            titleBar.setRightTextColor(getResources().getColor(R.color.cor7));
        } else {
            titleBar.setRightTextColor(getResources().getColor(R.color.c95));
        }
        List<RefundInfo.OrderDetail> reserveInfoList = refundInfo.getOrderDetail();
        if (reserveInfoList != null && reserveInfoList.size() > 0) {
            // Existing rows are removed only when the new list has entries.
            ll_container.removeAllViews();
            for (int i = 0; i < reserveInfoList.size(); i++) {
                RefundInfo.OrderDetail reserveInfo = reserveInfoList.get(i);

                // Type 1 shows one title/content pair from info[0]. Type 2 needs at least two info
                // entries and shows info[0] and info[1], hiding any half whose title and content
                // are both empty. Other types add nothing.
                if (reserveInfo.type == 1) {
                    if (reserveInfo.info != null && reserveInfo.info.size() > 0) {
                        View reserveItemView = LayoutInflater.from(this).inflate(R.layout.accept_order_single_item, null);
                        TextView textTitle = (TextView) reserveItemView.findViewById(R.id.tv_title);
                        TextView textContent = (TextView) reserveItemView.findViewById(R.id.tv_content);
                        textTitle.setText(reserveInfo.info.get(0).title);
                        textContent.setText(reserveInfo.info.get(0).content);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 5 dp top margin, converted to pixels for the device density.
                        lp.topMargin = DensityUtil.dip2px(this, 5);
                        reserveItemView.setLayoutParams(lp);
                        ll_container.addView(reserveItemView);
                    }
                } else if (reserveInfo.type == 2) {
                    if (reserveInfo.info != null && reserveInfo.info.size() >= 2) {
                        View reserveItemView = LayoutInflater.from(this).inflate(R.layout.accept_order_two_item, null);


                        LinearLayout ll_one = (LinearLayout) reserveItemView.findViewById(R.id.ll_one);
                        TextView textTitle = (TextView) reserveItemView.findViewById(R.id.tv_title);
                        TextView textContent = (TextView) reserveItemView.findViewById(R.id.tv_content);
                        if (StringUtils.isEmpty(reserveInfo.info.get(0).title) && StringUtils.isEmpty(reserveInfo.info.get(0).content)) {
                            ll_one.setVisibility(View.GONE);
                        } else {
                            textTitle.setText(reserveInfo.info.get(0).title);
                            textContent.setText(reserveInfo.info.get(0).content);
                        }


                        LinearLayout ll_two = (LinearLayout) reserveItemView.findViewById(R.id.ll_two);
                        TextView textTitle1 = (TextView) reserveItemView.findViewById(R.id.tv_title1);
                        TextView textContent1 = (TextView) reserveItemView.findViewById(R.id.tv_content1);
                        if (StringUtils.isEmpty(reserveInfo.info.get(1).title) && StringUtils.isEmpty(reserveInfo.info.get(1).content)) {
                            ll_two.setVisibility(View.GONE);
                        } else {
                            textTitle1.setText(reserveInfo.info.get(1).title);
                            textContent1.setText(reserveInfo.info.get(1).content);
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = DensityUtil.dip2px(this, 5);
                        reserveItemView.setLayoutParams(lp);
                        ll_container.addView(reserveItemView);
                    }
                }
            }

        }
    }

    /**
     * 提交退款请求
     */
    private void submitRefund() {
        // The amount limit is checked before the phone, using the same maxPrice rule as the text
        // watcher.
        String amountStr = editRefundAmount.getText().toString();
        if (!TextUtils.isEmpty(amountStr)) {
            long amount = Long.valueOf(amountStr);
            if (amount > maxPrice) {
                titleBar.showTips("退款金额不能大于订单金额，请重新输入");
                return;
            }
        }
        String phone = edt_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            CommonUtil.showToast("手机号码不能为空");
            return;
        }

        final String commentStr = etRefundDesc.getText().toString();
        String inputAmount = editRefundAmount.getText().toString();
        if (TextUtils.isEmpty(inputAmount)) {
            CommonUtil.showToast("请输入退款金额");
            editRefundAmount.requestFocus();
            return;
        } else if (Long.valueOf(inputAmount) == 0) {
            CommonUtil.showToast("退款金额必须大于0");
            editRefundAmount.requestFocus();
            return;
        }
        // Converts the whole-unit entry back to the server's scale, so 50 becomes 5000.
        long refundPrice = Long.valueOf(inputAmount) * 100;
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);

        params.put("phone", edt_phone.getText().toString());
        params.put("refundPrice", String.valueOf(refundPrice));
        // Carries the JSON array text built by doSelectReasonItem.
        params.put("reason", selectReasonName);
        if (orderDetailModel != null) {
            params.put("orderId", String.valueOf(orderDetailModel.orderid));
            params.put("mentorId", String.valueOf(confirmUser.userId));
        }
        params.put("comment", commentStr);
        // pictures holds only uploaded URLs, so placeholders whose upload has not finished are not
        // sent.
        ParamsUtils.putStringArray("pictures", pictures, params);
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST,
                BaseConfig.getHostPHttps() + "/v13/refund/apply", params,
                new TypeReference<Feed<String>>() {
                }.getType(), new ResponseListener<Feed<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading view covers the request from start to completion.
                showLoadingView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideLoadingView();
            }

            @Override
            public void onResponse(Feed<String> response) {
                super.onResponse(response);
                // The server message is shown for any non-null reply, whether it succeeded or not.
                if (response != null) {
                    CommonUtil.showToast(response.message);
                }
                if (response != null && response.success()) {
                    // On success it posts ApplyRefundFinishEvent for other EventBus subscribers,
                    // returns RESULT_OK and closes the screen.
                    EventBus.getDefault().post(new ApplyRefundFinishEvent());
                    setResult(RESULT_OK, null);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                UIHelper.onErrorResponse(error);
            }
        });
        CommonDataLoader.getInstance(this).request(request);
    }
}
