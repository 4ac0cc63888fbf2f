/*
 * Screen that lists order messages: initData attaches an OrderHelperAdapter to the bound list
 * view, then loads every message from OrderMessageUtil at once and hands it to the adapter.
 */
package wang.kaihei.app.ui.helper.orderHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.service.OrderMessageUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.BottomRefreshListView;

public class OrderHelperActivity extends BaseActivity {
    @Bind(R.id.order_message_list)
    BottomRefreshListView orderHelperList;

    private OrderHelperAdapter adapter;

    private List<MessageChat> messageList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_helper);
        setImmerseLayout(this,findViewById(R.id.root_kaihei_helper));
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is attached with an empty list first; the field is then reassigned to the
        // loaded list, so the adapter only sees that data through update.
        messageList = new ArrayList<>();
        adapter = new OrderHelperAdapter(this, messageList);
        orderHelperList.setAdapter(adapter);

         messageList = OrderMessageUtil.getOrderMessage();

        adapter.update(messageList);
        orderHelperList.onAllLoaded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
