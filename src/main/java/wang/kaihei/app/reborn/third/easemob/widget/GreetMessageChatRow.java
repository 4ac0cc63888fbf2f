/*
 * Chat row that shows a greeting card with an avatar, nickname, age, city and greeting text, all
 * taken from JSON stored in the message's "remark" attribute. Lifecycle hooks inflate the layout,
 * bind fields through the generated binder, and fill the views in onSetUpView; detaching unbinds
 * them. Root clicks pass through a repeat-tap filter and are offered to the item click listener.
 * When the listener declines, the message gets a clicked flag and is written back to the
 * conversation. A helper masks a bitmap with a nine-patch shape.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class GreetMessageChatRow extends EaseChatRow implements View.OnClickListener {


    @Bind(R.id.image_user_avatar)
    ImageView imageUserAvatar;
    @Bind(R.id.text_nick_name)
    TextView textNickName;
    @Bind(R.id.text_age)
    TextView textAge;
    @Bind(R.id.text_city)
    TextView textCity;
    @Bind(R.id.text_greet_content)
    TextView textGreetContent;


    private EMConversation conversation;

    private String userId = null;

    public GreetMessageChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_greet_message_chat_row_receive : R.layout.widget_greet_message_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }


    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // The root is looked up directly rather than through a bound field, but the click handler
        // still matches it by the item_root id.
        findViewById(R.id.item_root).setOnClickListener(this);
        String greet = message.getStringAttribute("remark", null);
        message.getStringAttribute("info", null);
        initData(greet);
    }

    private void initData(String greet) {
        // Each field is applied only if its JSON value is non-empty, so absent keys leave the
        // view's current content in place.
        if (!TextUtils.isEmpty(greet)) {
            userId = EaseCommonUtils.getJsonValue(greet, "userId");

            String  img_url= EaseCommonUtils.getJsonValue(greet, "imgUrl");
            if (!TextUtils.isEmpty(img_url)) {
                // Glide shows default_img while the image loads and also when the load fails.
                Glide.with(getContext())
                        .load(img_url)
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageUserAvatar);
            }

            String  name= EaseCommonUtils.getJsonValue(greet, "name");
            if (!TextUtils.isEmpty(name)) {
                textNickName.setText(name);
            }

            String  age= EaseCommonUtils.getJsonValue(greet, "age");
            if (!TextUtils.isEmpty(age)) {
                textAge.setText(age);
            }
            String  city= EaseCommonUtils.getJsonValue(greet, "city");
            if (!TextUtils.isEmpty(city)) {
                textCity.setText(city);
            }
            String  greet_text= EaseCommonUtils.getJsonValue(greet, "text");
            if (!TextUtils.isEmpty(greet_text)) {
                textGreetContent.setText(greet_text);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_root:
                // A tap that NoDoubleClickUtils reports as a repeat returns here, before the
                // listener is consulted.
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                if (itemClickListener != null) {
                    // A true return means the listener consumed the tap; only false leads to the
                    // clicked flag and the conversation update.
                    if (!itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                        message.setAttribute("HAS_MESSAGE_CLICKED", true);
                        if ((conversation != null) && (conversation != null)){
                            conversation.updateMessage(message);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 处理图片的九宫格效果
     */
    public Bitmap getRoundCornerImage(Bitmap bitmap_bg, Bitmap bitmap_in){
        // The output size comes from the chat_row_image dimensions, independent of the sizes of
        // both input bitmaps.
        int cornerWidth =context.getResources().getDimensionPixelOffset(R.dimen.chat_row_image_width);
        int cornerHeight = context.getResources().getDimensionPixelOffset(R.dimen.chat_row_image_height);

        Bitmap roundConcerImage = Bitmap.createBitmap(cornerWidth, cornerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, cornerWidth, cornerHeight);
        Rect rectF =new Rect( 0, 0, bitmap_in.getWidth(), bitmap_in.getHeight());
        paint.setAntiAlias(true);

        // bitmap_bg must carry a nine-patch chunk; the patch is stretched to fill the whole output
        // rect and forms the mask shape.
        NinePatch patch = new NinePatch(bitmap_bg,bitmap_bg.getNinePatchChunk(),null);
        patch.draw(canvas, rect);

        // SRC_IN keeps bitmap_in pixels only where the nine-patch already drew, using the patch's
        // alpha, so the photo takes the background's outline. The source is scaled from its full
        // bounds without keeping aspect: with a 200x200 output, a 400x300 source shrinks by 0.5
        // horizontally and about 0.67 vertically.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap_in, rectF, rect, paint);

        return roundConcerImage;
    }

}
