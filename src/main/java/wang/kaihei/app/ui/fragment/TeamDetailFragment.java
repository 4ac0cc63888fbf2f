/*
 * Shows the details of one team. initData reads the "teamId" string from the hosting
 * SimpleBackActivity's bundle data and calls getData. getData shows the host's loading view and
 * requests that team with a cache expiry of 0. On success it parses the JSON into a Team and
 * passes it to fillUI, which writes the title, order time, description, tag labels, member list
 * and up to four images into the bound views. On failure it hides the loading view and toasts the
 * parsed error message, or the raw failure text when no error can be parsed.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.TeamDetailAdapter;
import wang.kaihei.app.domain.Member;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.TeamImage;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.helper.ImagePreviewActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.widget.NestingListView;
import wang.kaihei.app.utils.ImageUtil;

/**
 * 队伍详情页
 */
public class TeamDetailFragment extends TitleBarFragment {
    public static final String TAG = TeamDetailFragment.class.getSimpleName();
    @BindView(id = R.id.team_name_tv)
    private TextView team_name_tv;
    @BindView(id = R.id.team_time_tv)
    private TextView team_time_tv;
    @BindView(id = R.id.team_desc_tv)
    private TextView team_desc_tv;
    @BindView(id = R.id.team_member_lv)
    private NestingListView mList;
    @BindView(id = R.id.team_label_layout)
    private LinearLayout team_label_layout;
    @BindView(id = R.id.team_show_layout)
    private LinearLayout team_show_layout;
    @BindView(id = R.id.team_combat_1_iv)
    private ImageView team_combat_1_iv;
    @BindView(id = R.id.team_combat_2_iv)
    private ImageView team_combat_2_iv;
    @BindView(id = R.id.team_combat_3_iv)
    private ImageView team_combat_3_iv;
    @BindView(id = R.id.team_combat_4_iv)
    private ImageView team_combat_4_iv;
    /**
     * Both image fields are shared by all four image loads in fillUI; the builder is reconfigured
     * with a new view and URL for each slot.
     */
    private KJBitmap.Builder imgBuilder = ImageApi.builder();
    private KJBitmap kjb = new KJBitmap();

    /**
     * mTeamId must be set in initData before getData runs, because the request is built from it.
     */
    private String mTeamId;
    private Team mTeam;
    private TeamDetailAdapter adapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_team_detail, null);
    }

    @Override
    protected void setActionBarRes(TitleBarFragment.ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "队伍详情";
    }

    @Override
    protected void initData() {
        // The cast requires the fragment to be hosted by a SimpleBackActivity; any other host
        // throws ClassCastException here.
        mTeamId = ((SimpleBackActivity)getActivity()).getBundleData().getString("teamId");
        getData();
    }

    private void fillUI(Team mTeam) {
        team_name_tv.setText(mTeam.getServerInfo().getDesc()+" - "+mTeam.getTeamType());
        getResources();
        try {
            // The order time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as MM-dd
            // HH:mm, which drops the year and the seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat newSdf = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
            Date orderDate = sdf.parse(mTeam.getOrderTime());
            team_time_tv.setText(newSdf.format(orderDate));
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
            team_time_tv.setText(mTeam.getOrderTime());
        }
        if(StringUtils.isEmpty(mTeam.getDescription())) {
            team_desc_tv.setVisibility(View.GONE);
        } else {
            team_desc_tv.setText(mTeam.getDescription());
        }
        List<String> teamTags = mTeam.getTeamTag();
        // The number of child views in the label layout sets how many tags can show, and each
        // child must be a TextView. For example, with 3 children and 2 tags, the first two show
        // the tags and the third is set to GONE; tags beyond the child count are not shown.
        for(int i = 0; i < (team_label_layout.getChildCount()); i++) {
            TextView tv = (TextView)team_label_layout.getChildAt(i);
            if (teamTags != null && i < teamTags.size()) {
                tv.setText(teamTags.get(i));
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        List<Member> members = mTeam.getTeamUserList();
        adapter = new TeamDetailAdapter(mList, members);
        mList.setAdapter(adapter);

        List<TeamImage> teamImages = mTeam.getTeamImageList();
        if(teamImages == null || teamImages.isEmpty()) {
            team_show_layout.setVisibility(View.GONE);
        } else {
            // There are exactly four image slots in the layout, filled in this order.
            List<ImageView> imageViews = new ArrayList<>(4);
            imageViews.add(team_combat_1_iv);
            imageViews.add(team_combat_2_iv);
            imageViews.add(team_combat_3_iv);
            imageViews.add(team_combat_4_iv);
            // The preview array holds full-screen URLs for at most the first four images. For
            // example, with 6 images the array has length 4, and with 2 images it has length 2.
            String[] teamImagesArr = new String[Math.min(4, teamImages.size())];
            int i;
            for(i = 0; i < 4 && i < teamImages.size(); i++) {
                String teamImgFullScreenUrl = ImageUtil.makeFullScreenPhotoUrl(teamImages.get(i).url);
                teamImagesArr[i] = teamImgFullScreenUrl;
            }
            // Slots past the image count become INVISIBLE rather than GONE, so they keep their
            // space in the row. For example, with 2 images, slots 3 and 4 are hidden.
            for(i = 0; i < 4; i++) {
                ImageView imgView = imageViews.get(i);
                if(i < teamImages.size()) {
                    String url = ImageUtil.makeMediumTeamPhotoUrl(teamImages.get(i).url);
                    imgBuilder.view(imgView).imageUrl(url).display(kjb);
                    // The copy of i is needed because the listener must capture a final value; it
                    // tells the preview which image in teamImagesArr was tapped.
                    final int imgIndex = i;
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreviewActivity.showImagePreview(outsideAty, imgIndex, teamImagesArr);
                        }
                    });
                } else {
                    imgView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Going back closes the whole host activity after the base handling runs.
        outsideAty.finish();
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
    }

    private void getData() {
        outsideAty.showLoadingView();
        // The request uses the same expiry of 0 that TeamFragment passes for forced refreshes.
        Api.builder().setCacheExpiry(0).getTeamDetail(mTeamId).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                mTeam = Api.parseObj(Team.class, t);
                fillUI(mTeam);
                // The loading view is hidden only after fillUI has populated the views.
                outsideAty.hideLoadingView();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                outsideAty.hideLoadingView();
                Log.d(TAG, strMsg);
                // The failure text is first parsed as a structured error; if parsing yields null,
                // the raw text is toasted instead.
                NetError error = Api.parseError(strMsg);
                if(error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
            }
        });
    }
}
