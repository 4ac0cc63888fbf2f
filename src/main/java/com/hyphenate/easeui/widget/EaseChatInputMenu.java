/*
 * Builds the chat input bar in code. The top row holds a voice toggle, a text box and a
 * press-to-speak button sharing one weighted slot, a "+" button and a send button. Below it sits a
 * flow layout of extend items that starts hidden. Typing swaps "+" for send, the voice toggle
 * swaps the text box for the speak button, and "+" opens or closes the panel. Sending and
 * speak-button touches go to the single ChatInputMenuListener, so until setChatInputMenuListener
 * is called nothing is sent and speak touches return false. Each extend item carries its own id
 * and listener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.flowlayout.FlowLayout;

/**
 * Input bar of the chat screen: a text box with a send button, a voice mode with a press-to-speak
 * button, and a "+" panel of extend items (pictures, calls, red envelopes ...).
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        /**
         * The return value is what the speak button's touch listener returns, so false leaves the
         * event to the button itself.
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    /**
     * Receives the itemId given at registration and the item view that was tapped.
     */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final EditText editText;
    private final TextView voiceToggle;
    private final TextView speakButton;
    private final TextView moreButton;
    private final TextView sendButton;
    private final FlowLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(4), dp(4), dp(4), dp(4));
        voiceToggle = button(context, "语音");
        editText = new EditText(context);
        editText.setMaxLines(4);
        speakButton = button(context, "按住 说话");
        speakButton.setGravity(Gravity.CENTER);
        speakButton.setVisibility(GONE);
        moreButton = button(context, "+");
        sendButton = button(context, "发送");
        sendButton.setVisibility(GONE);
        bar.addView(voiceToggle);
        // The text box and the speak button take the same weight-1 slot. The voice toggle always
        // shows exactly one of them, so the bar keeps its layout when it switches.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(speakButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(moreButton);
        bar.addView(sendButton);
        addView(bar);
        extendMenu = new FlowLayout(context);
        extendMenu.setPadding(dp(8), dp(8), dp(8), dp(8));
        extendMenu.setVisibility(GONE);
        addView(extendMenu);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") after a send, which hides send and
                // brings "+" back.
                boolean empty = TextUtils.isEmpty(s);
                sendButton.setVisibility(empty ? GONE : VISIBLE);
                moreButton.setVisibility(empty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Text made only of whitespace, or a missing listener, leaves the box untouched
                // and sends nothing.
                if (!TextUtils.isEmpty(content.trim()) && listener != null) {
                    // The box is cleared before the callback, but the listener still gets the
                    // untrimmed content, leading and trailing spaces included.
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap of "+", whether the panel is opening or
                // closing.
                hideKeyboard();
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        voiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speak button's current visibility is the only record of the mode; no field
                // stores it.
                boolean toVoice = speakButton.getVisibility() != VISIBLE;
                speakButton.setVisibility(toVoice ? VISIBLE : GONE);
                editText.setVisibility(toVoice ? GONE : VISIBLE);
                voiceToggle.setText(toVoice ? "键盘" : "语音");
                // The panel closes in both directions. The keyboard is hidden only when entering
                // voice mode, and switching back does not show it.
                extendMenu.setVisibility(GONE);
                if (toVoice) {
                    hideKeyboard();
                }
            }
        });
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no listener the touch is not consumed.
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(GONE);
            }
        });
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates the result; for example, 8 at density 1.5 gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView button(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(15);
        t.setPadding(dp(8), dp(8), dp(8), dp(8));
        return t;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the text box's window token. The box stays attached while it is gone in voice
            // mode, so the token is still there.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Adds an item (icon over name) to the "+" panel; a tap reports itemId to the listener. */
    public void registerExtendMenuItem(String name, int drawableRes, final int itemId,
                                       final EaseChatExtendMenuItemClickListener itemListener) {
        // Items are appended in call order and placed by the flow layout. Registering the same
        // itemId twice adds two items.
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(dp(12), dp(8), dp(12), dp(8));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        item.addView(icon, new LayoutParams(dp(48), dp(48)));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        item.addView(label);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null itemListener leaves the item shown but inert.
                if (itemListener != null) {
                    itemListener.onClick(itemId, v);
                }
            }
        });
        extendMenu.addView(item);
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenuItemClickListener itemListener) {
        // Resolves the string resource and delegates to the String overload.
        registerExtendMenuItem(getContext().getString(nameRes), drawableRes, itemId, itemListener);
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
    }

    /** Closes the "+" panel if open; returns true when there was nothing to close. */
    public boolean onBackPressed() {
        // A true result tells the caller it may go on with its own back action.
        if (extendMenu.getVisibility() == VISIBLE) {
            extendMenu.setVisibility(GONE);
            return false;
        }
        return true;
    }
}
