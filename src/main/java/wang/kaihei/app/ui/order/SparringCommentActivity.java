/*
 * Collects a star rating for each sparring user of an order and sends them in one request.
 * initWidget reads the order id and the user list from the intent extras and fills the adapter. It
 * passes this activity to the adapter as the rating listener, so each rating change records the
 * bar's tag, a user id, against its score in mRatingMap. submit turns that map into indexed form
 * fields plus the order id; success returns RESULT_OK to the caller and closes the page.
 */
package wang.kaihei.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.response.ResponseListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.order.adapter.SparringCommentAdapter;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.framework.http.CommonDataLoader;

public class SparringCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.submit)
    View submit;

    /**
     * Holds the users passed in the extras, which are handed to the adapter once in initWidget.
     */
    List<OrderDetail.OrderUser> mData = new ArrayList<>();
    /**
     * Keyed by user id, so a later rating of the same user overwrites the earlier one; users never
     * rated are absent and are not sent.
     */
    Map<String, String> mRatingMap = new HashMap<>();

    String orderId;

    SparringCommentAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_spa_comment);
    }

    @Override
    public void initWidget() {
        // A missing bundle, a null list or a wrong type is caught here, leaving mData empty and
        // orderId possibly null, so the page shows an empty list.
        try {
            Bundle bundle = getIntent().getExtras();
            orderId = bundle.getString("orderId");
            ArrayList<OrderDetail.OrderUser> data = (ArrayList<OrderDetail.OrderUser>) bundle.getSerializable("sparringList");
            mData.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The third argument is this activity, so ratings changed in list rows arrive in
        // onRatingChanged.
        adapter = new SparringCommentAdapter(this, R.layout.spa_comment_item, this);
        listView.setAdapter(adapter);
        adapter.addAll(mData);

        // The activity itself is the submit view's click listener; widgetClick matches the submit
        // id.
        submit.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();

        // Back and cancel both close the page without sending any ratings.
        if (id == R.id.titlebar_back_iv) {
            finish();

        } else if (id == R.id.titlebar_cancel_tv) {
            finish();

        } else if (id == R.id.submit) {
            submit();

        }
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("oid", orderId);

        // Indices start at 1 and follow HashMap iteration order, not list order. Two rated users
        // produce evaluateList[1][uid], evaluateList[1][score], evaluateList[2][uid] and
        // evaluateList[2][score]. With no ratings only oid is sent.
        int index = 1;
        for (Map.Entry<String, String> entry : mRatingMap.entrySet()) {
            params.put("evaluateList[" + index + "][uid]", entry.getKey());
            params.put("evaluateList[" + index + "][score]", entry.getValue());
            index++;
        }

        CommonRequest<String> request = new CommonRequest<String>(
                Request.Method.POST,
                TAG, BaseConfig.getHostPHttps() + "/api/sparring/evaluate",
                params, new TypeReference<String>() {
        }.getType(), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                CommonUtil.showToast("评价成功");
                // RESULT_OK tells the caller the evaluation was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                UIHelper.onErrorResponse(error);

            }

        });
        CommonDataLoader.getInstance(this).request(request);

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Each bar's tag must hold the user id as a String. Float.toString sends four stars as
        // "4.0".
        String id = (String) ratingBar.getTag();
        mRatingMap.put(id, Float.toString(rating));

    }
}
