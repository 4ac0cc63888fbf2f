/*
 * Fills a screen with cells that the server describes. After the title bar is set up, initData
 * empties the container and posts to the credit explain endpoint. Each entry of the reply's
 * cellList becomes a view through AutoViewUtils, chosen by its cellType, and the views are
 * appended in array order. The success callback relies on viewUtils, which initWidget creates.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.autoview.AutoViewUtils;

public class CreditInfoActivity extends BaseActivity {
    /**
     * Turns a cell's JSON into an entity and then a view. It is created in initWidget and read
     * only inside the request callback.
     */
    AutoViewUtils viewUtils;

    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Override
    public void setRootView() {
        setContentView(R.layout.credit_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        commonTitleBar.setTitle("付费模式说明");
        commonTitleBar.setLeftBtnVisible(View.VISIBLE);
        commonTitleBar.setRightImageVisible(View.GONE);
        // Back closes the screen. The avatar and right-button callbacks are left empty, so taps on
        // them do nothing.
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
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
        viewUtils = new AutoViewUtils(this);
    }

    @Override
    public  void initData(){
        super.initData();
        // Emptying the container first stops cells from an earlier load from staying above the
        // ones this request adds.
        ll_container.removeAllViews();
        getData();
    }

    private void getData(){
        // The request sends no parameters. The empty map is still handed to the builder.
        Map<String, String> params = new HashMap<>();
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/v13/credit/explain")
                .params(params)
                .tag(getClass().getSimpleName())
                .build(this)
                .request(new AbstractListener<String>(this) {
                    @Override
                    public void onSuccess(String t) {
                        try{
                            JSONObject object = new JSONObject(t);
                            JSONArray array = object.getJSONArray("cellList");
                            // Cells are appended in the order of the reply's array, so the
                            // server's order becomes the order on screen.
                            for(int i=0;i<array.length();i++){
                                JSONObject obj = array.getJSONObject(i);
                                int cellType = obj.getInt("cellType");
                                // cellType selects both the entity parsed from this cell's JSON
                                // and the view built from it. A null view is skipped, so that cell
                                // leaves no gap.
                                View view = viewUtils.getViewByType(cellType, viewUtils.getEntityFromJson(cellType, obj.toString()));
                                if(view != null){
                                    ll_container.addView(view);
                                }
                            }
                        }catch (Exception e){
                            if(e != null) e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Network and server failures go to the shared UIHelper error handling,
                        // and the container stays empty.
                        UIHelper.onErrorResponse(error);
                    }
                });
    }
}
