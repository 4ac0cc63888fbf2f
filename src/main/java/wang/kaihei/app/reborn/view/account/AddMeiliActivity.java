/*
 * Lets the signed-in user give charm value to another user by spending their own points. The
 * target user's id, name and avatar come from the launching Intent. A SeekBar whose maximum is the
 * user's point balance sets the amount, and the two arrow buttons move it by one. The title bar's
 * right button sends the gift through AccountExecutor. On success, the screen returns the amount
 * to its caller under DATA_ADD_VALUE.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.AddMeiliRequestBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.UpdateChatUserInfoUtil;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 增加魅力值的
 */

public class AddMeiliActivity extends BaseActivity {

    /**
     * Intent extra keys the caller must fill; an extra that is missing leaves the matching field
     * null.
     */
    public static final String ARGUMENT_USER_ID = "argumentUserId";
    public static final String ARGUMENT_USER_NAME = "argumentUserName";
    public static final String ARGUMENT_USER_AVATAR = "argumentUserAvatar";

    /**
     * Result extra key holding the amount given, set only after the server confirms the gift.
     */
    public static final String DATA_ADD_VALUE = "dataAddValue";

    private String userId;
    private String userName;
    private String userAvatar;

    private SeekBar seekBar;
    private TextView tvMeiliValue;
    private TextView tvJifen;
    /**
     * The user's point balance when the screen was built; it caps the SeekBar and is the base for
     * the remaining-points label.
     */
    private Integer myJifen;

    /**
     * Amount chosen on the SeekBar; it stays 0 until the progress changes, so submitting without
     * moving the bar sends nothing.
     */
    private Integer addValue = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.add_meili);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();

        // These fields are read by initWidget and initTitleBar, so this method has to run before
        // them.
        Intent intent = getIntent();
        userId = intent.getStringExtra(ARGUMENT_USER_ID);
        userName = intent.getStringExtra(ARGUMENT_USER_NAME);
        userAvatar = intent.getStringExtra(ARGUMENT_USER_AVATAR);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();

        ((TextView) findViewById(R.id.tv_add_meili_username)).setText(userName);

        ImageLoader.getInstance().displayImage(userAvatar, (ImageView) findViewById(R.id.iv_add_meili_avatar), ImageLoaderOptions.initOptions(-1, -1, false), null);

        tvMeiliValue = (TextView) findViewById(R.id.tv_add_meili_value2);
        tvJifen = (TextView) findViewById(R.id.tv_add_meili_jifen);
        // The balance is parsed from the cached user model, and an empty value counts as 0, which
        // leaves a SeekBar that can't move.
        String jifenStr = KaiheiApplication.getInstance().getUserInfoDataModel().point;
        if (TextUtils.isEmpty(jifenStr)) {
            jifenStr = "0";
        }
        myJifen = Integer.valueOf(jifenStr);
        tvJifen.setText("剩余积分" + myJifen);

        initSeekBar();

        // Both buttons only change the SeekBar progress; the SeekBar listener then updates the
        // labels and addValue. SeekBar clamps the progress to 0..max, so pressing "less" at 0 or
        // "add" at the maximum does nothing.
        findViewById(R.id.iv_add_meili_value_less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        });

        findViewById(R.id.iv_add_meili_value_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        });
    }

    private void initTitleBar() {

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle(userName + "魅力值");

        titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

                // Nothing chosen means nothing to send: the screen closes without setting a
                // result, so the caller gets the default cancelled result.
                if (addValue == 0) {

                    finish();

                } else {

                    showLoadingView();

                    AddMeiliRequestBean addMeiliRequestBean = new AddMeiliRequestBean();
                    addMeiliRequestBean.charmValue = addValue;
                    // The giver is the signed-in user from the application-wide model, and the
                    // receiver is the user passed in the Intent.
                    addMeiliRequestBean.giverId = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
                    addMeiliRequestBean.userId = userId;

                    AccountExecutor accountExecutor = new AccountExecutor();
                    accountExecutor.addMeili(addMeiliRequestBean, new BusinessCallBack() {
                        @Override
                        public void success(ResponseData responseData) {
                            hideLoadingView();

                            // The chat user info is refreshed only when there is a target id.
                            if (!TextUtils.isEmpty(userId)) {
                                UpdateChatUserInfoUtil.updateUserInfo(AddMeiliActivity.this, userId);
                            }

                            CommonUtil.showToast("赠送成功");

                            Intent data = new Intent();
                            data.putExtra(DATA_ADD_VALUE, addValue);
                            setResult(RESULT_OK, data);

                            finish();
                        }

                        @Override
                        public void fail(ResponseData responseData) {
                            // On failure the screen stays open with the chosen amount kept, so the
                            // user can try again.
                            hideLoadingView();
                            CommonUtil.showToast(responseData.resultMessage);
                        }
                    });
                }
            }
        });
    }

    private void initSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.sb_add_meili_seekbar);
        // A balance of 50 allows amounts 0..50; moving to 20 shows "剩余积分30", shows 20 as the charm
        // value, and sets addValue to 20.
        seekBar.setMax(myJifen);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvJifen.setText("剩余积分" + (myJifen - progress));
                tvMeiliValue.setText(String.valueOf(progress));
                addValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
