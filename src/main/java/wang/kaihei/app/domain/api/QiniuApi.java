/*
 * Uploads files to Qiniu cloud storage through the SDK's UploadManager and reports either a public
 * URL or an error text to an UploadCallback. Each upload names the object with a fresh random key
 * and passes the caller's upload token. In the completion handler it builds the URL from a fixed
 * bucket prefix plus the key the server echoes back, falling back to the key given to the handler.
 * The path-based user, team and admin picture uploads first compress the image through ImageUtil,
 * while the File variant, the test upload and the voice upload send the file as given.
 */
package wang.kaihei.app.domain.api;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.utils.ImageUtil;

/**
 * QiniuApi
 */
public class QiniuApi {

    /**
     * Bucket names; mapDomainPrefix pairs each one with the URL prefix of its stored files.
     */
    public static final String TEST_DOMAIN = "test-khw";
    public static final String USER_DOMAIN = "user-khw";
    public static final String ADMIN_DOMAIN = "admin-khw";
    public static final String TEAM_DOMAIN = "team-khw";
    public static final String VOICE_DOMAIN = "peiwan-luyin";


    /**
     * Prefixes that turn a stored key into a public file URL as prefix + key.
     */
    public static final String TEST_DOMAIN_URL_PREFIX = "http://test-files.app.example/";
    public static final String USER_DOMAIN_URL_PREFIX = "http://user-files.app.example/";
    public static final String ADMIN_DOMAIN_URL_PREFIX = "http://admin-files.app.example/";
    public static final String TEAM_DOMAIN_URL_PREFIX = "http://team-files.app.example/";
    public static final String VOICE_DOMAIN_URL_PREFIX = "http://voice-files.app.example/";

    /**
     * Filled once in the static block, with all five bucket names as keys.
     */
    private static Map<String, String> mapDomainPrefix = new HashMap<>();
    static {
        mapDomainPrefix.put(TEST_DOMAIN, TEST_DOMAIN_URL_PREFIX);
        mapDomainPrefix.put(USER_DOMAIN, USER_DOMAIN_URL_PREFIX);
        mapDomainPrefix.put(TEAM_DOMAIN, TEAM_DOMAIN_URL_PREFIX);
        mapDomainPrefix.put(ADMIN_DOMAIN, ADMIN_DOMAIN_URL_PREFIX);
        mapDomainPrefix.put(VOICE_DOMAIN, VOICE_DOMAIN_URL_PREFIX);
    }

    /**
     * One manager per instance, created by the private constructor that builder calls.
     */
    private UploadManager uploadManager;
    /**
     * Bucket chosen through userDomain or teamDomain; it stays TEST_DOMAIN until one of them is
     * called.
     */
    private String domain = TEST_DOMAIN;

    private QiniuApi() {
        uploadManager = new UploadManager();
    }

    public static QiniuApi builder() {
        return new QiniuApi();
    }

    public QiniuApi userDomain() {
        this.domain = USER_DOMAIN;
        return this;
    }

    public QiniuApi teamDomain() {
        this.domain = TEAM_DOMAIN;
        return this;
    }

    /**
     * generate qiniuKey
     */
    public String generatePictureKey() {
        return generateQiniuKey(".jpg");
    }

    public String generateQiniuKey(String suffix) {
        // UUID text is 36 characters with four dashes; removing them leaves 32 hex digits, so with
        // ".jpg" the key is 36 characters long.
        String randomName = UUID.randomUUID().toString().trim().replaceAll("-", "");
        return randomName + suffix;
    }

    /**
     * upload picture to user-khw
     *
     * @param filePath     picture path
     * @param uploadToken  uploadToken
     * @param uploadCallback callback
     */
    public void uploadUserPicture(String filePath, String uploadToken, final UploadCallback uploadCallback) {
        // Uploads the compressed copy whose path ImageUtil returns, not the original file.
        String limitedPicPath = ImageUtil.getCompressedImagePath(filePath);
        final String key = generatePictureKey();
        // The last argument passes no upload options. put runs asynchronously, and its outcome
        // arrives in complete.
        uploadManager.put(limitedPicPath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    // Prefers the key in the server's answer and falls back to the handler's key
                    // when the answer has none; the URL is the user prefix followed by that key.
                    key = response.optString("key", key);
                    String url = USER_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    // The failure text joins the HTTP status code and the SDK's error text.
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * upload picture to user-khw
     *
     * @param uploadFile   uploadFile
     * @param uploadToken  uploadToken
     * @param uploadCallback callback
     */
    public void uploadUserPicture(final File uploadFile, String uploadToken, final UploadCallback uploadCallback) {
        // Sends the File without compression, unlike the path variant; the URL uses the user
        // prefix.
        final String key = generatePictureKey();
        uploadManager.put(uploadFile, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    key = response.optString("key", key);
                    String url = USER_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * upload picture to team-khw
     *
     * @param filePath     picture path
     * @param uploadToken  uploadToken
     * @param uploadCallback callback
     */
    public void uploadTeamPicture(String filePath, String uploadToken, final UploadCallback uploadCallback) {
        // Same flow as uploadUserPicture by path, but the URL is built with the team prefix.
        String limitedPicPath = ImageUtil.getCompressedImagePath(filePath);
        final String key = generatePictureKey();
        uploadManager.put(limitedPicPath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    key = response.optString("key", key);
                    String url = TEAM_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * upload picture to admin-khw
     *
     * @param filePath     picture path
     * @param uploadToken  uploadToken
     * @param uploadCallback callback
     */
    public void uploadAdminPicture(String filePath, String uploadToken, final UploadCallback uploadCallback) {
        // Same flow as uploadUserPicture by path, but the URL is built with the admin prefix.
        String limitedPicPath = ImageUtil.getCompressedImagePath(filePath);
        final String key = generatePictureKey();
        uploadManager.put(limitedPicPath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    key = response.optString("key", key);
                    String url = ADMIN_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * upload picture without compression, url built with the team prefix
     *
     * @param filePath     picture path
     * @param uploadToken  uploadToken
     * @param uploadCallback callback
     */
    @Deprecated
    public void uploadTestPicture(String filePath, String uploadToken, final UploadCallback uploadCallback) {
        // The key still ends in .jpg whatever the file type is.
        final String key = generatePictureKey();
        uploadManager.put(filePath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    key = response.optString("key", key);
                    String url = TEAM_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * 上传语音文件
     */
    public void uploadVoiceFile(String filePath, String uploadToken, final UploadCallback uploadCallback) {
        // The key ends in .aac and the file is sent uncompressed; the URL uses the voice prefix.
        final String key = generateQiniuKey(".aac");
        uploadManager.put(filePath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.log("key: " + key + " , ResponseInfo: " + info + " , responseJson: " + response);
                if (info.isOK()) {
                    key = response.optString("key", key);
                    String url = VOICE_DOMAIN_URL_PREFIX + key;
                    uploadCallback.onUploadSuccess(url);
                } else {
                    uploadCallback.onUploadFailure("status code: " + info.statusCode
                            + ", error: " + info.error);
                }
            }
        }, null);
    }

    /**
     * Each completion calls exactly one of the two methods: the full file URL on success, or the
     * status and error text on failure.
     */
    public interface UploadCallback {
        void onUploadSuccess(String url);

        void onUploadFailure(String message);
    }

}
