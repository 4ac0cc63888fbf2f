/*
 * Fills each list row, supplied by CommonListViewAdapter, with a friend's avatar and nickname, and
 * opens that user's detail page when the avatar is tapped. The base class provides the
 * ListViewHolder and calls initItemData per row. The avatar URL is built from the stored url
 * through ImageUtil before ImageLoaderUtils loads it into the CircleImageView.
 */
package wang.kaihei.app.ui.friend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.SuitabilityDialog;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.friend.bean.UserFriendBean;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.framework.adapter.CommonListViewAdapter;
import wang.kaihei.framework.adapter.viewholder.ListViewHolder;

public class UserFriendAdapter extends CommonListViewAdapter<UserFriendBean.User> {


    private SuitabilityDialog mSuitabilityDialog;
    private FragmentManager mManager;

    public UserFriendAdapter(Context context, int itemLayoutId, FragmentManager manager) {
        super(context, itemLayoutId);
        mManager = manager;
        mSuitabilityDialog = new SuitabilityDialog(context);
    }

    @Override
    protected void initItemData(ListViewHolder holder, final UserFriendBean.User datum,
        int itemViewType) {
        // Views come from the holder by id, so the item layout passed as itemLayoutId must contain
        // both R.id.nickname and R.id.friend_avatar.
        final TextView nickname = holder.getView(R.id.nickname);
        final CircleImageView friendAvatar = holder.getView(R.id.friend_avatar);

        String avatorUrl = ImageUtil.makeLargeAvatarImageUrl(datum.getUrl());
        ImageLoaderUtils.getImageLoaderUtils()
            .displayImage(avatorUrl, friendAvatar,
                ImageLoaderUtils.getDisplayImageOptions());

        nickname.setText(datum.getNickname());

        // Set on every bind and capturing the final datum, so a recycled row opens the user it now
        // shows; mContext is the base adapter's context, wrapped in a KaiheiHost for the page
        // switch.
        friendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击头像跳转到用户详情页面
                 */
                new CommonPageExchange().toUserDetailInfoActivity(
                    new KaiheiHost(mContext), datum.getId());
            }
        });
    }
}
