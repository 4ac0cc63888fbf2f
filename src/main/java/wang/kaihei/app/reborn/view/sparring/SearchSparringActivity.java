/*
 * Lets the user type a keyword, optionally pick a city, and start a sparring search, while keeping
 * a history of past keywords. The keyword history is stored in the DBMetaUtil meta store under one
 * key, as a JSON array of strings with the oldest first. addKeywordToSearchHistory writes that
 * array, and initSearchHistory rebuilds the visible rows from it after every change. checkEnter is
 * the single path to a search: the search button, the keyboard search action and a history tap all
 * go through it. It records the keyword and then opens the result screen with the city and
 * keyword.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringServiceType;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;

public class SearchSparringActivity extends BaseActivity {

    /**
     * Adapters for the service and price filter grids; each is built by its init method, and its
     * selection can be read back through getSelectedIds.
     */
    private GridAdapter serviceGridAdapter;

    private GridAdapter priceGridAdapter;

    private EditText etKeyword;

    private TextView tvCity;

    /**
     * Keyword and city of the latest search, overwritten by each checkEnter call that gets past
     * the empty check.
     */
    private String keywords;

    private String city;

    /**
     * Request code passed to the city picker; onActivityResult reads a city only from results that
     * carry this code.
     */
    private final int REQUEST_CODE_SELECT_CITY = 5;

    @Override
    public void setRootView() {
        setContentView(R.layout.search_sparring);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Built before etKeyword is looked up, which works because history rows read etKeyword
        // only when tapped, after initWidget has finished.
        initSearchHistory();

        etKeyword = (EditText) findViewById(R.id.et_search_sparring_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkEnter();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs after checkEnter.
                return false;
            }
        });
        findViewById(R.id.tv_search_sparring_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search_sparring_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEnter();
            }
        });
        findViewById(R.id.tv_search_sparring_clear_keyword_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing an empty string makes initSearchHistory find no history and hide the
                // whole history section.
                DBMetaUtil.update(Constants.Table.META_KEY_SEARCH_SPARRING_KEYWORD_HISTORY, "");
                initSearchHistory();
            }
        });
        findViewById(R.id.iv_search_sparring_clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText("");
            }
        });

        tvCity = (TextView) findViewById(R.id.tv_search_sparring_city);
        // Starts as "全国"; checkEnter compares against this exact text to decide whether to append
        // 市, so the two must stay in step.
        tvCity.setText("全国");
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new CommonPageExchange()).toSelectCityActivity(new KaiheiHost(SearchSparringActivity.this), REQUEST_CODE_SELECT_CITY);
            }
        });
        // Focus goes to the keyword box so the user can type straight away.
        etKeyword.requestFocus();
    }

    /**
     * Rebuilds the history rows from storage, newest first and capped at five; when nothing is
     * stored, the whole section is hidden.
     */
    private void initSearchHistory(){
        final LinearLayout llHistoryContainer = (LinearLayout) findViewById(R.id.ll_search_sparring_history_container);
        // Cleared first because this runs again after each add or clear, and the old rows would
        // otherwise stay on screen.
        llHistoryContainer.removeAllViews();
        String historyJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_SPARRING_KEYWORD_HISTORY);
        if (!TextUtils.isEmpty(historyJson)) {
            findViewById(R.id.ll_search_sparring_history_root_container).setVisibility(View.VISIBLE);
            List<String> historyList = JSON.parseArray(historyJson, String.class);
            // Walks back from the last (newest) entry and stops after five; for seven stored
            // keywords i runs 6,5,4,3,2, and for three it runs 2,1,0.
            for (int i = historyList.size() - 1; i >= 0 && i >= historyList.size() - 5; i--) {
                View historyItemView = getLayoutInflater().inflate(R.layout.search_sparring_history_item, llHistoryContainer, false);
                final TextView tvKeyword = (TextView) historyItemView.findViewById(R.id.tv_search_sparring_history_item_text);
                tvKeyword.setText(historyList.get(i));
                llHistoryContainer.addView(historyItemView);
                historyItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap copies the row text into the box and searches at once, which also
                        // moves that keyword to the newest position.
                        etKeyword.setText(tvKeyword.getText().toString());
                        checkEnter();
                    }
                });
            }
        }else{
            findViewById(R.id.ll_search_sparring_history_root_container).setVisibility(View.GONE);
        }
    }

    /**
     * Turns the app-wide service type list into grid items, with the numeric id as a string and
     * the name as the label; all items start unselected.
     */
    private void initServiceGrid() {
        GridView gvService = (GridView) findViewById(R.id.gv_search_sparring_service_grid);
        List<SparringServiceType> sparringServiceTypeList = KaiheiApplication.getInstance().getSparringServiceList();
        List<GridItemDataModel> serviceGridDataList = new ArrayList<>();
        for (SparringServiceType sparringServiceType : sparringServiceTypeList) {
            GridItemDataModel gridItemDataModel = new GridItemDataModel();
            gridItemDataModel.id = String.valueOf(sparringServiceType.id);
            gridItemDataModel.text = sparringServiceType.name;
            serviceGridDataList.add(gridItemDataModel);
        }
        serviceGridAdapter = new GridAdapter(serviceGridDataList);
        gvService.setAdapter(serviceGridAdapter);
        setOnItemClickListener(gvService);
    }

    /**
     * Three fixed price bands whose id equals their label, so getSelectedIds returns the band text
     * itself, such as "20-50".
     */
    private void initPriceGrid() {
        GridView gvPrice = (GridView) findViewById(R.id.gv_search_sparring_price_grid);

        List<GridItemDataModel> priceGridDataList = new ArrayList<>();
        GridItemDataModel gridItemDataModel1 = new GridItemDataModel();
        gridItemDataModel1.text = "10-20";
        gridItemDataModel1.id = "10-20";
        priceGridDataList.add(gridItemDataModel1);

        GridItemDataModel gridItemDataModel2 = new GridItemDataModel();
        gridItemDataModel2.text = "20-50";
        gridItemDataModel2.id = "20-50";
        priceGridDataList.add(gridItemDataModel2);

        GridItemDataModel gridItemDataModel3 = new GridItemDataModel();
        gridItemDataModel3.text = "50-100";
        gridItemDataModel3.id = "50-100";
        priceGridDataList.add(gridItemDataModel3);

        priceGridAdapter = new GridAdapter(priceGridDataList);
        gvPrice.setAdapter(priceGridAdapter);
        setOnItemClickListener(gvPrice);
    }

    /**
     * Both grids share this toggle: each tap flips one item's flag, so several items can be
     * selected at once.
     */
    private void setOnItemClickListener(GridView gridView) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridItemDataModel gridItemDataModel = (GridItemDataModel) parent.getItemAtPosition(position);
                if (gridItemDataModel != null) {
                    // Flips the tapped item, then redraws every cell so that convert applies the
                    // new state through setSelected.
                    gridItemDataModel.isSelected = !gridItemDataModel.isSelected;
                    ((GridAdapter) parent.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reads the box without trimming, so only a completely empty keyword shows the toast and
     * stops; whitespace-only input still opens the result screen but is not saved to history.
     */
    private void checkEnter() {
        keywords = etKeyword.getText().toString();
        if (TextUtils.isEmpty(keywords)) {
            CommonUtil.showToast("搜索内容不能为空");
        } else {
            String selectedCity = tvCity.getText().toString();
            // The default label is passed unchanged; any picked city label is sent with 市
            // appended.
            if (TextUtils.equals(selectedCity, "全国")) {
                city = selectedCity;
            } else {
                city = selectedCity + "市";
            }
            // History is saved before navigating, so the rows are already up to date when the user
            // comes back.
            addKeywordToSearchHistory(keywords);
            (new CommonPageExchange()).toSearchSparringResultActivity(new KaiheiHost(this), city, keywords);
        }
    }

    /**
     * Keeps each keyword once: an equal older entry is removed and the keyword is appended as the
     * newest. With the stored array [a, b, c] and keyword a, the result is [b, c, a].
     */
    private void addKeywordToSearchHistory(String keyword){
        if(!TextUtils.isEmpty(keyword.trim())) {
            String historyJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_SPARRING_KEYWORD_HISTORY);
            List<String> historyList = new ArrayList<>();
            if (!TextUtils.isEmpty(historyJson)) {
                historyList.addAll(JSON.parseArray(historyJson, String.class));
                String oldSameKeyword = null;
                for(String str : historyList){
                    if(TextUtils.equals(str, keyword)){
                        oldSameKeyword = str;
                        break;
                    }
                }
                if(oldSameKeyword != null){
                    // Removing by value drops only the first match, which is enough because this
                    // method never stores an equal keyword twice.
                    historyList.remove(oldSameKeyword);
                }
            }
            historyList.add(keyword);
            DBMetaUtil.update(Constants.Table.META_KEY_SEARCH_SPARRING_KEYWORD_HISTORY, JSON.toJSONString(historyList));
            initSearchHistory();
        }
    }

    /**
     * Binds each item's label and selection flag into the shared grid cell layout.
     */
    private class GridAdapter extends CommonAdapter<GridItemDataModel> {

        public GridAdapter(List<GridItemDataModel> datas) {
            super(SearchSparringActivity.this, datas, R.layout.search_sparring_grid_item);
        }

        @Override
        public void convert(ViewHolder viewHolder, GridItemDataModel data, Integer position) {
            TextView tvText = (TextView) viewHolder.getView(R.id.tv_search_sparring_grid_item_text);
            tvText.setText(data.text);
            // The selection flag drives the view's selected state, which the cell layout can use
            // to style chosen cells.
            tvText.setSelected(data.isSelected);
        }

        /**
         * Returns the ids of the selected items in grid order, or an empty list when nothing is
         * picked.
         */
        public List<String> getSelectedIds() {
            List<String> selectedList = new ArrayList<>();
            for (GridItemDataModel gridItemDataModel : datas) {
                if (gridItemDataModel.isSelected) {
                    selectedList.add(gridItemDataModel.id);
                }
            }
            return selectedList;
        }

    }

    private class GridItemDataModel {
        public String id;

        public String text;

        /**
         * Boxed but initialised to false, so the toggle in the click listener never unboxes a
         * null.
         */
        public Boolean isSelected = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, and an empty city name also leaves
        // the current label unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                String selectedCity = data.getStringExtra("resultDataCityName");
                if (!TextUtils.isEmpty(selectedCity)) {
                    tvCity.setText(selectedCity);
                }
            }
        }
    }

}
