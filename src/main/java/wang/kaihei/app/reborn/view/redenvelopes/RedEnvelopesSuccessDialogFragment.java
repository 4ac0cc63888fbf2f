/*
 * Dialog for opening a red envelope. onCreateView registers with EventBus, strips the dialog's
 * title and background, and copies the envelope model, target type and target id from the
 * arguments; initView then binds the creator's info and the buttons. Tapping open sends an
 * openRedpackage request built from those three values, guarded by isProgressing. Success
 * refreshes the user's info, opens the detail screen and dismisses the dialog; failure reports the
 * error and allows another try. A RedEnvelopsDissEvent, such as the fail dialog posts, dismisses
 * this dialog. The loading overlay is created lazily, and hideLoadingView keeps it up until
 * mMinLoadingShowTime has passed since showLoadingView.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RedEnvelopsDissEvent;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.redenvelopes.OpenRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.RedEnvelopesInfoDataModel;
import wang.kaihei.app.reborn.business.executor.RedEnvelopesExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.widget.LoadingLayout;

/**
 * @ClassName: RedEnvelopesSuccessDialogFragment
 * @Description: 打开红包的对话框dialog
 */


public class RedEnvelopesSuccessDialogFragment extends DialogFragment {

    public static final String ARGUMENT_RED_ENVELOPES_INFO_DATA_MODEL = "argumentRedEnvelopesInfoDataModel";
    public static final String ARGUMENT_TARGET_TYPE = "argumentTargetType";
    public static final String ARGUMENT_RECEIVE_ID = "argumentredEnvelopesTargetId";

    private RedEnvelopesInfoDataModel redEnvelopesInfoDataModel;
    private String targetType;
    private String redEnvelopesTargetId;

    private View contentView;
    /**
     * Set when an open request starts and cleared in both outcomes.
     */
    private Boolean isProgressing = false;
    private LoadingLayout mLoadingLayout = null;
    /**
     * Zero until the first showLoadingView. A hide that comes before any show therefore sees an
     * interval equal to the whole current epoch time, far above the minimum, and hides at once.
     */
    private long mLoadingStartTime = 0L;
    /** Raised by each showLoadingView; a delayed hide acts only if no later show came. */
    private int mLoadingGeneration;
    private long mMinLoadingShowTime = 800L;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registration lasts until onDestroy unregisters, so the handler below can dismiss the
        // dialog while it is shown.
        EventBus.getDefault().register(this);

        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView = inflater.inflate(R.layout.red_envelopes_success_dialog, container, false);

        initIntentValue();
        initView();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to a method with this name on the main thread, which the dialog
     * dismissal needs.
     */
    public void onEventMainThread(RedEnvelopsDissEvent event) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    private void initIntentValue() {
        Bundle arguments = getArguments();

        // Arguments must be present. The model may be null, in which case initView binds neither
        // the creator's info nor the open and detail buttons.
        redEnvelopesInfoDataModel = (RedEnvelopesInfoDataModel) arguments.getSerializable(ARGUMENT_RED_ENVELOPES_INFO_DATA_MODEL);
        targetType = arguments.getString(ARGUMENT_TARGET_TYPE);
        redEnvelopesTargetId = arguments.getString(ARGUMENT_RECEIVE_ID);
    }

    private void initView() {
        contentView.findViewById(R.id.iv_red_envelopes_success_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        if (redEnvelopesInfoDataModel != null) {
            ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(redEnvelopesInfoDataModel.avatar),
                    (ImageView) contentView.findViewById(R.id.iv_red_envelopes_success_dialog_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
            ((TextView) contentView.findViewById(R.id.tv_red_envelopes_success_dialog_nickname)).setText(redEnvelopesInfoDataModel.nickname);
            ((TextView) contentView.findViewById(R.id.tv_red_envelopes_success_dialog_description)).setText(redEnvelopesInfoDataModel.description);

            contentView.findViewById(R.id.iv_red_envelopes_success_dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For two quick taps, the first sets the flag and sends the request. The
                    // second sees the flag set and is ignored until that request ends.
                    if (!isProgressing) {
                        isProgressing = true;
                        getRedEnvelopesData();
                    }

                }
            });

            contentView.findViewById(R.id.tv_red_envelopes_success_dialog_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(getParentFragment()), redEnvelopesInfoDataModel.unicode);
                }
            });

        }
    }

    private void getRedEnvelopesData() {
        Map<String, String> params = new HashMap<>();
        // A null model would throw here, but this method is reached only from the open button, and
        // initView sets that button only for a non-null model. targetType and placeKey pass the
        // other two argument values through unchanged.
        params.put("unicode", redEnvelopesInfoDataModel.unicode);
        params.put("targetType", targetType);
        params.put("placeKey", redEnvelopesTargetId);

        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v6/redpackage/openRedpackage")
                .params(params).tag(getClass().getSimpleName())
                .build(getActivity()).request(new AbstractListener<String>((BaseActivity) getActivity()) {

            @Override
            public void onSuccess(String response) {
                isProgressing = false;

                // The dialog closes only on success; on failure it stays open so the user can tap
                // open again.
                UserInfoUtil.getMyUserInfo();
                new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(getParentFragment()), redEnvelopesInfoDataModel.unicode);

                hideLoadingView();

                if (getDialog() != null) {
                    getDialog().dismiss();
                }


            }

            @Override
            public void onFailure(VolleyError error) {
                UIHelper.onErrorResponse(error);
                isProgressing = false;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private void openRedEnvelopes() {
        showLoadingView();

        OpenRedEnvelopesRequestBean openRedEnvelopesRequestBean = new OpenRedEnvelopesRequestBean();

        openRedEnvelopesRequestBean.unicode = redEnvelopesInfoDataModel.unicode;
        openRedEnvelopesRequestBean.targetType = targetType;
        openRedEnvelopesRequestBean.placeKey = redEnvelopesTargetId;

        new RedEnvelopesExecutor().openRedEnvelopes(openRedEnvelopesRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                isProgressing = false;

                UserInfoUtil.getMyUserInfo();
                new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(getParentFragment()), redEnvelopesInfoDataModel.unicode);

                hideLoadingView();

                if (getDialog() != null) {
                    getDialog().dismiss();
                }


            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);

                hideLoadingView();
                isProgressing = false;
            }
        });
    }

    /**
     * Records when the overlay appeared and bumps mLoadingGeneration, which voids any delayed hide
     * still pending from an earlier show.
     */
    public void showLoadingView() {
        if (initLoadingLayout()) {
            mLoadingStartTime = System.currentTimeMillis();
            mLoadingGeneration++;
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (initLoadingLayout()) {
            final long nowTime = System.currentTimeMillis();
            final long timeInterval = nowTime - mLoadingStartTime;

            // 保证加载视图至少显示 mMinLoadingShowTime 毫秒
            if (timeInterval >= mMinLoadingShowTime) {
                mLoadingLayout.setVisibility(View.GONE);
            } else {
                // Shown at 0 ms and hidden at 300 ms, the hide is posted for 800 − 300 = 500 ms
                // later. If showLoadingView runs again at 600 ms, the generation no longer matches
                // and that stale hide does nothing.
                final int generation = mLoadingGeneration;
                mLoadingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mLoadingGeneration) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    }
                }, mMinLoadingShowTime - timeInterval);
            }
        }
    }

    /**
     * Creates the LoadingLayout on first use and adds it to the loading container inside
     * contentView, so it needs the view built in onCreateView. It returns true in every case, so
     * callers' checks always pass.
     */
    public boolean initLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = new LoadingLayout(contentView.getContext());
            ((ViewGroup) contentView.findViewById(R.id.rl_red_envelopes_success_dialog_loading_container)).addView(mLoadingLayout);
        }

        return true;
    }
}
