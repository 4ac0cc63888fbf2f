/*
 * Binds Message items to message_item rows. The type id picks the avatar drawable and whether the
 * count badge shows, and the title and content fill the two text views.
 */
package wang.kaihei.app.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.Message;
import wang.kaihei.app.domain.api.ImageApi;

public class MessageAdapter extends KJAdapter<Message> {

    private final KJBitmap.Builder imageLoader = ImageApi.builder();

    public MessageAdapter(AbsListView view, List<Message> messages) {
        super(view, messages, R.layout.message_item);
    }

    @Override
    public void convert(AdapterHolder helper, Message item, boolean isScrolling) {
        ImageView avatarIv = helper.getView(R.id.avatar_iv);
        TextView countTv = helper.getView(R.id.count_tv);
        // tid 1 shows show2 and tid 0 shows show3, both with the badge hidden. Any other tid shows
        // show1 with the badge visible and reading the fixed value 2.
        if (item.type.tid == 1) {
            avatarIv.setImageResource(R.drawable.show2);
            countTv.setVisibility(View.GONE);
        } else if (item.type.tid == 0){
            avatarIv.setImageResource(R.drawable.show3);
            countTv.setVisibility(View.GONE);
        } else {
            avatarIv.setImageResource(R.drawable.show1);
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(String.valueOf(2));
        }
        ((TextView)helper.getView(R.id.title_tv)).setText(item.title);
        ((TextView)helper.getView(R.id.subtitle_tv)).setText(item.content);
    }
}
