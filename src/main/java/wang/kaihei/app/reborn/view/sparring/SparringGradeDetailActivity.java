/*
 * Shows one user's grade and level details, then lists that user's fan groups as tappable rows.
 * initIntentValue reads the serialized OtherUserInfoDataModel from the launching intent into a
 * field, and initData fills the views from that field. A tap on a group row first passes a
 * double-click guard. A logged-in user then enters that group's chat; otherwise the signup guide
 * opens.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.PalaceInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGradeModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringLevelModel;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.view.sparring.component.SparringGroupChatUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.util.CheckDoubleClick;

/**
* @Description:组局用户详情页activity
*/ 
public class SparringGradeDetailActivity extends BaseActivity {
    
    /**
     * Intent extra key whose value must be a Serializable OtherUserInfoDataModel, because
     * initIntentValue casts it to that type.
     */
    public static final String ARGUMENT_DETAIL_DATA_MODEL = "argumentServiceDataModel";
    
    /**
     * Null when the activity is started without the extra; initData then leaves the inflated
     * layout unfilled.
     */
    private OtherUserInfoDataModel sparringDetailInfoDataModel;
    
    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_grade_info_detail);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        // If the extra holds a different Serializable type, this cast throws ClassCastException.
        sparringDetailInfoDataModel = (OtherUserInfoDataModel) getIntent().getSerializableExtra(ARGUMENT_DETAIL_DATA_MODEL);
    }
    
    @Override
    public void initData() {
        super.initData();
        // Every view below is filled only when a model arrived, so a missing extra leaves the
        // title, icons and group section as the layout defines them.
        if(sparringDetailInfoDataModel != null){
            CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            titleBar.setTitle(sparringDetailInfoDataModel.nickName); 
            
            ImageView imageViewGradeIcon = (ImageView) findViewById(R.id.image_grade_icon);
            ImageView imageViewPopularityIcon = (ImageView) findViewById(R.id.image_popularity_icon);

            SparringGradeModel gradeInfo = sparringDetailInfoDataModel.gradeInfo;
            // The grade and level sections are checked separately, so a null gradeInfo still lets
            // the level section fill. default_img is used as both the placeholder and the failure
            // image.
            if (gradeInfo != null){
                ImageLoader.getInstance().displayImage(gradeInfo.gradeImg, imageViewPopularityIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
            }
            
            SparringLevelModel leveInfo = sparringDetailInfoDataModel.levelInfo;
            if (leveInfo != null){
                ImageLoader.getInstance().displayImage(leveInfo.levelImg, imageViewGradeIcon, ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                TextView textGradeNane = (TextView) findViewById(R.id.text_grade_name);
                // The level name is set only when levelInfo is present; otherwise the text keeps
                // its layout value.
                textGradeNane.setText(leveInfo.levelName);
            }
            
            if (sparringDetailInfoDataModel != null) {
                LinearLayout llGroupRootContainer = (LinearLayout) findViewById(R.id.ll_sparring_detail_info_group_root_container);
                // The group section is hidden for both a null list and an empty list, so no empty
                // title ever shows.
                if (sparringDetailInfoDataModel.palaceList == null || sparringDetailInfoDataModel.palaceList.isEmpty()) {
                    llGroupRootContainer.setVisibility(View.GONE);
                } else{
                    llGroupRootContainer.setVisibility(View.VISIBLE);
                    TextView tvGroupTitle = (TextView) findViewById(R.id.tv_sparring_detail_info_group_title);
                    tvGroupTitle.setText(sparringDetailInfoDataModel.nickName + "的后宫粉丝群");
                    
                    LinearLayout llGroupContentContainer = (LinearLayout) findViewById(R.id.ll_sparring_detail_info_group_content_container);
                    // Clears rows from any earlier call so that running initData again does not
                    // duplicate the group rows.
                    llGroupContentContainer.removeAllViews();
                    
                    for (final PalaceInfoDataModel palaceItemInfoDataModel : sparringDetailInfoDataModel.palaceList) {
                        // Inflates with attachToRoot false so the row gets the container's layout
                        // params; the row is attached by the explicit addView at the end of the
                        // loop.
                        View groupItemView = getLayoutInflater().inflate(R.layout.sparring_detail_info_group_item, llGroupContentContainer, false);
                        
                        ImageLoader.getInstance().displayImage(palaceItemInfoDataModel.gameIcon, 
                                (ImageView) groupItemView.findViewById(R.id.iv_sparring_detail_info_group_item_photo), 
                                ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                        
                        TextView tvGroupItemMemberCount = (TextView) groupItemView.findViewById(R.id.tv_sparring_detail_info_group_item_member_count);
                        // Member count followed by a unit character; a null count would print as
                        // "null".
                        tvGroupItemMemberCount.setText(palaceItemInfoDataModel.memberCount + "人");
                        
                        groupItemView.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // Rapid repeated taps are ignored, so one tap opens one chat or
                                // one signup screen.
                                if(!CheckDoubleClick.isFastDoubleClick()){
                                    if(UserInfoUtil.isLogin()){
                                        SparringGroupChatUtil sparringGroupChatUtil = new SparringGroupChatUtil(SparringGradeDetailActivity.this);
                                        // A new helper is built for each tap and receives this
                                        // row's roomid and palaceid; the loop variable is final so
                                        // the listener can capture it.
                                        sparringGroupChatUtil.enterSparringGroupChat(palaceItemInfoDataModel.roomid, palaceItemInfoDataModel.palaceid);
                                    } else {
                                        CommonPageExchange commonPageExchange = new CommonPageExchange();
                                        commonPageExchange.toSignupGuideActivity(new KaiheiHost(SparringGradeDetailActivity.this));
                                    }
                                }
                            }
                        });
                        
                        // 添加视图
                        llGroupContentContainer.addView(groupItemView);
                    }
                }
            }
        }
    }

}
