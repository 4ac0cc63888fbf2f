/*
 * Uploads local image files in two steps. A POST first fetches an upload token for a fixed bucket;
 * on success, every given path is uploaded with QiniuApi under that one token. Each file's outcome
 * is reported separately to the listener, so three paths can produce up to three callbacks.
 * Callbacks read mListener when they fire and are dropped while it is null.
 */
package wang.kaihei.app.newhttp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.http.CommonDataLoader;

public class UploadImageUtil {

    public interface UploadImageListener {
        void onUploadSuccess(String url);
        void onUploadFailure(String msg);
    }

    private UploadImageListener mListener;
    /**
     * Weak reference, read only when the token request is handed to CommonDataLoader.
     */
    private WeakReference<Context> mContext;

    public UploadImageUtil(Context context) {
        mContext = new WeakReference<>(context);
    }

    public void setUploadImageListener(UploadImageListener listener) {
        mListener = listener;
    }

    public void startUpload(List<String> paths) {
        getQiniuUpToken(paths);
    }

    /**
     * 获取七牛上传token，成功后上传图片
     */
    private void getQiniuUpToken(final List<String> picturePaths) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "user-khw");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(Request.Method.POST, "",
                BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
                params, new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                // A failed token request ends the flow. A non-success Feed only shows its message
                // as a toast, a null response does nothing, and network errors go to UIHelper; the
                // upload listener hears about none of these.
                if(response != null && response.success()) {
                    String upToken = response.data.getUptoken();

                    // An empty token also stops here without calling the listener.
                    if (!TextUtils.isEmpty(upToken)) {
                        uploadPictureToQiniu(upToken, picturePaths);
                    }
                } else if (response != null) {
                    CommonUtil.showToast(response.message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.onErrorResponse(error);
            }

            @Override
            public void onStart() {

            }
        });
        CommonDataLoader.getInstance(mContext.get()).request(request);
    }


    /**
     * 开始上传图片
     *
     * @param qnUpToken    上传凭证
     */
    private void uploadPictureToQiniu(String qnUpToken, final List<String> picturePaths) {
        // All files share the one token fetched above. Each upload gets its own callback, which
        // forwards to the listener.
        for (String filePath : picturePaths) {
            QiniuApi.builder().uploadUserPicture(filePath, qnUpToken,
                    new QiniuApi.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String url) {
                            if (mListener != null) {
                                mListener.onUploadSuccess(url);
                            }
                        }

                        @Override
                        public void onUploadFailure(String msg) {
                            if (mListener != null) {
                                mListener.onUploadFailure(msg);
                            }
                        }
                    });
        }

    }

}
