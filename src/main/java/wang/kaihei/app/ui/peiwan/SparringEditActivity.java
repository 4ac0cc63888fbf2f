/*
 * Lets the user edit one destination string, prefilled from the "location" extra. The confirm
 * button sends the trimmed text back, together with the row index, through EventBus rather than as
 * an activity result, so the receiver must be registered on the default bus.
 */
package wang.kaihei.app.ui.peiwan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.event.EditeUpdateEvent;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Edits the destination of a service row: "location" is the current text, "postion" the row;
 * confirming posts an EditeUpdateEvent with both and closes.
 */
public class SparringEditActivity extends BaseActivity {

    private EditText editLocation;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_edit);
    }

    @Override
    public void initWidget() {
        editLocation = (EditText) findViewById(R.id.edit_location);
        String location = getIntent().getStringExtra("location");
        // With no location extra, or an empty one, the field starts blank.
        if (!TextUtils.isEmpty(location)) {
            editLocation.setText(location);
            // The selection is set to the text's length, which puts the cursor at the end of the
            // prefilled text.
            editLocation.setSelection(location.length());
        }
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("目的地");
        titleBar.setRightTextStr("确定");
        titleBar.setRightTextVisible(View.VISIBLE);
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
                // Surrounding spaces are trimmed, so input of only spaces counts as empty.
                String text = editLocation.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CommonUtil.showToast("请输入目的地");
                    // On empty input the screen stays open and no event is posted.
                    return;
                }
                // The row index falls back to 0 when the "postion" extra is missing, so such an
                // edit is applied to the first row.
                EventBus.getDefault().post(new EditeUpdateEvent(text, getIntent().getIntExtra("postion", 0)));
                finish();
            }
        });
    }
}
