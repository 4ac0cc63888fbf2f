/*
 * Explains the coaching requirements for the chosen game and, on confirm, opens the next
 * application step. The game and jump flags arrive as intent extras, which initData reads.
 * textConfirm routes by those flags, checked in a fixed priority, and textOtherType returns to
 * service selection. textTitle and textContent may be filled from two sources, the mentor info in
 * initWidget and the game requirement in initData, and whichever runs last decides the text.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringChooseGameInfo;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringMentorInfo;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAuthInfo;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyGameConfirmActivity extends BaseActivity {

    /**
     * The key the game-choose screen uses when it puts the chosen game into the intent.
     */
    public static final String PARAM_GAME_INFO = "PARAM_GAME_INFO";

    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.text_other_type)
    TextView textOtherType;
    @Bind(R.id.text_confirm)
    TextView textConfirm;

    private ApplySparringMentorInfo applySparringMentorInfo = null;
    private SparringAuthInfo sparringAuthInfo = null;
    private ApplySparringChooseGameInfo gameInfo = null;

    /**
     * At most one of these flags is set by the game-choose screen. All three default to false when
     * absent, which sends confirm to the plain fill-info step.
     */
    private boolean paramJump4 = false;
    private boolean paramJump5And6 = false;
    private boolean paramJump4And5And6 = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_apply_game_confirm);
    }

    @Override
    public void initWidget() {
        super.initWidget();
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
                UIHelper.showWebView(SparringApplyGameConfirmActivity.this, BaseConfig.getHostHttps() + "/page/peilianshenqingbangzhu", "帮助");
            }

        });
        // When mentor info is present its name and description fill the title and content. The
        // game requirement in initData can overwrite both.
        applySparringMentorInfo = (ApplySparringMentorInfo) getIntent().getSerializableExtra("applySparringMentorInfo");
        if (applySparringMentorInfo != null) {
            textTitle.setText(applySparringMentorInfo.mentorName);
            textContent.setText(applySparringMentorInfo.desc);
        }
        textOtherType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SparringApplyGameConfirmActivity.this, SparringApplySelectServiceActivity.class);
                // With CLEAR_TOP, if the service-selection screen is already in the back stack,
                // the activities above it, this one included, are finished and it comes to the
                // front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in a fixed order: jump4 leads to photo auth, jump5And6 to fill info with
                // the flag passed on, jump4And5And6 to game photo, and no flag to plain fill info.
                if (paramJump4) {
                    Intent intent = new Intent(SparringApplyGameConfirmActivity.this, SparringApplyPhotoAuthActivity.class);
                    startActivity(intent);
                } else if(paramJump5And6) {
                    Intent intent = new Intent(SparringApplyGameConfirmActivity.this, SparringApplyFillInfoActivity.class);
                    intent.putExtra("jump5And6", paramJump5And6);
                    startActivity(intent);
                } else if (paramJump4And5And6) {
                    Intent intent = new Intent(SparringApplyGameConfirmActivity.this, SparringApplyFillGamePhotoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SparringApplyGameConfirmActivity.this, SparringApplyFillInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        sparringAuthInfo = (SparringAuthInfo) getIntent().getSerializableExtra("sparringAuthInfo");
        gameInfo = (ApplySparringChooseGameInfo) getIntent().getSerializableExtra(PARAM_GAME_INFO);
        // The requirement's title, content and description are applied only when both the game and
        // its requirement exist; otherwise the views keep any earlier text.
        if (gameInfo != null && gameInfo.requirement != null) {
            textTitle.setText(gameInfo.requirement.title);
            textContent.setText(gameInfo.requirement.content);
            textDesc.setText(gameInfo.requirement.desc);
        }

        paramJump4 = getIntent().getBooleanExtra("jump4", false);
        paramJump5And6 = getIntent().getBooleanExtra("jump5And6", false);
        paramJump4And5And6 = getIntent().getBooleanExtra("jump4And5And6", false);
    }


}
