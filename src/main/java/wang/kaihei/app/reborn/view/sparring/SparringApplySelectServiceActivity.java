/*
 * Shows the service types a user can apply for, loaded from the server, and starts the game choice
 * screen for the one tapped. initWidget reads the auth info passed in by the caller, sets up the
 * title bar and sends a POST request. On success, the list value of the reply data is parsed into
 * sparringMentorInfoList, and initService rebuilds the container with one row per entry. A tap
 * stores the chosen type id in preferences and forwards both the auth info and that type to the
 * next screen.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringMentorInfo;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAuthInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 带练——申请带练——选择服务种类
 */
public class SparringApplySelectServiceActivity extends BaseActivity {

	@Override
	public void setRootView() {
		setContentView(R.layout.sparring_apply_select_service);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Null when the caller put no such extra; it is forwarded unchanged to the next screen
		// either way.
		sparringAuthInfo = (SparringAuthInfo) getIntent().getSerializableExtra("sparringAuthInfo");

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
				// The right title text, set to the help label below, opens the help page in a web
				// view instead of acting as a menu.
				UIHelper.showWebView(SparringApplySelectServiceActivity.this,
						BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
			}
		});
		commonTitleBar.setRightTextStr("帮助");
		commonTitleBar.setRightTextVisible(View.VISIBLE);
		getSparringService();
	}

	private void getSparringService() {
		// No request body is sent, and the reply is typed as a Feed whose data is raw JSON text
		// that is parsed by hand below.
		CommonRequest<Feed<String>> request =
				new CommonRequest<>(Request.Method.POST, TAG,
						BaseConfig.getHostPHttps() + "/v11/mentor/mentortype", null
						, new TypeReference<Feed<String>>() {
				}.getType(), new Response.Listener<Feed<String>>() {
					@Override
					public void onResponse(Feed<String> response) {
						if (response != null) {
							// Only a successful reply with non-empty data is parsed. A failure, or
							// empty data, shows the server message as a toast and leaves any rows
							// already shown in place.
							if (response.success() && !TextUtils.isEmpty(response.data)) {
								String listData = JsonUtil.getJsonValue(response.data, "list");
								// The text read for the list key of data is turned into mentor
								// info entries, replacing the whole previous list.
								sparringMentorInfoList = JsonUtil.parseArray(ApplySparringMentorInfo.class, listData);
								initService();
							} else {
								CommonUtil.showToast(response.message);
							}
						}
						// The loading view is hidden after every reply, including a null one, to
						// match the show in onStart.
						hideLoadingView();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingView();
						UIHelper.onErrorResponse(error);
					}

					@Override
					public void onStart() {
						showLoadingView();
					}
				});
		CommonDataLoader.getInstance(KaiheiApplication.getInstance().getApplicationContext()).request(request);
	}

	@Bind(R.id.title_bar)
	CommonTitleBar commonTitleBar;
	@Bind(R.id.layout_service_container)
	LinearLayout layoutServiceContainer;

	/**
	 * Replaced as a whole by each successful load, so initService always builds from the latest
	 * server list.
	 */
	private List<ApplySparringMentorInfo> sparringMentorInfoList = new ArrayList<>();

	private void initService() {
		if (sparringMentorInfoList != null) {
			// Old rows are removed first, so a repeated load rebuilds the container instead of
			// appending duplicate rows.
			layoutServiceContainer.removeAllViews();
			if (sparringMentorInfoList != null && !sparringMentorInfoList.isEmpty()) {
				layoutServiceContainer.setVisibility(View.VISIBLE);
				for (final ApplySparringMentorInfo mentorInfo : sparringMentorInfoList) {
					// Inflating with the container as parent but attachToRoot false gives the row
					// the container's layout params without adding it; addView below adds it
					// exactly once.
					View serviceItemView = getLayoutInflater().inflate(R.layout.sparring_apply_select_service_item, layoutServiceContainer, false);
					ImageView imagePhoto = (ImageView) serviceItemView.findViewById(R.id.image_photo);
					ImageLoader.getInstance().displayImage(mentorInfo.icon,
							imagePhoto, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
					((TextView) serviceItemView.findViewById(R.id.text_service_name)).setText(mentorInfo.mentorName);
					((TextView) serviceItemView.findViewById(R.id.text_service_desc)).setText(mentorInfo.desc);
					serviceItemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The chosen type id is saved as a string under this preference key,
							// in addition to being passed in the intent.
							PreferenceHelper.write("SPARRING_APPLY_MENTOR_TYPE_ID", String.valueOf(mentorInfo.mentorType));
							Intent intent = new Intent(SparringApplySelectServiceActivity.this, SparringApplyGameChooseActivity.class);
							intent.putExtra("sparringAuthInfo", sparringAuthInfo);
							intent.putExtra("argumentType", mentorInfo.mentorType);
							startActivity(intent);
						}
					});
					layoutServiceContainer.addView(serviceItemView);
				}
				if (layoutServiceContainer.getChildCount() <= 0) {
					layoutServiceContainer.setVisibility(View.GONE);
				}
			} else {
				// An empty list hides the container entirely rather than leaving an empty area on
				// screen.
				layoutServiceContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 申请带练页面的请求code
	 */
	private final int REQUEST_CODE_SPARRING_APPLY = 1;
	private SparringAuthInfo sparringAuthInfo = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK &&
				requestCode == REQUEST_CODE_SPARRING_APPLY) {
			// 申请成功
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
