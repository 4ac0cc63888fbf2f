/*
 * Shows a team strip with up to five member avatars and a team-type label, or an alternative
 * quit-hall panel in place of the avatars. init inflates the layout, binds the fields, gathers the
 * five avatar views into an array and fills the mode-to-name map that setTeamType reads.
 * setTeamMembers switches to the member view, hides every slot, then reveals one slot per member.
 * showTeamQuitHall switches back to the panel. Taps on the close icon and the type label go to a
 * TeamBarClickListener. Taps on an avatar open either the current user's profile editor or that
 * member's detail page.
 */
package wang.kaihei.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.kaihei.FastKaiheiTeamMember;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 快速开黑队伍状态
 */
public class FastKaiheiTeamBar extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.image_close_team)
    ImageView mImageCloseTeam;
    @Bind(R.id.text_team_tip)
    TextView mTextTeamTip;
    @Bind(R.id.text_team_type)
    TextView mTextTeamType;
    @Bind(R.id.layout_team_quit_hall)
    LinearLayout mLayoutTeamQuitHall;
    @Bind(R.id.image_member1)
    CircleImageView mImageMember1;
    @Bind(R.id.image_member2)
    CircleImageView mImageMember2;
    @Bind(R.id.image_member3)
    CircleImageView mImageMember3;
    @Bind(R.id.image_member4)
    CircleImageView mImageMember4;
    @Bind(R.id.image_member5)
    CircleImageView mImageMember5;
    @Bind(R.id.layout_member_container)
    LinearLayout mLayoutMemberContainer;

    /**
     * Holds the five avatar slots in order, so member i of the list is shown in slot i.
     */
    private CircleImageView[] mImageMemberArray;

    /**
     * Stays null until setTeamBarClickListener is called, and onClick checks for null before each
     * callback.
     */
    private TeamBarClickListener teamBarClickListener;

    private Context context;

    /**
     * Maps team mode numbers 1 to 6 to their display names, and setTeamType reads only those keys.
     */
    private Map<Integer, String> modelDataMap = new HashMap<Integer, String>();

    public FastKaiheiTeamBar(Context context) {
        super(context);
        init(context, null);
    }

    public FastKaiheiTeamBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The layout is inflated without a parent, so it is attached below with explicit
        // MATCH_PARENT width and WRAP_CONTENT height.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_kaihei_team_bar, null);
        // Binding must come before the array and listener setup below, because the bound fields
        // are null until this call.
        ButterKnife.bind(this, view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

        mImageMemberArray = new CircleImageView[]{mImageMember1, mImageMember2, mImageMember3, mImageMember4, mImageMember5};
        modelDataMap.put(1,"排位");
        modelDataMap.put(2,"匹配");
        modelDataMap.put(3,"solo");
        modelDataMap.put(4,"约战");
        modelDataMap.put(5,"5人黑");
        modelDataMap.put(6,"战排");

        mTextTeamType.setOnClickListener(this);
        mImageCloseTeam.setOnClickListener(this);
    }

    /**
     * Appends the team suffix to the mode name: a model of 2 gives "匹配队伍". Values outside 1 to 6
     * leave the label unchanged.
     */
    public void setTeamType(int model){
        if(model>0&&model<7){
            mTextTeamType.setText(modelDataMap.get(model)+"队伍");
        }
    }

    public void setTeamMembers(List<FastKaiheiTeamMember> members) {
        // A null or empty list returns before any visibility change, so a quit-hall panel that is
        // showing stays visible.
        if (members == null || members.isEmpty()) {
            return;
        }
        mLayoutTeamQuitHall.setVisibility(View.GONE);
        mLayoutMemberContainer.setVisibility(View.VISIBLE);
        // Hides all five slots first, so slots left from a larger team disappear. With four
        // members before and two now, slots 3 and 4 end hidden.
        for (int i = 0; i < mImageMemberArray.length; i++) {
            mImageMemberArray[i].setVisibility(View.GONE);
        }

        mLayoutMemberContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < members.size(); i++) {
            final FastKaiheiTeamMember member = members.get(i);
            mImageMemberArray[i].setVisibility(View.VISIBLE);
            // With an empty avatar string no image is requested, and the slot keeps whatever image
            // it showed before.
            if (!TextUtils.isEmpty(member.getAvatar())) {
                String imgUrl = ImageUtil.makeLargeAvatarImageUrl(member.getAvatar());
                ImageLoader.getInstance().displayImage(imgUrl, mImageMemberArray[i], ImageLoaderOptions.initOptions(-1, -1, false), null);
            }
            // Each call installs a fresh listener that captures this slot's member, replacing the
            // one from any earlier call.
            mImageMemberArray[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the logged-in user's id with the member's id. A match opens the
                    // profile editor with request code 201; otherwise the member's detail page
                    // opens.
                    if (KaiheiApplication.getInstance().getUserInfoDataModel().userId.equals(member.getUserId())) {
                        UIHelper.showEditProfile(context,201, KaiheiApplication.getInstance().getUserInfoDataModel());
                    } else {
                        CommonPageExchange commonPageExchange = new CommonPageExchange();
                        commonPageExchange.toUserDetailInfoActivity(new KaiheiHost(context), member.getUserId());
                    }
                }
            });
        }
    }

    /**
     * Shows the quit-hall panel and hides the member row, which is the reverse of setTeamMembers.
     */
    public void showTeamQuitHall() {
        mLayoutTeamQuitHall.setVisibility(View.VISIBLE);
        mLayoutMemberContainer.setVisibility(View.GONE);
    }

    public void setTeamBarClickListener(TeamBarClickListener titleBarListener) {
        this.teamBarClickListener = titleBarListener;
    }

    /**
     * Only the close icon and the type label register this listener in init; the avatars use their
     * own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close_team:
                if (teamBarClickListener != null) {
                    teamBarClickListener.onClickClose();
                }
                break;
            case R.id.text_team_type:
                if (teamBarClickListener != null) {
                    teamBarClickListener.onClickTeamDeatil();
                }
                break;
        }
    }

    /**
     * Callbacks for the bar's close icon and its team-type label, in that order.
     */
    public interface TeamBarClickListener {
        void onClickClose();

        void onClickTeamDeatil();
    }
}
