/*
 * Shows the details of one sparring service passed in through the intent as a Serializable
 * SparringServiceDataModel stored under ARGUMENT_SERVICE_DATA_MODEL. initIntentValue copies the
 * extra into a field, and initData reads that field to fill the title bar, service time, price,
 * description and one inflated row per game. When the extra is absent the field stays null and
 * none of these views are filled.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * 陪玩服务详情页
 *
 */
public class SparringServiceDetailActivity extends BaseActivity
{
    /**传入参数，类型{@link wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel}*/
    public static final String ARGUMENT_SERVICE_DATA_MODEL = "argumentServiceDataModel";

    /**
     * 陪玩服务数据
     */
    private SparringServiceDataModel sparringServiceDataModel;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.sparring_service_detail);
    }

    @Override
    protected void initIntentValue()
    {
        super.initIntentValue();
        // getSerializableExtra returns null when the key is missing; the cast accepts null, so the
        // screen stays empty instead of crashing.
        sparringServiceDataModel = (SparringServiceDataModel) getIntent().getSerializableExtra(ARGUMENT_SERVICE_DATA_MODEL);
    }

    @Override
    public void initData()
    {
        super.initData();
        if (sparringServiceDataModel != null)
        {
            ((CommonTitleBar) findViewById(R.id.title_bar)).setTitle(sparringServiceDataModel.name);
            ((TextView) findViewById(R.id.tv_sparring_service_detail_time)).setText(sparringServiceDataModel.serverTime);
            ((TextView) findViewById(R.id.tv_sparring_service_detail_price)).setText(sparringServiceDataModel.price + "元每小时");
            ((TextView) findViewById(R.id.tv_sparring_service_detail_description)).setText(sparringServiceDataModel.remark);
            // With no games, the game container is left exactly as the layout defines it.
            if (sparringServiceDataModel.gameList != null && !sparringServiceDataModel.gameList.isEmpty())
            {
                LinearLayout llGameContainer = (LinearLayout) findViewById(R.id.ll_sparring_service_detail_game_container);
                for (SparringGameInfoDataModel sparringGameInfoDataModel : sparringServiceDataModel.gameList)
                {
                    // Inflating against the container without attaching yields LinearLayout
                    // params, which makes the cast on the next line valid.
                    View gameItemView = getLayoutInflater().inflate(R.layout.sparring_service_detail_game_item, llGameContainer, false);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gameItemView.getLayoutParams();
                    // The value is in raw pixels, not dp, and is applied to every row including
                    // the first, leaving a one-pixel gap above each.
                    layoutParams.topMargin = 1;
                    ((TextView) gameItemView.findViewById(R.id.tv_sparring_service_detail_game_item_name)).setText(sparringGameInfoDataModel.name);
                    ((RatingBar) gameItemView.findViewById(R.id.rb_sparring_service_detail_game_item_rating)).setRating(sparringGameInfoDataModel.stars);
                    ImageLoader.getInstance().displayImage(sparringGameInfoDataModel.icon, (ImageView) gameItemView.findViewById(R.id.iv_sparring_service_detail_game_item_photo),
                            ImageLoaderOptions.initOptions(R.drawable.default_img, R.drawable.default_img, false), null);
                    // Rows are appended in the order of gameList.
                    llGameContainer.addView(gameItemView);
                }
            }
        }
    }
}
