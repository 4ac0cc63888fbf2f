/*
 * Supplies the emoji picker's cells from a collection of ImageIcon, using the chat_item_emoji
 * layout. convert fills each cell's itemEmoji text: the delete entry is drawn as plain text, in
 * the emoji font when it loaded, and every other icon as its value covered by an image span.
 */
package wang.kaihei.app.chat.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.Collection;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.bean.ImageIcon;
import wang.kaihei.app.chat.emoji.DisplayRules;

public class ImageFaceAdapter extends BaseKaiHeiAdapter<ImageIcon> {

  private Typeface emojitf;

  public ImageFaceAdapter(AbsListView view, Collection<ImageIcon> mDatas) {
    super(view, mDatas, R.layout.chat_item_emoji);
    // Load failure is swallowed, leaving emojitf null and the delete entry in the default font.
    try {
      emojitf = Typeface.createFromAsset(view.getContext().getAssets(),
          "fonts/emoji.ttf");
    } catch (Exception e) {
    }
  }

  public void convert(AdapterHolder adapterHolder, ImageIcon emojicon, boolean isSelected) {
    TextView itemTvEmoji = adapterHolder.getView(R.id.itemEmoji);
    if (DisplayRules.isDeleteEmojicon(emojicon)) {
      if (null != emojitf) {
        itemTvEmoji.setTypeface(emojitf);
      }
      itemTvEmoji.setText(emojicon.getValue());
    } else {
      SpannableString ss = new SpannableString(emojicon.getValue());
      ImageSpan span = new ImageSpan(mCtx, emojicon.getResourceId());
      // The span runs from 0 to the value's length, so a value of length 4 spans 0 to 4 and the
      // whole string is drawn as the icon's drawable.
      ss.setSpan(span, 0, emojicon.getValue().length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      itemTvEmoji.setText(ss);
    }
  }

}
