/*
 * Manages rows of clickable user avatars inside a ViewGroup and runs the quick team-up flow that
 * ends in a chat message. The avatar methods either refresh existing child views in place or
 * rebuild them. Each avatar's click opens the user detail page, but only when the context is an
 * Activity. fastKaihei checks for bound game accounts: with none it shows the unbind-account
 * dialog, whose success callback then opens the option dialog; otherwise it opens the option
 * dialog directly. Confirming an account posts its id to the server, and the response string is
 * sent as a single-chat text message carrying card attributes and the sender's avatar, nickname
 * and level.
 */
package wang.kaihei.app.ui.kaihei.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.bean.account.model.CurrentKaiheiInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.kaihei.bean.UserAvatarBean;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.app.ui.kaihei.dialog.UnbindGameAccountFragment;
import wang.kaihei.app.utils.ImageLoaderUtils;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.ViewCreator;

public class QuicklyKaiheiUIUtils {

    /**
     * 设置已加入房间的用户头像
     *
     * @param viewGroup
     * @param userAvatars
     */
    public static void addAllUserAvatar(final Context context, final ViewGroup viewGroup, final List<UserAvatarBean.UserAvatars> userAvatars) {
        // Returns without touching the group when any argument is null or the list is empty, so an
        // empty list leaves the old avatars on screen.
        if (viewGroup == null || userAvatars == null || userAvatars.size() < 1 || context == null) {
            return;
        }

        // A matching count reuses the children by position: child i gets entry i's click target,
        // tag and image, so each child must already contain the
        // civ_kaihei_room_list_fast_data_item_user_avatar view. For example, 3 children and 3
        // avatars update in place, while 3 children and 4 avatars take the rebuild branch.
        if (viewGroup.getChildCount() == userAvatars.size()) {
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                final UserAvatarBean.UserAvatars userAvatar = userAvatars.get(index);
                View view = viewGroup.getChildAt(index);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), userAvatar.getId());
                        }
                    }
                });
                CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.civ_kaihei_room_list_fast_data_item_user_avatar);

                String imageView = userAvatar.getUrl();
                // URLs that already contain "?imageView" are shown as they are, others go through
                // makeLargeAvatarImageUrl, and empty URLs reach the loader unchanged.
                if (!TextUtils.isEmpty(imageView) && !imageView.contains("?imageView")) {
                    imageView = ImageUtil.makeLargeAvatarImageUrl(userAvatar.getUrl());
                }
                // The tag holds the raw URL from the list, and removeUserAvatar finds a view by
                // comparing against this tag.
                view.setTag(userAvatar.getUrl());
                ImageLoaderUtils.getImageLoaderUtils().displayImage(imageView, circleImageView, ImageLoaderUtils.getDisplayImageOptions());
            }
        } else {
            // 数量不一致，先把原本的图标清空再重新创建
            viewGroup.removeAllViews();
            for (final UserAvatarBean.UserAvatars userAvatar : userAvatars) {
                View view = null;
                // The URL decides the view type: one containing "?imageView" gets
                // createUserAvatar, and any other URL, including an empty one, gets
                // createSmallUserAvatar.
                if (!TextUtils.isEmpty(userAvatar.getUrl()) && userAvatar.getUrl().contains("?imageView")) {
                    view = ViewCreator.createUserAvatar(context, userAvatar.getUrl());
                } else {
                    view = ViewCreator.createSmallUserAvatar(context, userAvatar.getUrl());
                }
                // Null views are skipped, so the group can end up with fewer children than the
                // list, and the next call will then rebuild again instead of reusing views.
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof Activity) {
                                new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), userAvatar.getId());
                            }
                        }
                    });
                    viewGroup.addView(view);
                }
            }
        }
    }

    /**
     * Appends totalCount placeholder avatars built from an empty URL, without clearing existing
     * children or adding click listeners; a zero or negative count adds nothing.
     */
    public static void addUserAvatarForNullUrl(Context context, ViewGroup viewGroup, int totalCount) {
        if (viewGroup == null) {
            return;
        }

        for (int i=0;i<totalCount;i++) {
            View view = ViewCreator.createSmallUserAvatar(context, "");
            if (view != null) {
                viewGroup.addView(view);
            }
        }
    }

    /**
     * 添加一个用户头像，最多保留5个
     *
     * @param context
     * @param viewGroup
     * @param userAvatar
     */
    public static void addUserAvatar(final Context context, final ViewGroup viewGroup, final UserAvatarBean.UserAvatars userAvatar) {

        if (viewGroup == null || userAvatar == null || context == null) {
            return;
        }

        // Caps the row at five by dropping the oldest child at index 0 before appending. For
        // example, 5 children become 4 and then 5 again. Only one child is removed per call, so a
        // group that already holds more than five stays above the cap.
        if (viewGroup.getChildCount() >= 5) {
            viewGroup.removeViewAt(0);
        }

        // This path always uses the small avatar, whatever the URL form. If creation returns null,
        // the oldest avatar has already been removed and nothing replaces it.
        View view = ViewCreator.createSmallUserAvatar(context, userAvatar.getUrl());
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        new CommonPageExchange().toUserDetailInfoActivity(new KaiheiHost(context), userAvatar.getId());
                    }
                }
            });
            viewGroup.addView(view);
        }
    }

    /**
     * 从显示的用户头像队列中移除一个用户头像
     *
     * @param viewGroup
     * @param userAvatar
     */
    public static void removeUserAvatar(ViewGroup viewGroup, UserAvatarBean.UserAvatars userAvatar) {
        if (viewGroup == null || userAvatar == null) {
            return;
        }

        // Removes the first child whose tag equals the avatar's URL. The break stops the loop
        // right after removeView, so later indices are never read after the list has shifted.
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View avatarItem = viewGroup.getChildAt(index);
            String tag = (String) avatarItem.getTag();
            if (userAvatar.getUrl().equals(tag)) {
                viewGroup.removeView(avatarItem);
                break;
            }
        }
    }


    /**
     * The dialog's success callback chains into showOptionDialog with TYPE_GAME_ACCOUNT, passing
     * on the same recipient and confirm listener.
     */
    private static void showUnbindAccountDialog(final FragmentManager supportFragmentManager, final Context context, final String toChatUsername, final OnDialogConfirmListener onDialogConfirmListener) {
        UnbindGameAccountFragment bindGameAccountFragment = new UnbindGameAccountFragment();
        bindGameAccountFragment.setBindAccountListener(new UnbindGameAccountFragment.OnBindAccountListener() {
            @Override
            public void onBindAccountSuccess() {
                showOptionDialog(KaiheiSettingOptionFragment.TYPE_GAME_ACCOUNT, context, supportFragmentManager, toChatUsername, onDialogConfirmListener);
            }
        });
        bindGameAccountFragment.show(supportFragmentManager, UnbindGameAccountFragment.class.getName());
    }

    private static void showOptionDialog(int type, final Context context, FragmentManager supportFragmentManager, final String toChatUsername, final OnDialogConfirmListener onDialogConfirmListener) {
        KaiheiApplication.getInstance().getUserInfoDataModel();
        // The dialog's label is built from the current team-up info as server name, a space, then
        // account name, so current must not be null when this runs.
        CurrentKaiheiInfoDataModel currentKaihei = KaiheiApplication.getInstance().getUserKaiheiDataModel().current;
        KaiheiSettingOptionFragment bindGameAccountFragment = KaiheiSettingOptionFragment.newInstance(type, currentKaihei.serverName + " " + currentKaihei.accountName, -1, -1);
        bindGameAccountFragment.setSelectListener(new KaiheiSettingOptionFragment.OnSelectListener() {
            @Override
            public void onClickConfirm(GameAccountDataModel gameAccount) {
                // A null selection ends here, and the confirm listener is not notified.
                if (gameAccount == null) {
                    return;
                }

                // The caller is notified before the request is sent, so it hears of the confirm
                // whether or not the card request later succeeds.
                if (onDialogConfirmListener != null) {
                    onDialogConfirmListener.onConfirm();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("gameId", gameAccount.id);

                Requester.post().url(BaseConfig.getHostPHttps() + "/api/v3/user/sendUserGameCard").params(params).tag(getClass().getSimpleName()).build(context).request(new AbstractListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // The raw response body becomes the card payload of the chat message, and
                        // failures are handed to UIHelper's shared error handling.
                        sendNameCardMessage(response, context, toChatUsername);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }
                });
            }

            @Override
            public void onAccountSelected(int position, GameAccountDataModel account) {
            }

            @Override
            public void onDialogDismiss() {
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the host's state has been
        // saved, at the cost of the dialog possibly not being restored.
        supportFragmentManager.beginTransaction().add(bindGameAccountFragment, KaiheiSettingOptionFragment.class.getName()).commitAllowingStateLoss();
    }

    private static void sendNameCardMessage(String nameCard, Context context, String toChatUsername) {

        // A null response sends nothing.
        if (nameCard == null) {
            return;
        }

        //新建一个单聊方式的消息
        EMMessage message = EMMessage.createTxtSendMessage("一起开黑吧", toChatUsername);

        // The text body is always the same fixed phrase, and the card content travels only in the
        // cardData attribute, next to cellType 100.
        message.setAttribute("cellType", 100);
        message.setAttribute("cardData", nameCard);
        // 调用发送消息的方法
        sendMessage(message, context);
    }

    /**
     * A null message is ignored. Otherwise the message is marked as a single chat and given the
     * sender's avatar, nickname and level before the Hyphenate chat manager sends it.
     */
    private static void sendMessage(EMMessage message, Context context) {
        if (message != null) {
            //设置消息为单聊消息
            message.setChatType(EMMessage.ChatType.Chat);
            message.setAttribute("avatar", EaseUserUtils.getUserAvator(context));

            message.setAttribute("nickName", EaseUserUtils.getUserNickName(context));
            message.setAttribute("userLevel", EaseUserUtils.getUserLevel(context));

            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }


    /**
     * Called when the user confirms a game account in the option dialog, before the card request
     * is made.
     */
    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    /**
     * 一键开黑
     *
     * @param supportFragmentManager
     * @param context
     * @param toChatUsername
     */
    public static void fastKaihei(final FragmentManager supportFragmentManager, final Context context, final String toChatUsername, final OnDialogConfirmListener onDialogConfirmListener) {
        // The number of bound game accounts decides whether the user must first pass through the
        // unbind-account dialog.
        if (UserDataHelper.getGameAccounts().size() < 1) {
            showUnbindAccountDialog(supportFragmentManager, context, toChatUsername, onDialogConfirmListener);
        } else {
            showOptionDialog(KaiheiSettingOptionFragment.TYPE_GAME_ACCOUNT, context, supportFragmentManager, toChatUsername, onDialogConfirmListener);
        }
    }
}
