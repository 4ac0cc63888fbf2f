/*
 * Lets a user applying as a sparring partner view and replace their avatar and build a photo
 * album; the next step is enabled only once more than three photos exist. On load it fetches the
 * profile and shows the avatar, then fetches the album into three lists kept by position: Photo
 * objects for ids, URLs for splitting grid clicks, and ImageItems for the picture viewer. Adding a
 * picture and changing the avatar both go through permission request 102, the multi-image picker,
 * the crop screen, an upload-token request and an upload. The changePhotoAvatar flag, set before
 * that chain starts, decides whether the uploaded URL becomes the avatar or a new album photo.
 * Deleting a photo removes it on the server first, then at the same index from each list.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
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
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.bean.account.model.PeiwanUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.reborn.widget.dialog.ChangeAvatarDialog;
import wang.kaihei.app.reborn.widget.dialog.WatchOrDeleteDialog;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.crop.Crop;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.adapter.AddImageItemAdapter;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringApplyEditProfileActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.title_bar)CommonTitleBar commonTitleBar;

	@Bind(R.id.avatar_iv)
	RoundImageView imageAvatar;

	@Bind(R.id.text_change_avatar)
	TextView textChangeAvatar;

	@Bind(R.id.album_gv)
	GridView album_gv;

	@Bind(R.id.text_next_step)
	TextView textNextStep;

	/**
	 * Grid adapter over mAlbum with R.drawable.add_picture as its default image; grid clicks at or
	 * past the photo count are handled as add requests.
	 */
	private  AddImageItemAdapter imageItemAdapter;
	private int mSex;
	private static final int REQ_EDIT_WEIXIN_QQ = 0x000000cb;
	private static final int REQ_EDIT_SIGNATURE = 0x000000cc;
	private static final int REQ_EDIT_NICKNAME = 0x000000cd;
	private static final int REQ_EDIT_VOICE = 0x000000ce;
	/**
	 * Read from the "jump7" intent extra; when true the next step opens SparringApplyIntroActivity
	 * instead of SparringApplyFillGamePhotoActivity.
	 */
	private boolean paramJump7 = false;
	/**
	 * Profile parsed from getmyInfo. The click handlers and the album requests check it for null
	 * first and do nothing until the profile has loaded.
	 */
	private PeiwanUserInfoDataModel userInfoDataModel = null;
	private boolean isProgressing = false;
	/**
	 * Static, so it outlives any one activity instance; onDestroy sets it back to null.
	 */
	private static Response.Listener<Feed<String>> peiwanInfoResponseListener;

	/**
	 * mAlbum, mPhotoUrls and existPicNum are filled together in getAlbumPhotos and
	 * addPhoto2AlbumUI and shrunk together in doDeletePhoto. mPhotoUrls.size() splits grid clicks
	 * between existing photos and the add cell, and existPicNum drives checkNextEnable.
	 */
	private ArrayList<Photo> mAlbum = new ArrayList<>();
	private ArrayList<String> mPhotoUrls = new ArrayList<>();
	private int existPicNum = 0;
	private boolean photoUpdated = false;
	/**
	 * Viewer entries built from album photos. onClickWatch passes their original URLs to the
	 * picture viewer, and a deletion removes the entry at the same index.
	 */
	private List<ImageItem> imageItemList = new ArrayList<>();
	private final int REQUEST_CODE_CASH = 200;
	private final int REQUEST_CODE_RECHARGE = 201;

	@Override
	public void setRootView() {
		setContentView(R.layout.sparring_apply_edit_profile);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		paramJump7 = getIntent().getBooleanExtra("jump7", false);

		imageItemAdapter = new AddImageItemAdapter(this,mAlbum);
		imageItemAdapter.setDefaultImage(R.drawable.add_picture);
		album_gv.setAdapter(imageItemAdapter);
		album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with two photos, positions 0 and 1 open the watch/delete dialog and
				// position 2 is the add cell.
				int length = mPhotoUrls.size();
				if (position < length) {

					WatchOrDeleteDialog dialog = new WatchOrDeleteDialog(SparringApplyEditProfileActivity.this,
							new WatchOrDeleteDialog.WatchOrDeleteCallback() {
								@Override
								public void onDeletePicture() {
									// position is the one captured at click time; doDeletePhoto
									// uses it to pick the photo id and later to remove the entry
									// from each list.
									doDeletePhoto(position);
								}

								@Override
								public void onClickWatch() {
									// Opens the viewer over the originals of all album photos,
									// starting at the clicked one.
									List<String> strings = new ArrayList<>();
									for (int i = 0; i < imageItemList.size(); i++) {
										strings.add(imageItemList.get(i).originImageUrl);
									}
									PictureConfig build = new PictureConfig.Builder()
											.setListData((ArrayList) strings)
											.setPosition(position)
											.setDownloadPath("pictureviewer")
											.needDownload(true)//是否需要下载
											.setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)//占位符id
											.build();
									ImagePagerActivity.startActivity(mContext, build);
								}
							});
					dialog.show();

				} else {  //点击添加
					// Cleared here so that the crop and upload chain started by this request
					// treats the result as an album photo, not an avatar.
					changePhotoAvatar = false;
					// Request code 102 is shared with the avatar change; the outcome reaches
					// cameraSucc or cameraFail through onRequestPermissionsResult.
					PermissionGen.with(SparringApplyEditProfileActivity.this)
							.addRequestCode(102)
							.permissions(
									Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.request();
				}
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
				UIHelper.showWebView(SparringApplyEditProfileActivity.this,BaseConfig.getHostHttps()	+ "/page/peilianshenqingbangzhu","帮助");
			}
		});
		commonTitleBar.setRightTextVisible(View.VISIBLE);
		commonTitleBar.setRightTextStr("帮助");

		imageAvatar.setOnClickListener(this);
		textChangeAvatar.setOnClickListener(this);
		textNextStep.setOnClickListener(this);
		// Stays unclickable until checkNextEnable sees more than three photos.
		textNextStep.setClickable(false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwarded so PermissionGen can call the @PermissionSuccess or @PermissionFail method
		// that matches requestCode.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,
				grantResults);
	}

	@Override
	public void initData() {
		super.initData();
		// Only the profile is fetched here; the album request is chained from its response because
		// it needs the album id.
		getUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getUserInfo() {
		// onStart shows the loading view, and both the success path and the error path hide it
		// again.
		peiwanInfoResponseListener = new Response.Listener<Feed<String>>(){

			@Override
			public void onResponse(Feed<String> response) {
				if (response != null) {
					// response.data is a JSON string parsed into the profile model; a null result
					// skips both the avatar and the album steps.
					userInfoDataModel = JsonUtil.parseObj(PeiwanUserInfoDataModel.class, response.data);

					if (userInfoDataModel != null) {
						UserInfoDataModel basicInfo = userInfoDataModel.basicInfo;
						if (basicInfo != null && !StringUtils.isEmpty(basicInfo.avatar)) {
							String url = ImageUtil.makeAvatarImageUrl(basicInfo.avatar, 200);
							ImageLoader.getInstance().displayImage(url, imageAvatar,	ImageLoaderOptions.initOptions(-1, -1, false), null);
						}

						getAlbumPhotos();
					}
				}
				hideLoadingView();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				UIHelper.onErrorResponse(error);
				hideLoadingView();
			}

			@Override
			public void onStart() {
				showLoadingView();
			}
		};

		CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(Request.Method.POST,
				TAG,
				BaseConfig.getHostPHttps() + "/api/v10/user/getmyInfo",
				null,
				new TypeReference<Feed<String>>() {
				}.getType(),
				peiwanInfoResponseListener);

		CommonDataLoader.getInstance(KaiheiApplication.getInstance()
				.getApplicationContext()).request(request);
	}

	private void getAlbumPhotos() {
		// Returns without a request when the profile has no album, so the grid keeps whatever it
		// already showed.
		if (userInfoDataModel == null
				|| userInfoDataModel.basicInfo == null
				|| userInfoDataModel.basicInfo.album == null) {
			return;
		}

		// Reset before the request so that the refetched photos replace the earlier ones instead
		// of being appended after them.
		mAlbum.clear();
		mPhotoUrls.clear();
		existPicNum = 0;

		Map<String, String> params = new HashMap<>();
		params.put("aid", userInfoDataModel.basicInfo.album.id);
		Requester.post()
				.url(BaseConfig.getHostPHttps() + "/api/v3/user/photos")
				.params(params)
				.tag(getClass().getSimpleName())
				.build(this)
				.request(new AbstractListener<String>() {
					@Override
					public void onSuccess(String response) {
						List<Photo> list = Api.parseArray(Photo.class,
								response);

						// When no photos come back, the viewer items, the adapter update and
						// checkNextEnable are not run.
						if (list != null && list.size() > 0) {
							for (Photo p : list) {
								mAlbum.add(p);
								mPhotoUrls.add(p.getUrl());
								existPicNum++;
							}

							// Rebuilds the viewer items, refreshes the grid, then recounts for the
							// next button; e.g. five photos give existPicNum 5 and enable it.
							setUpImages(mAlbum );
							imageItemAdapter.update(mAlbum);
							checkNextEnable();
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						UIHelper.onErrorResponse(error);
					}
				});
	}

	private void doDeletePhoto(final int photoIndex) {
		if (userInfoDataModel == null || userInfoDataModel.basicInfo == null) {
			return;
		}

		String albumId = userInfoDataModel.basicInfo.album.id;
		// The photo id is read before the request, so the server deletes the photo that sat at
		// this index when the dialog opened.
		String photoId = mAlbum.get(photoIndex).getId();
		Map<String, String> params = new HashMap<>();
		params.put("aid", albumId);
		params.put("pid", photoId);
		Requester.post()
				.url(BaseConfig.getHostPHttps() + "/api/v3/user/deletePhoto")
				.params(params)
				.tag(getClass().getSimpleName())
				.build(this)
				.request(new AbstractListener<String>() {
					@Override
					public void onSuccess(String response) {
						photoUpdated = true;
						String deletedPhotoId = Api.parseStr("id", response);
						// The same index is removed from mAlbum, imageItemList and mPhotoUrls, and
						// the count drops by one. Example: deleting index 1 of four photos leaves
						// three, and checkNextEnable disables the next step.
						Photo photoObj = mAlbum.remove(photoIndex);
						removeImageItem(photoIndex);

						// A mismatch between the returned id and the removed photo is only logged;
						// the local removal has already happened.
						if(!photoObj.getId().equals(deletedPhotoId)) {
							Log.e(TAG,
									"error! the deleted photo id is inconsistent");
						}
						mPhotoUrls.remove(photoIndex);
						existPicNum--;
						imageItemAdapter.notifyDataSetChanged();
						checkNextEnable();
					}

					@Override
					public void onFailure(VolleyError error) {
						UIHelper.onErrorResponse(error);
					}
				});
	}

	/**
	 * Builds the Photo locally and posts it to addphoto. Only on success is it added to the lists
	 * through addPhoto2AlbumUI, with the id taken from the response.
	 */
	private synchronized void savePhotoToAlbum(final String url) {
		if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
			final Photo photo = new Photo();
			final String desc;
			photo.setUrl(url);

			photo.setUid(KaiheiApplication.getInstance()
					.getUserInfoDataModel().id);

			if (userInfoDataModel.basicInfo != null) {
				// Sex "0" selects one prefix and any other value selects the other; e.g. sex "0"
				// and nickname "A" give "美女 A 的相片".
				desc = (TextUtils.equals(userInfoDataModel.basicInfo.sex, "0")
						? "美女 "
						: "大神 ")
						+ userInfoDataModel.basicInfo.nickName
						+ " 的相片";
				photo.setDesc(desc);
			} else {
				desc="";
			}

			Map<String, String> params = new HashMap<>();
			// aid is sent only when the profile has an album.
			if (userInfoDataModel.basicInfo != null
					&& userInfoDataModel.basicInfo.album != null) {
				params.put("aid", userInfoDataModel.basicInfo.album.id);
			}
			params.put("url", url);
			params.put("desc", desc);

			Requester.post()
					.url(BaseConfig.getHostPHttps() + "/api/v3/user/addphoto")
					.params(params)
					.tag(getClass().getSimpleName())
					.build(this)
					.request(new AbstractListener<String>() {
						@Override
						public void onSuccess(String response) {
							photoUpdated = true;
							String photoId = Api.parseStr("id", response);
							photo.setId(photoId);

							addPhoto2AlbumUI(photo);
						}

						@Override
						public void onFailure(VolleyError error) {
							UIHelper.onErrorResponse(error);
							// A failure hides the loading view that was shown when the token
							// request started.
							hideLoadingView();
						}
					});
		}
	}

	/**
	 * Appends to all three lists and bumps the count, then hides the loading view that has been up
	 * since the token request and rechecks the next button.
	 */
	private synchronized void addPhoto2AlbumUI(Photo photo) {
		mAlbum.add(photo);
		addImageItem(photo);
		existPicNum++;
		mPhotoUrls.add(photo.getUrl());
		imageItemAdapter.update(mAlbum);
		hideLoadingView();
		checkNextEnable();
	}

	private void checkNextEnable() {
		// More than three means at least four photos. With three the button stays unclickable on
		// the disabled background; with four it becomes clickable on the orange one.
		if(existPicNum > 3) {
			textNextStep.setClickable(true);
			textNextStep
					.setBackgroundResource(R.drawable.bg_orange_btn2);
		} else {
			textNextStep.setClickable(false);
			textNextStep
					.setBackgroundResource(R.drawable.bg_orange_btn_disable);
		}
	}

	@Override
	public void onClick(View v) {

		// super.onClick runs first for every view, before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.text_next_step: {
			if(paramJump7){
				Intent intent = new Intent(this, SparringApplyIntroActivity.class);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(this, SparringApplyFillGamePhotoActivity.class);
				startActivity(intent);
			}
		}
		break;
		case R.id.avatar_iv: {
			onAvatarClick();
		}
		break;
		case R.id.text_change_avatar: {
			onChangeAvatar();
		}
		break;
		default:
			break;
		}
	}

	private void onAvatarClick() {
		if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {
			// Only the original avatar URL reaches the viewer, which opens at position 0 on that
			// single image.
			List<ImageItem> imageList = new ArrayList<>();
			String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(userInfoDataModel.basicInfo.avatar);
			String middleImageUrl = ImageUtil.makeAvatarImageUrl(userInfoDataModel.basicInfo.avatar, 500);
			String originImageUrl = userInfoDataModel.basicInfo.avatar;
			ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
			imageList.add(imageItem);
			List<String> strings = new ArrayList<>();
			for (int i = 0; i < imageList.size(); i++) {
				strings.add(imageList.get(i).originImageUrl);
			}
			PictureConfig build = new PictureConfig.Builder()
					.setListData((ArrayList) strings)
					.setPosition(0)
					.setDownloadPath("pictureviewer")
					.needDownload(true)//是否需要下载
					.setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)//占位符id
					.build();
			ImagePagerActivity.startActivity(mContext, build);
		}
	}

	private void onChangeAvatar() {
		if (userInfoDataModel != null && userInfoDataModel.basicInfo != null) {

			// The dialog receives the current avatar. Watching shows it in the viewer, and
			// changing it starts the shared permission request with changePhotoAvatar set.
			ChangeAvatarDialog dialog = new ChangeAvatarDialog(this, userInfoDataModel.basicInfo.avatar, new ChangeAvatarDialog.ChangeAvatarCallback() {
				@Override
				public void onClickWatch() {
					List<ImageItem> imageList = new ArrayList<>();
					String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(userInfoDataModel.basicInfo.avatar);
					String middleImageUrl = ImageUtil.makeAvatarImageUrl(userInfoDataModel.basicInfo.avatar, 500);
					String originImageUrl = userInfoDataModel.basicInfo.avatar;
					ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
					imageList.add(imageItem);
					List<String> strings = new ArrayList<>();
					for (int i = 0; i < imageList.size(); i++) {
						strings.add(imageList.get(i).originImageUrl);
					}
					PictureConfig build = new PictureConfig.Builder()
							.setListData((ArrayList) strings)
							.setPosition(0)
							.setDownloadPath("pictureviewer")
							.needDownload(true)//是否需要下载
							.setPlacrHolder(R.drawable.sparring_detail_info_alumb_default_img)//占位符id
							.build();
					ImagePagerActivity.startActivity(mContext, build);
				}

				@Override
				public void onChangePicture() {
					// Set before the permission request so that beginCrop crops square and the
					// uploaded URL goes to saveAvatar.
					changePhotoAvatar = true;
					PermissionGen.with(SparringApplyEditProfileActivity.this)
							.addRequestCode(102)
							.permissions(
									Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.request();
				}
			});
			dialog.show();
		}
	}

	@PermissionSuccess(requestCode = 102)
	private void cameraSucc(){
		selectAndCropImage();
	}
	@PermissionFail(requestCode = 102)
	private void cameraFail(){
		permissionFail(3);
	}
	/**
	 * Prepares the crop destination under a directory named after the package, then opens the
	 * image picker. Its result comes back under request code Crop.REQUEST_PICK.
	 */
	private void selectAndCropImage() {
		// 检查读写存储卡上的文件的权限及照相权限
		if (PermissionUtils.hasWriteExternalStorageAndCameraPermission(this, true)) {
			// mkdir creates only this last directory, which the temp file path below points into.
			File path = new File(Environment.getExternalStorageDirectory()
					.getPath()
					+ "/"
					+ getPackageName() + "/");
			if (!path.exists()) {
				path.mkdir();
			}

			// Both values are kept in fields because the crop result arrives later in
			// onActivityResult: the image is read back from mUriTempFile and uploaded from
			// mTempFilePath.
			mTempFilePath = Environment.getExternalStorageDirectory().getPath()
					+ "/" + getPackageName() + "/" + getPhotoFileName();
			mUriTempFile = Uri.parse("file:///" + mTempFilePath);

			IntentBuilder.create(this)
					.extra("show_camera", true)
					.extra("select_count_mode", 0)
					.startActivityForResult(MultiImageSelectorActivity.class,
							Crop.REQUEST_PICK);
		}
	}
	/**
	 * Names have one-second resolution and are formatted as IMG_, then date digits, an underscore,
	 * time digits and .jpg.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	private Uri mUriTempFile = null;
	private boolean changePhotoAvatar = false;
	private String mTempFilePath = null;
	private int currentPosition = 0;
	private void setUpImages(List<Photo> photoList) {
		// Rebuilds the list from scratch; photos that are null or have an empty URL get no viewer
		// entry.
		if(imageItemList != null){
			imageItemList.clear();
		}
		for (Photo photo : photoList) {
			if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
				String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
				String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
				String originImageUrl = photo.getUrl();
				ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
				imageItemList.add(imageItem);
			}
		}
	}
	private void addImageItem(Photo photo) {
		if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
			String thumbnailUrl = ImageUtil.makeLargeAvatarImageUrl(photo.getUrl());
			String middleImageUrl = ImageUtil.makeAvatarImageUrl(photo.getUrl(), 500);
			String originImageUrl = photo.getUrl();
			ImageItem imageItem = new ImageItem(thumbnailUrl, middleImageUrl, originImageUrl);
			imageItemList.add(imageItem);
	}
	}
	private void removeImageItem(int photoIndex) {
		// -1 is ignored; any other index is removed as given.
		if (photoIndex != -1) {
			imageItemList.remove(photoIndex);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is dropped before the switch.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CASH:
			case REQUEST_CODE_RECHARGE: {
				showLoadingView();
				// Refreshes the cached user info, then reruns initData to refetch the profile and
				// the album.
				UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
					@Override
					public void onSuccess() {
					hideLoadingView();
						initData();
					}

					@Override
					public void onFail(String errorText) {
						CommonUtil.showToast(errorText);
						hideLoadingView();
					}
				});
			}
			break;
			case Crop.REQUEST_PICK: {
				// 选择系统图库图片并裁切
				List<String> paths = data
						.getStringArrayListExtra("select_result");
				// Only the first selected path is cropped.
				if (paths != null && paths.size() > 0) {
					beginCrop(Uri.fromFile(new File(paths.get(0))));
				}
				break;
			}
			case Crop.REQUEST_CROP: {
				handleCrop(resultCode, data);
				break;
			}
		}
	}
	private void beginCrop(Uri source) {
		// 设置头像时裁成正方形,相册图片按相册比例裁切
		if (changePhotoAvatar) {
			// Both crop modes write to mUriTempFile, which handleCrop reads back.
			Crop.of(source, mUriTempFile).asSquare().start(this);
		} else {
			Crop.of(source, mUriTempFile).asUserAblum().start(this);
		}
	}
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			if (result != null) {
				InputStream inputStream = null;

				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, e.g. 2000x1600 becomes
					// 500x400, because the bitmap only checks that the crop produced a readable
					// image. The full file at mTempFilePath is what gets uploaded.
					options.inSampleSize = 4;
					inputStream = getContentResolver().openInputStream(
							mUriTempFile);
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream,
							null, options);

					if (bitmap == null) {
						CommonUtil.showToast("无效的图片");
					} else {
						getQiniuUpToken(mTempFilePath);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					CommonUtil.showToast("无效的图片");
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (resultCode == Crop.RESULT_ERROR) {
			CommonUtil.showToast(Crop.getError(result).getMessage());
		}
	}
	private void getQiniuUpToken(final String picturePath) {
		isProgressing = true;

		Map<String, String> params = new HashMap<>();
		// Requests an upload token for the bucket named here. onStart shows the loading view that
		// later steps of the upload chain hide.
		params.put("bucketName", "user-khw");
		CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(
				Request.Method.POST,
				TAG,
				BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken",
				params,
				new TypeReference<Feed<QiniuTokenModel>>() {
				}.getType(),
				new Response.Listener<Feed<QiniuTokenModel>>() {
					@Override
					public void onResponse(
							final Feed<QiniuTokenModel> response) {
						QiniuTokenModel model = response != null ? response.data : null;
						// A missing response or an empty token ends the chain with a toast instead
						// of an upload.
						if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
							uploadPictureToQiniu(model.getUptoken(),
									picturePath);
						} else {
							hideLoadingView();
							isProgressing = false;
							CommonUtil
									.showToast(getString(R.string.pic_upload_failed));
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingView();
						CommonUtil
								.showToast(getString(R.string.pic_upload_failed));
					}

					@Override
					public void onStart() {
						showLoadingView();
					}
				}
		);

		CommonDataLoader.getInstance(this).request(request);

	}
	/**
	 * 上传图片到七牛
	 */
	private void uploadPictureToQiniu(final String qnUpToken,	final String picturePath) {
		QiniuApi.builder().uploadUserPicture(picturePath, qnUpToken,
				new QiniuApi.UploadCallback() {
					@Override
					public void onUploadSuccess(String url) {
						Log.d(TAG, "upload picture success. returned url is: "
								+ url);

						// changePhotoAvatar decides where the uploaded URL goes. The avatar path
						// also pushes the decoded local file as the community avatar, then resets
						// the flag.
						if (changePhotoAvatar) {
							// 更新友盟的本地头像
							CommunityUtils.updateUserAvatar(
									SparringApplyEditProfileActivity.this,
									BitmapFactory.decodeFile(picturePath));
							saveAvatar(url);
							changePhotoAvatar = false;
						} else {
							savePhotoToAlbum(url);
						}

						isProgressing = false;
					}

					@Override
					public void onUploadFailure(String msg) {
						hideLoadingView();
						isProgressing = false;

						Log.d(TAG, "upload picture failure : " + msg);
						CommonUtil.showToast(msg);
					}
				});
	}
	private void saveAvatar(final String url) {
		Map<String, String> params = new HashMap<>();
		params.put("avatar", url);
		Requester.post()
				.url(BaseConfig.getHostPHttps() + "/api/v10/user/update")
				.params(params)
				.tag(getClass().getSimpleName())
				.build(this)
				.request(new AbstractListener<String>(this) {
					@Override
					public void onSuccess(String response) {
						// On success the local model, the shown image and the cached user info are
						// updated, and then other screens are told through a broadcast.
						userInfoDataModel.basicInfo.avatar = url;
						ImageLoader
								.getInstance()
								.displayImage(url,
										imageAvatar,
										ImageLoaderOptions.initOptions(-1, -1,
												false), null);
						UserInfoUtil.getMyUserInfo();
						broadcastAvatarChanged(url);
					}

					@Override
					public void onFailure(VolleyError error) {
						UIHelper.onErrorResponse(error);
					}

				});
	}
	private void broadcastAvatarChanged(String url) {
		// Receivers must match this exact action string and read the URL under EXTRA_AVATAR.
		Intent intent = new Intent(ACTION_USER_AVATAR_CHANGED);
		intent.putExtra(EXTRA_AVATAR, url);
		sendBroadcast(intent);
	}
	public static final String ACTION_USER_AVATAR_CHANGED = "wang.kaihai.app.ACTION_USER_AVATAR_CHANGED";
	public static final String EXTRA_AVATAR = "avatar";
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference to the listener, whose anonymous class holds this activity.
		peiwanInfoResponseListener = null;
	}
}
