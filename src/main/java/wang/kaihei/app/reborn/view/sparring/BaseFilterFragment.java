/*
 * Hosts a game-filtered content screen: a shell layout with a tab strip of games, a drop-down grid
 * panel of the same games over a dimming shadow view, and a container into which a subclass puts
 * its own layout through setBaseContentLayout. The selected game id lives in preferences under a
 * key chosen by getCategoryType, and currentGameId is reread from there in several methods.
 * Picking a tab posts a ChooseGameEvent that this same registered instance receives; it stores the
 * id and calls reloadData. The lifecycle runs inflaterView, then initWidget, which registers with
 * EventBus and finds the views, then initData, which builds the tabs, syncs the selection and
 * calls getContentData.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ChangeTabEvent;
import wang.kaihei.app.event.ChooseGameEvent;
import wang.kaihei.app.event.MetaDataUpdataEvent;
import wang.kaihei.app.reborn.business.bean.sparring.SparringFilterModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.reborn.business.meta.AllGameList;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.ColorTrackTabLayout;
import wang.kaihei.app.widget.LineGridView;

public abstract class BaseFilterFragment extends BaseFragment implements View.OnClickListener {
    // 选择某一款游戏后，类型为全部
    public static final int GAME_FILTER_TYPE_ALL = -100;
    private FrameLayout layoutFragmenContainer;
    // 在基类包含商业逻辑时，rootView使用baseRootView，继承类绘制使用rootView
    protected View baseRootView;

    private ColorTrackTabLayout tablayout;

    /**
     * Holds the selected game id as a string, or null or empty when nothing is stored; it is
     * refreshed from preferences rather than trusted between calls.
     */
    protected ArrayList<ChooseGameListDataModel> chooseGameListDataModelList = null;
    /**
     * While true, taps on the shadow or the close arrow leave the game panel open; a
     * ChooseGameEvent for this category sets it back to false.
     */
    protected boolean isFirstSelectGame = false;
    protected String currentGameId = null;
    /**
     * Rebuilt from scratch on every getGameFilterJson call, so entries never pile up across
     * requests.
     */
    protected List<SparringFilterModel> sparringFilterModelList = new ArrayList<>();
    private RelativeLayout rl_game_more;
    private ImageView iv_arrow, iv_arrow_close;
    private Animation shadowinAnimate, shadowoutAnimate;
    private LinearLayout layout_top_select;
    private View filter;
    private Animation inAnimate;
    private Animation outAnimate;
    /**
     * The game_choose panel, inflated once in initWidget and detached and re-added to
     * layout_top_select by each initGameMore call.
     */
    private View view;
    private LineGridView afl_cotent;
    private LinearLayout ll_choose_game;
    private View viewShadow;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // baseRootView must be set here before setBaseContentLayout runs, since that method looks
        // up the container inside it.
        baseRootView = layoutInflater.inflate(R.layout.fragment_base_filter, viewGroup, false);
        return baseRootView;
    }

    /**
     * 设置内容
     */
    public void setBaseContentLayout(int contentView) {
        layoutFragmenContainer = (FrameLayout) baseRootView.findViewById(R.id.layout_fragment_container);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so no layout params come from the XML root; they are set to
        // fill the container just below.
        View inflateV = inflater.inflate(contentView, null);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflateV.setLayoutParams(rparams);
        // If the shell has no such container, the subclass view is dropped without error.
        if (layoutFragmenContainer != null) {
            layoutFragmenContainer.addView(inflateV);
        }
    }

    /**
     * 控件初始化结束后立即使用
     *
     * @param rootView the rootView
     */
    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // Paired with the unregister in onDestroy; from here on this instance receives its own
        // posted ChooseGameEvent and ChangeTabEvent.
        EventBus.getDefault().register(this);
        viewShadow = rootView.findViewById(R.id.view_shadow);
        tablayout = (ColorTrackTabLayout) rootView.findViewById(R.id.tablayout);
        iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        filter = rootView.findViewById(R.id.filter);
        layout_top_select = (LinearLayout) rootView.findViewById(R.id.layout_top_select);
        iv_arrow.setOnClickListener(this);
        viewShadow.setOnClickListener(this);


        // Not attached yet; initGameMore places it into layout_top_select.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.game_choose, null);
        rl_game_more = (RelativeLayout) view.findViewById(R.id.rl_game_more);
        iv_arrow_close = (ImageView) view.findViewById(R.id.iv_arrow_close);
        // 初始化view
        afl_cotent = (LineGridView) view.findViewById(R.id.afl_cotent);
        ll_choose_game = (LinearLayout) view.findViewById(R.id.ll_choose_game);
        iv_arrow_close.setOnClickListener(this);

        // Selecting a tab, by touch or by the select calls in this class, reaches this listener.
        // The string comparison stops a loop: with currentGameId "12", selecting the tab tagged 12
        // posts nothing, while the tab tagged 9 posts an event with gid 9.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tag 是 Integer，currentGameId 是 String，按字符串比较
                if (!String.valueOf(tab.getTag()).equals(currentGameId)) {
                    ChooseGameEvent chooseGameEvent = new ChooseGameEvent();
                    chooseGameEvent.type = getCategoryType();
                    // The cast needs the tag set in initTabView from getId to be a boxed Integer.
                    chooseGameEvent.gid = (Integer) tab.getTag();
                    EventBus.getDefault().post(chooseGameEvent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tablayout.setTabPaddingLeftAndRight(0, 10);
        tablayout.setSelectedTabIndicatorHeight(0);
    }

    /**
     * 初始化tab数据
     */
    private void initTabView() {
        //更新当前已选中的游戏
        if (getCategoryType() == 1) {
            // Category 1 reads the sparring key and every other value reads the master key,
            // whereas the game list below is loaded only for 1 or 2.
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_SPARRING_GAME_ID");
        } else {
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_MASTER_GAME_ID");
        }

        List<AllGameList> allGameLists = null;
        if (getCategoryType() == 1) {
            allGameLists = KaiheiApplication.getInstance().getAllGameLists();
        } else if (getCategoryType() == 2) {
            allGameLists = KaiheiApplication.getInstance().getMasterAllGameLists();
        }

        if (allGameLists != null && allGameLists.size() > 0) {
            // Tabs are built only while the strip is empty, so repeat calls from the
            // ChangeTabEvent handler do not add duplicates.
            if (tablayout != null && tablayout.getTabCount() <= 0) {
                tablayout.removeAllTabs();
                for (int i = 0; i < allGameLists.size(); i++) {
                    AllGameList tmpGameList = allGameLists.get(i);
                    TabLayout.Tab tab = tablayout.newTab();
                    tab.setText("" + tmpGameList.getName().trim());
                    tab.setTag(tmpGameList.getId());

                    // With no stored id, the first tab is added selected; the listener then sees a
                    // mismatch and posts a ChooseGameEvent with the first game's id, which gets
                    // persisted. With a stored id, all tabs start unselected and
                    // updateCurrentSelect picks the match.
                    if (StringUtils.isEmpty(currentGameId)) {
                        tablayout.addTab(tab, i == 0);
                    } else {
                        //初始，默认都是不选中状态。
                        tablayout.addTab(tab, false);
                    }
                }
            }
        }

        updateCurrentSelect();

        initGameMore();
    }

    /**
     * listener构建后立即使用，包含第三方通信逻辑 网络请求 等
     */
    @Override
    protected void initData() {
        super.initData();
        initTabView();
        updateCurrentSelect();
        getContentData();
    }

    /**
     * Matches the stored id against the game list and selects the tab at the same index, which
     * relies on the tabs being built in list order. Example: stored "12", ids [3, 12, 8], so tab 1
     * is selected and the listener posts nothing because the ids already agree. A null id selects
     * tab 0, while an empty string selects nothing.
     */
    private void updateCurrentSelect() {
        if (getCategoryType() == 1) {
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_SPARRING_GAME_ID");
        } else {
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_MASTER_GAME_ID");
        }

        if (currentGameId == null) {
            if (tablayout.getTabCount() > 0) {
                tablayout.getTabAt(0).select();
            }
        } else {
            List<AllGameList> allGameLists = null;
            if (getCategoryType() == 1) {
                allGameLists = KaiheiApplication.getInstance().getAllGameLists();
            } else if (getCategoryType() == 2) {
                allGameLists = KaiheiApplication.getInstance().getMasterAllGameLists();
            }

            if (allGameLists != null && !StringUtils.isEmpty(currentGameId)) {
                for (int i = 0; i < allGameLists.size(); i++) {
                    AllGameList tmpGameList = allGameLists.get(i);
                    if (currentGameId.equals("" + tmpGameList.getId())) {
                        // Guards against a list that is longer than the tab strip, for example
                        // when the list changed after the tabs were built.
                        if (tablayout.getTabCount() - 1 >= i) {
                            if (!tablayout.getTabAt(i).isSelected()) {
                                tablayout.getTabAt(i).select();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces the filter array for the current category and game. For category 1 with stored game
     * "12", it yields two objects: filterId 5 with filterValue "1", then filterId 3 with
     * filterValue "12". With no stored game, the second value is "0".
     */
    protected String getGameFilterJson() {
        if (sparringFilterModelList != null && sparringFilterModelList.size() > 0) {
            sparringFilterModelList.clear();
        }

        if (getCategoryType() == 1) {
            sparringFilterModelList.add(new SparringFilterModel(5, "1"));
        } else {
            sparringFilterModelList.add(new SparringFilterModel(5, "2"));
        }

        if (getCategoryType() == 1) {
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_SPARRING_GAME_ID");
        } else {
            currentGameId = PreferenceHelper.readString("INDEX_SELECT_MASTER_GAME_ID");
        }

        if (!StringUtils.isEmpty(currentGameId)) {
            sparringFilterModelList.add(new SparringFilterModel(3, currentGameId));
        } else {
            sparringFilterModelList.add(new SparringFilterModel(3, "0"));
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sparringFilterModelList.size(); i++) {
            JSONObject jo = new JSONObject();
            jo.put("filterId", sparringFilterModelList.get(i).filterId);
            jo.put("filterValue", sparringFilterModelList.get(i).filterValue);
            jsonArray.add(jo);
        }

        return JSON.toJSONString(jsonArray);
    }


    /**
     * Called once from initData after the tab selection has been synced with preferences.
     */
    abstract void getContentData();

    /**
     * 1 selects the sparring list and preference key, and 2 the master list; the value also has to
     * equal ChooseGameEvent.type for this instance to react to game picks.
     */
    abstract int getCategoryType();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_shadow:
                // The shadow and the close arrow dismiss the panel only when it was not opened as
                // the mandatory first game choice.
                if (!isFirstSelectGame) {
                    hideGameMore();
                }
                break;
            case R.id.iv_arrow_close:
                if (!isFirstSelectGame) {
                    hideGameMore();
                }
                break;
            case R.id.iv_arrow:

                // Opening from the arrow always hides the ll_choose_game header.
                openGameMore(false);
                break;
            default:
                break;

        }
    }


    private void hideGameMore() {
        // outAnimate stays null until initAnimation has run; in that case the panel just
        // disappears without animating.
        layout_top_select.setVisibility(View.INVISIBLE);
        if (layout_top_select != null && outAnimate != null) {
            layout_top_select.startAnimation(outAnimate);
        }
        hidePopShoadow();

    }

    /**
     * Builds a fresh adapter from the current category list on every call. A grid tap selects the
     * tab at the same position, because grid and tabs share list order, so the tab listener posts
     * the ChooseGameEvent; the panel then closes.
     */
    private void initGameMore() {
        List<AllGameList> allGameLists = null;
        if (getCategoryType() == 1) {
            allGameLists = KaiheiApplication.getInstance().getAllGameLists();
        } else if (getCategoryType() == 2) {
            allGameLists = KaiheiApplication.getInstance().getMasterAllGameLists();
        }

        afl_cotent.setAdapter(new GrideAdapter(getActivity(), allGameLists));
        afl_cotent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (tablayout.getTabCount() - 1 >= position) {
                        tablayout.getTabAt(position).select();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                hideGameMore();
            }
        });

        // The shared panel view is removed and re-added each time, so it is never attached twice.
        layout_top_select.removeAllViews();
        layout_top_select.addView(view);

        GrideAdapter adapter = (GrideAdapter) afl_cotent.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开顶部游戏更多的View
     */
    private void openGameMore(boolean isFirst) {
        // With EventBus, every registered subscriber to ChangeTabEvent reacts, this instance
        // included; its handler reruns initTabView, which already calls initGameMore once before
        // the direct call below.
        EventBus.getDefault().post(new ChangeTabEvent(0));
        initGameMore();

        List<AllGameList> allGameLists = null;
        if (getCategoryType() == 1) {
            allGameLists = KaiheiApplication.getInstance().getAllGameLists();
        } else if (getCategoryType() == 2) {
            allGameLists = KaiheiApplication.getInstance().getMasterAllGameLists();
        }

        layout_top_select.setVisibility(View.VISIBLE);

        // init view
        if (isFirst) {
            ll_choose_game.setVisibility(View.VISIBLE);
        } else {
            ll_choose_game.setVisibility(View.GONE);
        }

        // Caps the grid at three columns: 2 games give 2 columns, while 5 games give 3 columns
        // over two rows.
        if (allGameLists != null) {
            if (allGameLists.size() < 3) {
                afl_cotent.setNumColumns(allGameLists.size());
            } else {
                afl_cotent.setNumColumns(3);
            }
        }

        // On an arrow open before any initAnimation call, inAnimate is still null and the panel
        // appears without animating; showPopShoadow below loads the animations for later opens.
        if (layout_top_select != null && inAnimate != null) {
            layout_top_select.startAnimation(inAnimate);
        }
        showPopShoadow();
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Reloads all four animations on each call; the show and hide helpers and
        // showGameFilterFragment all call it before use.
        shadowinAnimate = AnimationUtils.loadAnimation(getActivity(), R.anim.dd_mask_in);
        shadowoutAnimate = AnimationUtils.loadAnimation(getActivity(), R.anim.dd_mask_out);
        inAnimate = AnimationUtils.loadAnimation(getActivity(), R.anim.dd_menu_in);
        outAnimate = AnimationUtils.loadAnimation(getActivity(), R.anim.dd_menu_out);
    }

    /**
     * 打开游戏选择界面
     *
     * @param isFirst 是否是第一次打开显示选择游戏的界面(第一次不能关闭)
     */
    public void showGameFilterFragment(boolean isFirst) {
        // 初始化动画
        initAnimation();
        // With isFirst true, the panel shows the ll_choose_game header; when isFirstSelectGame is
        // also set, the panel can only be closed by picking a game.
        openGameMore(isFirst);
    }

    /***
     * 显示背景
     */
    private void showPopShoadow() {
        // Ensures shadowinAnimate is loaded before it is started below.
        initAnimation();
        if (viewShadow != null) {
            viewShadow.setVisibility(View.VISIBLE);
            viewShadow.startAnimation(shadowinAnimate);
        }
    }

    /**
     * 隐藏背景
     */
    private void hidePopShoadow() {
        initAnimation();
        if (viewShadow != null) {
            // The shadow is set to GONE before the fade-out starts, so it stops catching taps at
            // once.
            viewShadow.setVisibility(View.GONE);
            viewShadow.startAnimation(shadowoutAnimate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //==================EventBus=========================

    public void onEventMainThread(ChooseGameEvent gameEvent) {
        // Ignores picks for the other category. It stores the id both in the field and under the
        // category's preference key, so later reads through updateCurrentSelect and
        // getGameFilterJson see it, and only then calls reloadData.
        if (gameEvent != null) {
            if (gameEvent.type == getCategoryType()) {
                int selectGameId = gameEvent.gid;

                isFirstSelectGame = false;
                currentGameId = String.valueOf(selectGameId);

                if (getCategoryType() == 1) {
                    PreferenceHelper.write("INDEX_SELECT_SPARRING_GAME_ID", String.valueOf(selectGameId));
                } else {
                    PreferenceHelper.write("INDEX_SELECT_MASTER_GAME_ID", String.valueOf(selectGameId));
                }
                reloadData();
            }
        }
    }

    public void onEventMainThread(MetaDataUpdataEvent metaDataUpdataEvent) {
    }

    /**
     * tablayout is assigned in initWidget only after registration, so an event that arrives in
     * between is skipped.
     */
    public void onEventMainThread(ChangeTabEvent changeTabEvent) {
        if (tablayout != null) {
            initTabView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to a fragment that is being destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Feeds the game grid from the same category list as the tabs; a null list gives zero items,
     * and each item id is the game id.
     */
    private class GrideAdapter extends BaseAdapter {
        private List<AllGameList> allGameList = new ArrayList<>();
        private Context mContext;

        public GrideAdapter(Context context, List<AllGameList> list) {
            allGameList = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return allGameList != null ? allGameList.size() : 0;
        }

        @Override
        public AllGameList getItem(int position) {
            return allGameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return allGameList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AllGameList getAllGameList = getItem(position);
            View view = null;
            ViewHolder mViewHolder;
            if (getAllGameList != null) {
                // Reuses a recycled row and its cached ViewHolder, and inflates a new row only
                // when nothing is offered for reuse.
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.game_item, null);
                    mViewHolder = new ViewHolder(view);
                    view.setTag(mViewHolder);
                } else {
                    view = convertView;
                    mViewHolder = (ViewHolder) view.getTag();
                }

                mViewHolder.textView.setText("" + getAllGameList.getName());
                // Glide loads the big icon into the row; the placeholder shows until it arrives,
                // and dontAnimate skips the fade-in when it does.
                Glide.with(getActivity()).load(
                        getAllGameList.getBigIcon())
                        .placeholder(R.drawable.default_head)
                        .dontAnimate()
                        .into(mViewHolder.imageView);

            }
            return view;
        }

        /**
         * Caches the name and icon views so that rebinding a recycled row needs no repeated
         * findViewById calls.
         */
        class ViewHolder {

            TextView textView;
            ImageView imageView;

            ViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.tv_name);
                imageView = (ImageView) view.findViewById(R.id.iv_icon);

            }
        }

    }
}
