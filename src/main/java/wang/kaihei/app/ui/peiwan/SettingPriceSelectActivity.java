/*
 * Lets the user choose a price either by tapping one of six preset tags or by typing a value, then
 * returns it to the caller as a "price" string extra with RESULT_OK. initData builds the tags from
 * mPriceList, selects the first, and then applies an incoming "price" extra either as the matching
 * tag or as typed text. Typing non-empty text deselects every tag, and tapping a tag clears the
 * typed text, so only one source looks active. setResult prefers typed text over the tag. The
 * "unit" extra read in initWidget becomes the suffix of every tag label.
 */
package wang.kaihei.app.ui.peiwan;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.TagView;

public class SettingPriceSelectActivity extends BaseActivity {
    @Bind(R.id.edit_price_mine)
    EditText editPriceMine;
    @Bind(R.id.grid_layout_all_price)
    GridLayout glAllPrice;

    /**
     * Maps each tag's getTag string to its TagView so widgetClick can find the tapped tag from the
     * clicked view's tag.
     */
    private Map<String, TagView> mTagViewMap = new HashMap<String, TagView>();
    /**
     * Holds the tags in preset order so loops can select or deselect all of them.
     */
    private List<TagView> mTagViewList = new ArrayList<TagView>();
    /**
     * The tag last marked selected; initData sets it to the first preset, so it is non-null once
     * the tags are built.
     */
    private TagView mSlelecTag;
    /**
     * Preset prices in yuan, in display order; initData also uses them to test whether an incoming
     * price matches a preset.
     */
    private List<Integer> mPriceList = new ArrayList<Integer>();

    private String unit;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setting_price);
    }

    @Override
    public void initWidget() {
        String paramTtitle = getIntent().getStringExtra("title");
        unit = getIntent().getStringExtra("unit");
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        if (!TextUtils.isEmpty(paramTtitle) ){
            titleBar.setTitle(paramTtitle);
        } else {
            titleBar.setTitle("陪练价格");
        }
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
            }

        });

        editPriceMine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String inputText = s.toString();
                    if (!TextUtils.isEmpty(inputText)) {
                        // Typed values above 500 are replaced, e.g. typing 650 shows "500"; that
                        // setText runs this watcher again, but 500 is not above 500, so it stops
                        // there.
                        if (Integer.parseInt(inputText) > 500) {
                            editPriceMine.setText("500");
                            editPriceMine.setSelection(editPriceMine.length());
                        }
                        // Clears the highlight on every tag but leaves mSlelecTag pointing at the
                        // old one; setResult still uses the typed text because it is non-empty.
                        for (int i = 0; i < mTagViewList.size(); i++) {
                            mTagViewList.get(i).setSelected(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Typed text wins whenever it is non-empty and must lie in 1..1000, or a toast is shown and
     * the screen stays open. With empty text, the selected tag's getTag value is returned, e.g.
     * "25" for the 25 preset.
     */
    private void setResult() {
        Intent intent = new Intent();
        String inputPrice = editPriceMine.getText().toString();
        if (!TextUtils.isEmpty(inputPrice)) {
            if (Integer.parseInt(inputPrice) < 1 ) {
                CommonUtil.showToast("价格不能低于1元!");
                return;
            }
            if (Integer.parseInt(inputPrice) > 1000 ) {
                CommonUtil.showToast("价格不能高于1000元!");
                return;
            }
            intent.putExtra("price", inputPrice);
        } else  {
            // Reached when typing deselected the tags and the text was then erased, so nothing is
            // selected.
            if (mSlelecTag.isSelected()) {
                intent.putExtra("price", mSlelecTag.getTag());
            } else {
                CommonUtil.showToast("请选择价格!");
                return;
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        String paramPrice = getIntent().getStringExtra("price");

        mPriceList.add(15);
        mPriceList.add(20);
        mPriceList.add(25);
        mPriceList.add(30);
        mPriceList.add(35);
        mPriceList.add(40);

        try {
            for (int i = 0; i < mPriceList.size(); i++) {
                // The first argument is the label, the price plus unit; the second is the bare
                // price string, which serves as the map key.
                TagView tagView = new TagView(String.valueOf(mPriceList.get(i)) + unit, String.valueOf( mPriceList.get(i)), this, this);
                if (i == 0) {
                    mSlelecTag = tagView;
                    tagView.setSelected(true);
                }
                glAllPrice.addView(tagView.getView());
                mTagViewMap.put(tagView.getTag(), tagView);
                mTagViewList.add(tagView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(paramPrice)) {
            int priceValue = Integer.parseInt(paramPrice);
            // indexOf autoboxes the int, e.g. "30" matches a preset and only that tag stays
            // selected, while "45" matches none and goes into the edit text instead.
            if (mPriceList.indexOf(priceValue) != -1) {
                for (int i = 0; i < mTagViewList.size(); i++) {
                    TagView tagView = mTagViewList.get(i);
                    if (tagView.getTag().equals(paramPrice)) {
                        tagView.setSelected(true);
                        mSlelecTag = tagView;
                    } else {
                        tagView.setSelected(false);
                    }
                }
            } else {
                // This setText fires the watcher, which deselects every tag including the default
                // first one.
                editPriceMine.setText(paramPrice);
                if (!TextUtils.isEmpty(paramPrice)) {
                    editPriceMine.setSelection(editPriceMine.length());
                }
            }
        }
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The clicked view's tag is the key under which initData stored the TagView.
            case R.id.tag_layout:
                if (mSlelecTag != null) {
                    mSlelecTag.setSelected(false);
                }
                mSlelecTag =  mTagViewMap.get((String)v.getTag());
                mSlelecTag.setSelected(true);
                // Clearing the text fires afterTextChanged with an empty string, which skips the
                // deselect loop, so the newly chosen tag stays highlighted.
                editPriceMine.setText("");
                editPriceMine.clearFocus();
                break;
            default:
                break;

        }
    }
}
