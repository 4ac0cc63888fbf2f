/*
 * Settings screen for the sparring side of the app. It links to message-notification settings and
 * the about page, links to password change only for accounts that have a password, and offers a
 * confirmed logout. titleBar is injected through @Bind and must be bound before initWidget uses
 * it. Logging out signs the user out, clears the activity stack, opens MainActivity flagged as a
 * logout and removes a per-user preference.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.AboutAppActivity;
import wang.kaihei.app.utils.ClickConctroller;
import wang.kaihei.app.utils.DialogUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class SparringSettingActivity extends BaseActivity {
  /**
   * Set by the generated view binder; null before binding and after unbind.
   */
  @Bind(R.id.title_bar) CommonTitleBar titleBar;
  private TextView tvLoginOut;

  @Override public void setRootView() {
    setContentView(R.layout.sparring_setting);
  }

  private void showChangeApiDialog() {
    final String[] apiList = getResources().getStringArray(R.array.debug_change_api_list);

    DialogUtils.createBuilder(this)
        .setTitle("选择服务器")
        .setItems(apiList, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String api = "https://" + apiList[which] + "/api.php";
            dialog.dismiss();
          }
        })
        .show();
  }

  @Override public void initWidget() {
    super.initWidget();
    // The left close icon finishes the page; the right action has no effect.
    titleBar.setTitle("设置");
    titleBar.setRightTextStr("");
    titleBar.setRightTextVisible(View.VISIBLE);
    titleBar.setLeftBtnVisible(View.VISIBLE);
    titleBar.setLeftImageRes(R.drawable.btn_close_xiadan);
    titleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
      @Override public void onClickBack() {
        finish();
      }

      @Override public void onClickAvator() {
      }

      @Override public void onClickRight() {
      }
    });
    ClickConctroller.getInstance().longClick(titleBar.getTextRight(), 500L, new Runnable() {
      @Override public void run() {
      }
    });
    findViewById(R.id.rl_sparring_message_notify).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.showMessageAlertSetting(SparringSettingActivity.this);
      }
    });

    findViewById(R.id.rl_sparring_about_us).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(SparringSettingActivity.this, AboutAppActivity.class));
      }
    });

    // Requires a non-null user model. The password row is shown only when hasPassword is exactly
    // "1"; otherwise it is hidden and gets no click listener.
    if (TextUtils.equals(KaiheiApplication.getInstance().getUserInfoDataModel().hasPassword, "1")) {
      findViewById(R.id.rl_sparring_modify_password).setVisibility(View.VISIBLE);
      findViewById(R.id.rl_sparring_modify_password).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          UIHelper.showChangePassword(SparringSettingActivity.this);
        }
      });
    } else {
      findViewById(R.id.rl_sparring_modify_password).setVisibility(View.GONE);
    }

    tvLoginOut = (TextView) findViewById(R.id.text_login_out);
    tvLoginOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Nothing happens until the user confirms; the cancel callback does nothing.
        AlertDialogManager.getInstance().showAlertDialog(SparringSettingActivity.this, null,
            "确认退出登录吗？", new AlertDialogManager.OnAlertDialogListener() {
              @Override
              public void onClickCancel() {
              }

              @Override
              public void onClickConfirm() {
                onLogout();
              }
            }, false, true);
      }
    });
  }

  /**
   * Runs in this order: clear the login state, pop every activity on the stack, start MainActivity
   * with isLoginOut set to true, then remove the preference identified by the
   * PREF_ACCEPT_ORDER_GIRL_SEND_OEDER key and the user id read from the application's user model.
   */
  private void onLogout() {
    UserInfoUtil.logout(this, false);
    ActivityStack.popAllActivity();
    IntentBuilder.create(this)
        .extra("isLoginOut", true)
        .startActivity(MainActivity.class);
    PreferenceHelper.remove(this,
        "PREF_ACCEPT_ORDER_GIRL_SEND_OEDER",
        KaiheiApplication.getInstance().getUserInfoDataModel().userId);
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
