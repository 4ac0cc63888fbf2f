/*
 * Instruction screen for sparring group chats that reuses the parent's title bar and scrolling
 * text, swapping in its own strings. It appends a create button under the text, and the button
 * opens the creation screen for a result. A successful result is passed on, with its data, to
 * whoever opened this screen, and this screen then closes.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;

/**
 * 后宫团说明: explains sparring group chats and offers to create one; the creation result is handed
 * back to the screen that opened this one.
 */
public class SparringGroupChatInstructionActivity extends SparringInstructionActivity {

    private static final int REQUEST_CODE_CREATE = 1;

    @Override
    public void setRootView() {
        // The parent builds the layout and sets content, so this call must run before the button
        // is added to it.
        super.setRootView();
        Button create = new Button(this);
        create.setText(R.string.sparring_group_chat_instruction_create);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonPageExchange().toCreateSparringGroupChatActivity(
                        new KaiheiHost(SparringGroupChatInstructionActivity.this), null, REQUEST_CODE_CREATE);
            }
        });
        content.addView(create);
    }

    @Override
    protected int titleRes() {
        return R.string.sparring_group_chat_instruction_title;
    }

    @Override
    protected int textRes() {
        return R.string.sparring_group_chat_instruction_text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create closes this screen; a cancelled create leaves it open.
        if (requestCode == REQUEST_CODE_CREATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
