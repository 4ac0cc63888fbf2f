/*
 * Lists the sparring partners of an order passed in the Intent. For a partner still awaiting
 * evaluation, it opens SubmitEvluationActivity with that partner's id as mentorId plus the
 * orderId. initData fills the adapter that initWidget creates, so it needs initWidget to have run
 * first. A RESULT_OK from the evaluation screen is passed on to this activity's own caller.
 */
package wang.kaihei.app.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.order.adapter.ChooseEvluationAdapter;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 选择要评价的陪练：extras 里的 orderId 与 sparringList(OrderDetail.OrderUser)，点等待评价(reviewState 1)的一行去评价
 */
public class ChooseEvaluationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvEvaluation;
    private ChooseEvluationAdapter adapter;
    private String orderId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_choose_evaluation);
    }

    @Override
    public void initWidget() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        lvEvaluation = (ListView) findViewById(R.id.lv_evaluation);
        titleBar.setTitle("选择评价对象");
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
            }
        });
        adapter = new ChooseEvluationAdapter(this, R.layout.item_choose_evluation);
        lvEvaluation.setAdapter(adapter);
        lvEvaluation.setOnItemClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // The cast is unchecked, so a list of another element type fails only later, when an item
        // is read as an OrderUser.
        List<OrderDetail.OrderUser> users = (List<OrderDetail.OrderUser>) getIntent().getSerializableExtra("sparringList");
        // Without the extra the list stays empty and there is nothing to choose.
        if (users != null) {
            adapter.addAll(users);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderDetail.OrderUser user = adapter.getItem(position);
        // Rows with any other reviewState ignore the click.
        if (user.getReviewState() == 1) {
            Intent intent = new Intent(this, SubmitEvluationActivity.class);
            intent.putExtra("mentorId", user.getId());
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code is not checked. Once set, RESULT_OK stays even if a later
            // evaluation screen returns without it.
            setResult(RESULT_OK);
        }
    }
}
