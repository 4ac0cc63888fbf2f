/*
 * Shows an hourly price picker and returns the chosen price to the caller. initWidget reads the
 * service type and prime flag from the intent, adds an optional preselected recommended tag, two
 * hidden filler tags and the title bar, and fills the fixed price list. initData reads that list,
 * so it must run afterwards; it builds one tag per price and may move the selection to a price
 * passed in. widgetClick keeps exactly one tag selected, and the title bar's confirm action packs
 * the selected tag into the result before finishing.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.TagView;

public class SparringPriceSelectActivity extends BaseActivity {


    public static final String PARAM_SERVICE_TYPE = "PARAM_SERVICE_TYPE";
    public static final String PARAM_IS_PRIME_PRICE = "PARAM_IS_PRIME_PRICE";


    @Bind(R.id.grid_layout_recommend)
    GridLayout glRecommend;
    @Bind(R.id.grid_layout_all_price)
    GridLayout glAllPrice;

    /**
     * Tags keyed by their tag string, so widgetClick can turn a clicked view back into its
     * TagView; holds the recommended tag and every all-price tag.
     */
    private Map<String, TagView> mTagViewMap = new HashMap<>();
    private List<TagView> mTagViewList = new ArrayList<>();
    private List<Integer> mPriceList = new ArrayList<>();
    private TagView mRecommendTagView = null;
    /**
     * Currently selected tag, or null when none; each change deselects the previous one first.
     */
    private TagView mSlelecTag;
    private int paramServiceType;
    private boolean isPrimePrice = false;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sparring_price);
    }


    @Override
    public void initWidget() {
        // A missing service type counts as 1, so the 20-yuan recommendation appears by default;
        // types other than 1, 3 and 5 leave mRecommendTagView null.
        paramServiceType = getIntent().getIntExtra(PARAM_SERVICE_TYPE, 1);
        isPrimePrice = getIntent().getBooleanExtra(PARAM_IS_PRIME_PRICE, false);
        if (1 == paramServiceType) {
            mRecommendTagView = new TagView("20元/小时", "1", this, this);
            mRecommendTagView.setSelected(true);
            glRecommend.addView(mRecommendTagView.getView());
        } else if (3 == paramServiceType) {
            mRecommendTagView = new TagView("30元/小时", "3", this, this);
            mRecommendTagView.setSelected(true);
            glRecommend.addView(mRecommendTagView.getView());
        } else if (5 == paramServiceType) {
            mRecommendTagView = new TagView("100元/小时", "5", this, this);
            mRecommendTagView.setSelected(true);
            glRecommend.addView(mRecommendTagView.getView());
        }

        // Registered so widgetClick can find the recommended tag by its key like any other tag.
        // Other service types have no recommended tag.
        if (mRecommendTagView != null) {
            mTagViewMap.put(mRecommendTagView.getTag(), mRecommendTagView);
        }
        mSlelecTag = mRecommendTagView;

        // Two hidden tags fill cells in the recommend row, since INVISIBLE views still take layout
        // space; they are never put in mTagViewMap.
        TagView zeroPrice = new TagView("15元/小时", "0", this, this);
        zeroPrice.getView().setVisibility(View.INVISIBLE);
        glRecommend.addView(zeroPrice.getView());
        TagView negativePrice = new TagView("15元/小时", "-1", this, this);
        negativePrice.getView().setVisibility(View.INVISIBLE);
        glRecommend.addView(negativePrice.getView());

        // Fixed prices in yuan per hour; initData turns each into a tag whose key is the number as
        // text, e.g. 25 gives key "25".
        mPriceList.add(10);
        mPriceList.add(20);
        mPriceList.add(25);
        mPriceList.add(30);
        mPriceList.add(50);
        mPriceList.add(100);
        mPriceList.add(200);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("陪练价格");
        titleBar.setRightTextVisible(View.VISIBLE);
        titleBar.setRightTextStr("确定");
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
                setResult();
                finish();
            }
        });
        titleBar.setWhiteBackground();
    }

    /**
     * A recommended code becomes its price; any other tag already is the price. Example: tag "3"
     * gives "30", and tag "50" gives "50". With no tag selected no result is set.
     */
    private void setResult() {
        if (mSlelecTag == null) {
            return;
        }
        Intent data = new Intent();
        if ("1".equals(mSlelecTag.getTag())) {
            data.putExtra("price", "20");
        } else if ("3".equals(mSlelecTag.getTag())) {
            data.putExtra("price", "30");
        } else if ("5".equals(mSlelecTag.getTag())) {
            data.putExtra("price", "100");
        } else {
            data.putExtra("price", mSlelecTag.getTag());
        }
        // Result code 1 is RESULT_FIRST_USER, not RESULT_OK, so the caller must test for 1;
        // pressing back finishes without setting a result.
        setResult(1, data);
    }

    @Override
    public void initData() {

        for (int i = 0; i < mPriceList.size(); i++) {
            TagView tagView = new TagView(String.valueOf(mPriceList.get(i)) + "元/小时", String.valueOf(mPriceList.get(i)), this, this);
            glAllPrice.addView(tagView.getView());
            mTagViewMap.put(tagView.getTag(), tagView);
            mTagViewList.add(tagView);
        }

        // A price passed in by the caller preselects its tag, except when a recommended tag exists
        // and isPrimePrice is true, in which case the recommendation stays selected.
        String paramPrice = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(paramPrice)) {
            if (mSlelecTag == null || !isPrimePrice) {
                int newPrice = Integer.parseInt(paramPrice);
                // Example: price "50" selects tag 50 and deselects the recommendation; price "40"
                // is not listed, so the recommendation is reselected if there is one. Price "20"
                // selects the all-price tag 20, not the recommended tag "1", though both read 20元.
                if (mPriceList.indexOf(newPrice) != -1) {
                    for (int i = 0; i < mTagViewList.size(); i++) {
                        TagView tagView = mTagViewList.get(i);
                        if (tagView.getTag().equals(paramPrice)) {
                            tagView.setSelected(true);
                            mSlelecTag = tagView;
                            if (mRecommendTagView != null) {
                                mRecommendTagView.setSelected(false);
                            }
                        } else {
                            tagView.setSelected(false);
                        }
                    }
                } else if (mRecommendTagView != null) {
                    mRecommendTagView.setSelected(true);
                    mSlelecTag = mRecommendTagView;
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only tag views are handled; their view tag holds the key stored in mTagViewMap.
        if (v.getId() == R.id.tag_layout) {
            if (mSlelecTag != null) {
                mSlelecTag.setSelected(false);
            }

            mSlelecTag = mTagViewMap.get((String) v.getTag());
            mSlelecTag.setSelected(true);
        }
    }
}
