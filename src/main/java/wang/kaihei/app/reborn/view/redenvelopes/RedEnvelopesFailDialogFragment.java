/*
 * Shows the dialog for an envelope that has run out. onCreateView strips the dialog's title and
 * background and reads the envelope model and an optional hint from the fragment arguments.
 * initView then fills in the creator's avatar and nickname and wires the close and detail buttons.
 * Each time the view is built, it posts RedEnvelopsDissEvent; RedEnvelopesSuccessDialogFragment
 * handles that event by dismissing itself, so an open-envelope dialog gives way to this one.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.event.RedEnvelopsDissEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.redenvelopes.model.RedEnvelopesInfoDataModel;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

/**
 * @ClassName: RedEnvelopesFailDialogFragment
 * @Description: 红包被抢光弹出框
 */


public class RedEnvelopesFailDialogFragment extends DialogFragment {

    public static final String ARGUMENT_RED_ENVELOPES_INFO_DATA_MODEL = "argumentRedEnvelopesInfoDataModel";
    public static final String ARGUMENT_RED_ENVELOPES_HINT = "argumentRedEnvelopesHint";

    private RedEnvelopesInfoDataModel redEnvelopesInfoDataModel;
    private String redEnvelopesHint;

    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it is done here before the view is returned. The transparent background lets the
            // layout's own shape show without the default dialog frame.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView = inflater.inflate(R.layout.red_envelopes_fail_dialog, container, false);

        // Arguments are required, since a null getArguments() would throw here. A missing model
        // only skips the avatar, nickname and detail-button setup in initView.
        redEnvelopesInfoDataModel = (RedEnvelopesInfoDataModel) getArguments().getSerializable(ARGUMENT_RED_ENVELOPES_INFO_DATA_MODEL);
        redEnvelopesHint = getArguments().getString(ARGUMENT_RED_ENVELOPES_HINT);

        initView();

        return contentView;
    }

    private void initView() {
        contentView.findViewById(R.id.iv_red_envelopes_fail_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        if (redEnvelopesInfoDataModel != null) {
            ImageLoader.getInstance().displayImage(ImageUtil.makeLargeAvatarImageUrl(redEnvelopesInfoDataModel.avatar),
                    (ImageView) contentView.findViewById(R.id.iv_red_envelopes_fail_dialog_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);
            ((TextView) contentView.findViewById(R.id.tv_red_envelopes_fail_dialog_nickname)).setText(redEnvelopesInfoDataModel.nickname);

            contentView.findViewById(R.id.btn_red_envelopes_success_dialog_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonPageExchange().toRedEnvelopesDetailActivity(new KaiheiHost(getParentFragment()), redEnvelopesInfoDataModel.unicode);
                }
            });

        }

        // An empty or missing hint keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(redEnvelopesHint)) {
            ((TextView) contentView.findViewById(R.id.tv_red_envelopes_fail_dialog_hint)).setText(redEnvelopesHint);
        }

        // 通知其他红包弹框关闭
        EventBus.getDefault().post(new RedEnvelopsDissEvent());

    }
}
