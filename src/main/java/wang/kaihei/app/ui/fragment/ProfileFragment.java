/*
 * Shows the signed-in user's own profile and lets them edit it. The User arrives in the host
 * SimpleBackActivity's bundle, is displayed at once, and then the album is fetched with the
 * caching turned off. The submit button opens the edit screen; its result either replaces the
 * shown user and refetches the album or, after a cancel, refetches only when photos changed. Going
 * back returns the current User to the caller as an OK result.
 */
package wang.kaihei.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.adapter.AddImageItemAdapter;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.UIHelper;

/**
 * 个人资料（修改）
 */
public class ProfileFragment extends TitleBarFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = ProfileFragment.class.getSimpleName();
    @BindView(id = R.id.nickname_tv)
    private TextView nickname_tv;
    @BindView(id = R.id.sex_iv)
    private ImageView sex_iv;
    @BindView(id = R.id.signature_tv)
    private TextView signature_tv;
    @BindView(id = R.id.album_gv)
    private GridView album_gv;
    private AddImageItemAdapter imageItemAdapter;
    private KJBitmap.Builder imageLoader = ImageApi.builder();

    private ArrayList<Photo> mAlbum = new ArrayList<>();
    private User mUser;
    private String[] imageUrls;
    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private static final int REQ_EDIT_PROFILE = 201;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return View.inflate(outsideAty, R.layout.frag_profile, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        // The title bar's submit button is shown and labelled as edit; onSubmitClick opens the
        // editor.
        actionBarRes.setSubmitVisibility(View.VISIBLE);
        actionBarRes.submitText = R.string.titlebar_edit;
        actionBarRes.title = "个人资料";
    }

    @Override
    protected void initWidget(View parentView) {
        imageItemAdapter = new AddImageItemAdapter(album_gv, mAlbum, R.layout.user_add_image_item, false);
        album_gv.setAdapter(imageItemAdapter);
        album_gv.setOnItemClickListener(this);

        // 默认用户信息页面，数据显示中
        showLoadingView();
        // Must run before the album fetch: it sets mUser synchronously, and getAlbumPhotos does
        // nothing useful without mUser and its album.
        getUserInfo();
        getAlbumPhotos(true);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        Intent intent = new Intent();
        // Always returns RESULT_OK with the current user, so the caller sees edits made through
        // the editor even when the user only presses back.
        intent.putExtra("userObject", mUser);
        outsideAty.setResult(Activity.RESULT_OK, intent);
        outsideAty.finish();
    }

    @Override
    public void onSubmitClick() {
        super.onSubmitClick();
        UIHelper.showEditProfile(this, REQ_EDIT_PROFILE, mUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result carries the edited User under "userObject"; a cancel may still carry a
        // photoUpdated flag because photos can change without saving the profile.
        if (requestCode == REQ_EDIT_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                User u = (User) data.getSerializableExtra("userObject");
                if (u != null) {
                    refreshUI(u);
                    getAlbumPhotos(true);
                }
            } else { // 取消编辑 图片更改了就重新刷新 图片
                if (data != null && data.getBooleanExtra("photoUpdated", false)) {
                    getAlbumPhotos(true);
                }
            }
        }
    }

    private void refreshUI(User user) {
        // A null user is ignored, so the previous data stays on screen.
        if (user != null) {
            mUser = user;
            // 刷新 UI
            switch (mUser.getSex()) {
                case 0:
                    sex_iv.setImageResource(R.drawable.bg_sex_female);
                    break;
                case 1:
                    sex_iv.setImageResource(R.drawable.bg_sex_male);
                    break;
                default:
                    sex_iv.setImageDrawable(null);
                    break;
            }
            nickname_tv.setText(mUser.getNickName());
            signature_tv.setText(mUser.getSignature());
        }
    }

    private void getUserInfo() {
        SimpleBackActivity activity = (SimpleBackActivity) getActivity();
        Bundle bundle = activity.getBundleData();
        // Reads the User passed in under "userObject"; nothing is requested from the network here.
        User u = (User) bundle.getSerializable("userObject");
        if (u != null) {
            refreshUI(u);
        }
    }

    private void getAlbumPhotos() {
        getAlbumPhotos(false);
    }

    /**
     * 根据所属的相册id，获取相册里的Photo
     */
    private void getAlbumPhotos(boolean forceUpdate) {
        if (mUser != null && mUser.getAlbum() != null) {
            // forceUpdate true sets cache expiry 0 so the album is read fresh after edits; false
            // allows a cached answer with expiry 5. Photos are requested under the logged-in
            // user's id.
            Api.builder().setCacheExpiry(forceUpdate ? 0 : 5)
                    .getPhotos(AppConfig.getLoginId(), mUser.getAlbum().getId())
                    .send(new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d(TAG, response);
                            List<Photo> list = Api.parseArray(Photo.class, response);
                            // The album is replaced only when the list is non-empty; an empty or
                            // unparsable answer leaves the previous photos and URLs.
                            if (list != null && list.size() > 0) {
                                mAlbum.clear();
                                mAlbum.addAll(list);
                                imageItemAdapter.notifyDataSetChanged();

                                imageUrls = new String[list.size()];
                                int index = 0;
                                for (Photo photo : list) {
                                    imageUrls[index++] = photo.getUrl();
                                }
                            }
                            // Hides the loading view on every success, including an empty album.
                            hideLoadingView();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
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
        } else {
            // Without a user or an album there is no request, so loading is hidden here to avoid a
            // spinner that never ends.
            hideLoadingView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // imageUrls is null until a non-empty album has been fetched, so taps before then do
        // nothing.
        if (imageUrls != null) {
            ImagePreviewActivity.showImagePreview(outsideAty, position, imageUrls);
        }
    }
}
