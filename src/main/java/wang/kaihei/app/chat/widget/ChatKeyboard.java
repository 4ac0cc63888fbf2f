/*
 * Builds its whole view tree in code: a bar holding the text box, emoji toggle, function toggle
 * and send button, above an emoji grid and a function row of which at most one is visible. The
 * panel field records which one is open; only showPanel assigns it, and it reports each change to
 * the OnToolBoxListener. Clicks are forwarded to the OnOperationListener. Either listener may be
 * null and is checked at every use. The emoji list is loaded the first time the emoji panel opens.
 */
package wang.kaihei.app.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.chat.OnOperationListener;
import wang.kaihei.app.chat.bean.ImageIcon;
import wang.kaihei.app.chat.emoji.DisplayRules;
import wang.kaihei.app.chat.emoji.ImageEmojiHelper;

/**
 * Chat input bar: a text box with emoji, more-functions and send buttons, and below it a panel
 * showing either the emoji grid or the functions (picture, camera, video).
 */
public class ChatKeyboard extends LinearLayout {

    /**
     * Receives show and hide notices for the panels and the soft keyboard so the hosting screen
     * can adjust its own layout.
     */
    public interface OnToolBoxListener {
        void onShowEmoji();

        void onHideEmoji();

        void onShowRecord();

        void onHideRecord();

        void onShowFunction();

        void onHideFunction();

        void onShowKeyboard();

        void onHideKeyboard();
    }

    /**
     * PANEL_NONE means both the emoji grid and the function row are hidden.
     */
    private static final int PANEL_NONE = 0, PANEL_EMOJI = 1, PANEL_FUNCTION = 2;
    private final EditText editText;
    private final GridView emojiGrid;
    private final LinearLayout functionPanel;
    /**
     * Filled by showPanel on first use, with the delete entry always last; EmojiAdapter reads
     * positions straight from this list.
     */
    private final List<ImageIcon> emojis = new ArrayList<>();
    private final List<String> faceData = new ArrayList<>();
    private OnToolBoxListener toolBoxListener;
    private OnOperationListener operationListener;
    private int panel = PANEL_NONE;

    public ChatKeyboard(Context context) {
        this(context, null);
    }

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converted to pixels, e.g. 6 dp at density 2.0 gives 12 px, applied on all four sides of
        // the bar.
        int pad = dp(6);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setMaxLines(4);
        // Tapping the text box closes any open panel and reports the keyboard as shown; the input
        // method itself opens through the EditText's own focus handling.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(PANEL_NONE);
                if (toolBoxListener != null) toolBoxListener.onShowKeyboard();
            }
        });
        // Width 0 with weight 1 lets the text box take whatever width the three buttons leave.
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("☺", new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PANEL_EMOJI);
            }
        }));
        bar.addView(button("+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PANEL_FUNCTION);
            }
        }));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Whitespace-only input is ignored, and text stays in the box when no listener is
                // set; otherwise the untrimmed text is sent.
                if (TextUtils.isEmpty(content.trim()) || operationListener == null) return;
                operationListener.send(content);
                // The box is cleared only after the listener has received the text.
                editText.setText("");
            }
        });
        bar.addView(send);
        addView(bar);

        emojiGrid = new GridView(context);
        emojiGrid.setNumColumns(7);
        emojiGrid.setAdapter(new EmojiAdapter());
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageIcon icon = emojis.get(position);
                if (operationListener == null) return;
                // The delete entry is routed to selectedBackSpace instead of being inserted as an
                // emoji.
                if (DisplayRules.isDeleteEmojicon(icon)) operationListener.selectedBackSpace(icon);
                else operationListener.selectedEmoji(icon);
            }
        });
        // The grid has a fixed height of 200 dp, e.g. 400 px at density 2.0, whatever the number
        // of emoji rows.
        addView(emojiGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        functionPanel = new LinearLayout(context);
        functionPanel.setPadding(pad, pad, pad, pad);
        functionPanel.addView(button("图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) operationListener.selectedImage();
            }
        }));
        functionPanel.addView(button("拍照", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) operationListener.selectedFile();
            }
        }));
        functionPanel.addView(button("视频", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) operationListener.selectedVideo();
            }
        }));
        addView(functionPanel);
        // Hides both panels at start; no listener can be set yet, so no callback fires here.
        showPanel(PANEL_NONE);
    }

    private int dp(int v) {
        // The product is truncated, e.g. 6 dp at density 1.5 gives 9 px and 200 dp at density 2.75
        // gives 550 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * The panel buttons are plain clickable TextViews, not Button widgets; only send is a real
     * Button.
     */
    private TextView button(String text, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), dp(6), dp(10), dp(6));
        tv.setOnClickListener(l);
        return tv;
    }

    public void setOnToolBoxListener(OnToolBoxListener l) {
        toolBoxListener = l;
    }

    public void setOnOperationListener(OnOperationListener l) {
        operationListener = l;
    }

    public EditText getEditTextBox() {
        return editText;
    }

    /** Folders of the big picture faces; those are not offered yet, so they are only kept. */
    public void setFaceData(List<String> data) {
        faceData.clear();
        if (data != null) faceData.addAll(data);
    }

    /** Closes the emoji or function panel. */
    public void hideLayout() {
        showPanel(PANEL_NONE);
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // onHideKeyboard fires only when the input method manager reports the hide request as
        // handled, so closing an already hidden keyboard sends no notice.
        if (imm != null && imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
                && toolBoxListener != null) {
            toolBoxListener.onHideKeyboard();
        }
    }

    /**
     * Pressing the button of the open panel closes it; any other choice hides the keyboard first
     * and then switches, e.g. with emoji open, pressing + fires onHideEmoji and then
     * onShowFunction.
     */
    private void togglePanel(int which) {
        if (panel == which) {
            showPanel(PANEL_NONE);
        } else {
            hideKeyboard(getContext());
            showPanel(which);
        }
    }

    private void showPanel(int which) {
        // The old value is read before the assignment so the hide and show notices below can be
        // worked out.
        int old = panel;
        panel = which;
        // Runs only once: the appended delete entry keeps the list non-empty even if the helper
        // returns no icons.
        if (which == PANEL_EMOJI && emojis.isEmpty()) {
            emojis.addAll(ImageEmojiHelper.getAllImageEmojiIcons(getContext()));
            ImageIcon delete = new ImageIcon();
            delete.setValue(DisplayRules.DELETE_EMOJI);
            emojis.add(delete);
            ((BaseAdapter) emojiGrid.getAdapter()).notifyDataSetChanged();
        }
        emojiGrid.setVisibility(which == PANEL_EMOJI ? VISIBLE : GONE);
        functionPanel.setVisibility(which == PANEL_FUNCTION ? VISIBLE : GONE);
        // Visibility is applied even when nothing changes, but notices are skipped when the panel
        // is unchanged or no listener is set; hide notices always come before show notices.
        if (toolBoxListener == null || old == which) return;
        if (old == PANEL_EMOJI) toolBoxListener.onHideEmoji();
        if (old == PANEL_FUNCTION) toolBoxListener.onHideFunction();
        if (which == PANEL_EMOJI) toolBoxListener.onShowEmoji();
        if (which == PANEL_FUNCTION) toolBoxListener.onShowFunction();
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, matching the indexes used by the item click handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageIcon icon = emojis.get(position);
            // Resource id 0 never names an Android resource, so such icons and the delete entry
            // are shown as the text of their value.
            if (DisplayRules.isDeleteEmojicon(icon) || icon.getResourceId() == 0) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                tv.setText(icon.getValue());
                tv.setMinHeight(dp(40));
                return tv;
            }
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(icon.getResourceId());
            iv.setMinimumHeight(dp(40));
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return iv;
        }
    }
}
