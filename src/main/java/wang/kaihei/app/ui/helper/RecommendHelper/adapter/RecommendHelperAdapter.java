/*
 * Binds rows of recommended users and tracks which ones have been greeted. initItemData fills in
 * the avatar, the sex icon with the age, the city, the level and a greet button whose look and
 * clickability follow the row's isGreeted flag. Tapping the button hands the user id to the
 * registered ClickGreetListener. Callers later pass greeted ids to updateItemStatus, which sets
 * isGreeted on matching rows and redraws the list so their buttons show the disabled state.
 */
package wang.kaihei.app.ui.helper.RecommendHelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.RecommendHelper.bean.RecommendHelperBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class RecommendHelperAdapter extends CommonListViewAdapter<RecommendHelperBean.RecommendUserInfo> {

    private ClickGreetListener clickGreetListener = null;

    /**
     * Kept so the sex drawables can be loaded from resources while rows are bound.
     */
    private Context context;

    public RecommendHelperAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);

        this.context = context;
    }

    public RecommendHelperAdapter(Context context, List<RecommendHelperBean.RecommendUserInfo> data, int itemLayoutId) {
        super(context, data, itemLayoutId);

        this.context = context;
    }

    public void setClickGreetListener(ClickGreetListener clickGreetListener) {
        this.clickGreetListener = clickGreetListener;
    }

    /**
     * Null or empty input does nothing, not even a refresh. Ids are matched with equals against
     * each row's userId, and flags are only ever set to 1, never cleared. For rows "a" and "b"
     * with input ["b"], only "b" becomes greeted, and one notifyDataSetChanged follows the whole
     * loop.
     */
    public void updateItemStatus(List<String> userId) {

        if (userId != null && userId.size() > 0) {

            for (int i = 0; i < getData().size(); i++) {
                RecommendHelperBean.RecommendUserInfo userInfo = getData().get(i);
                if (userId.contains(userInfo.userId)) {
                    userInfo.isGreeted = 1;
                }
            }

            notifyDataSetChanged();

        }
    }

    @Override
    protected void initItemData(ListViewHolder holder, final RecommendHelperBean.RecommendUserInfo datum, int itemViewType) {

        CircleImageView civ_friend_avatar = holder.getView(R.id.civ_friend_avatar);
        TextView nickname = holder.getView(R.id.nickname);
        TextView textSex = holder.getView(R.id.text_sex);
        TextView textCity = holder.getView(R.id.text_city);
        TextView textLevel = holder.getView(R.id.text_level);
        final TextView textSayHello = holder.getView(R.id.text_say_hello);

        // The stored avatar value is turned into its large-image URL before loading.
        String large_avator_url = ImageUtil.makeLargeAvatarImageUrl(datum.avatar);
        ImageLoaderUtils.getImageLoaderUtils().displayImage(large_avator_url, civ_friend_avatar,
                ImageLoaderUtils.getDisplayImageOptions());

        nickname.setText(datum.nickName);
        // Sex 0 picks the female icon and any other value the male one, drawn to the left of the
        // age text.
        if (datum.sex == 0) {
            textSex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_recommend_sex_female),null,null,null);
        } else {
            textSex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_gender_male),null,null,null);
        }
        textSex.setText(String.valueOf(datum.age));
        textCity.setText(datum.city);
        textLevel.setText(datum.level);

        if (datum.isGreeted == 1) {
            textSayHello.setClickable(false);
            textSayHello.setBackgroundResource(R.drawable.bg_orange_btn_disable);
            textSayHello.setText("已打招呼");
        } else {
            textSayHello.setBackgroundResource(R.drawable.bg_orange_btn_2dp);
            textSayHello.setText("打招呼");
        }

        textSayHello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without a listener the tap does nothing, not even the disabled look.
                if (clickGreetListener != null) {
                    UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                    // The flag is keyed per logged-in user by appending their id, and it defaults
                    // to false. Only when it is set is the button greyed and disabled at once; the
                    // listener is called either way.
                    Boolean hasSetGreetContent = PreferenceHelper.readBoolean("HAS_SETTING_GREET_CONTENT" + userInfo.userId, false);
                    if (hasSetGreetContent) {
                        textSayHello.setClickable(false);
                        textSayHello.setBackgroundResource(R.drawable.bg_orange_btn_disable);
                    }
                    clickGreetListener.onClickGreet(datum.userId);
                }
            }
        });
        // setOnClickListener makes the view clickable again, so a greeted row is disabled a second
        // time after the listener is attached.
        if (datum.isGreeted == 1) {
            textSayHello.setClickable(false);
        }

    }

    /**
     * Receives the id of the user whose greet button was tapped.
     */
    public interface ClickGreetListener {
        void onClickGreet(String userId);
    }
}
