/*
 * Lets the user edit a Weixin ID and a QQ number, each with an on/off visibility toggle, and hands
 * the values back to the screen that started it. initWidget fills the fields and toggles from the
 * starting intent's extras. The title bar back button and the system back key both go through
 * doBackPressed, which packs the current values into a result intent and finishes.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.KhdsToggleButton;

public class PeiwanEditWeixinActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Bind(R.id.edi_weixin)
    EditText editWeinxin;
    @Bind(R.id.wexin_visible_toggle)
    KhdsToggleButton tgbWeixin;
    @Bind(R.id.edit_qq_number)
    EditText editQQNumber;
    @Bind(R.id.qq_visible_toggle)
    KhdsToggleButton tgbQQ;

    private String paramWeixin;
    private String paramQQ;
    private int paramWxSwitch;
    private int paramQQSwitch;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_weixin_qq_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        paramWeixin = getIntent().getStringExtra("wx");
        paramQQ = getIntent().getStringExtra("qq");
        // A missing switch extra defaults to 0, so that toggle starts off.
        paramWxSwitch = getIntent().getIntExtra("wxSwitch", 0);
        paramQQSwitch = getIntent().getIntExtra("qqSwitch", 0);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                doBackPressed();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {

            }
        });

        // A missing wx or qq extra yields null, which shows as empty text.
        editWeinxin.setText(paramWeixin);
        editQQNumber.setText(paramQQ);
        // Only exactly 1 turns a toggle on; for example, 2 or -1 leaves it off.
        if (paramWxSwitch == 1) {
            tgbWeixin.setToggleOn();
        } else {
            tgbWeixin.setToggleOff();
        }

        if (paramQQSwitch == 1) {
            tgbQQ.setToggleOn();
        } else {
            tgbQQ.setToggleOff();
        }
    }


    /**
     * Routes the back key through doBackPressed, so it also returns the edited values instead of
     * cancelling.
     */
    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    private void doBackPressed() {

        Intent intent = new Intent(this, PeiwanEditProfileActivity.class);
        // Values are trimmed, so " abc " comes back as "abc". The result keys differ from the
        // input keys, so the caller must read these names.
        intent.putExtra("wexinNumber", editWeinxin.getText().toString().trim());
        // Toggle states travel as 1 for on and 0 for off.
        intent.putExtra("wexinSwitch", (tgbWeixin.isToggleOn() ? 1 : 0));
        intent.putExtra("qqNumber", editQQNumber.getText().toString().trim());
        intent.putExtra("qqSwitch", (tgbQQ.isToggleOn() ? 1 : 0));
        // The result is always RESULT_OK, even when nothing was changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
