/*
 * Hosts six SparringListByUserTypeFragment children, each created with its own argumentUserType,
 * behind six text tabs with a sliding indicator. initWidget fills fragmentList and labList in
 * matching order, so tab i shows child i, and then selects tab 0. showView hides every other added
 * child, adds the chosen one on first use and shows it. It also marks that tab selected and slides
 * the indicator from the previous tab. currentTabIndex holds the shown tab and is null before the
 * first selection.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.base.BaseFragment;

/**
 * 聊天陪女神列表
 */
public class SparringGirlListFragment extends BaseFragment {

    /**
     * Same order as labList; the shared index is the only link between a tab label and its child
     * fragment.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<TextView> labList = new ArrayList<>();

    private Integer currentTabIndex;
    private TextView tvIndicator;
    private Integer indicatorWidth;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sparring_girl_list, container, false);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Clearing keeps both lists at six entries if initWidget runs again on this instance.
        fragmentList.clear();
        labList.clear();

        SparringListByUserTypeFragment sparringListByUserFragment01 = new SparringListByUserTypeFragment();
        Bundle arguments01 = new Bundle();
        // In tab order the user types are 5, 2, 1, 4, 6 and 3, all stored under the key
        // "argumentUserType".
        arguments01.putString("argumentUserType", "5");
        sparringListByUserFragment01.setArguments(arguments01);
        fragmentList.add(sparringListByUserFragment01);

        TextView tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_recommend_lab);
        labList.add(tvLab);

        SparringListByUserTypeFragment sparringListByUserFragment02 = new SparringListByUserTypeFragment();
        Bundle arguments02 = new Bundle();
        arguments02.putString("argumentUserType", "2");
        sparringListByUserFragment02.setArguments(arguments02);
        fragmentList.add(sparringListByUserFragment02);

        tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_near_lab);
        labList.add(tvLab);

        SparringListByUserTypeFragment sparringListByUserFragment03 = new SparringListByUserTypeFragment();
        Bundle arguments03 = new Bundle();
        arguments03.putString("argumentUserType", "1");
        sparringListByUserFragment03.setArguments(arguments03);
        fragmentList.add(sparringListByUserFragment03);

        tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_new_lab);
        labList.add(tvLab);

        SparringListByUserTypeFragment sparringListByUserFragment04 = new SparringListByUserTypeFragment();
        Bundle arguments04 = new Bundle();
        arguments04.putString("argumentUserType", "4");
        sparringListByUserFragment04.setArguments(arguments04);
        fragmentList.add(sparringListByUserFragment04);

        tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_welcome_lab);
        labList.add(tvLab);

        SparringListByUserTypeFragment sparringListByUserFragment05 = new SparringListByUserTypeFragment();
        Bundle arguments05 = new Bundle();
        arguments05.putString("argumentUserType", "6");
        sparringListByUserFragment05.setArguments(arguments05);
        fragmentList.add(sparringListByUserFragment05);

        tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_real_lab);
        labList.add(tvLab);

        SparringListByUserTypeFragment sparringListByUserFragment06 = new SparringListByUserTypeFragment();
        Bundle arguments06 = new Bundle();
        arguments06.putString("argumentUserType", "3");
        sparringListByUserFragment06.setArguments(arguments06);
        fragmentList.add(sparringListByUserFragment06);

        tvLab = (TextView) root.findViewById(R.id.tv_sparring_girl_list_dynamic_lab);
        labList.add(tvLab);

        tvIndicator = (TextView) root.findViewById(R.id.line_sparring_girl_list_indicator);


        //计算初始化布局
        indicatorWidth=KaiheiApplication.getInstance().getScreenWidth()/6;

        // Each tab gets one sixth of the screen width; for example 1080 pixels gives 180, which
        // the animation multiplies by the tab index.
        tvIndicator.setWidth(indicatorWidth);

        // Reset to null so that showView(0) always runs here, since 0 never equals null, and the
        // indicator starts at tab 0 without sliding.
        currentTabIndex = null;
        showView(0);

        for (TextView textView : labList) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the label's position, which is also the position of its
                    // fragment.
                    showView(labList.indexOf(v));
                }
            });
        }
    }

    private void showView(Integer index) {
        // Tapping the tab that is already shown does nothing.
        if (!index.equals(currentTabIndex)) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            int size = fragmentList.size();
            for (int i = 0; i < size; i++) {
                if (i != index) {
                    if (fragmentList.get(i).isAdded()) {
                        transaction.hide(fragmentList.get(i));
                    }

                    labList.get(i).setSelected(false);
                }
            }

            // A child is added on its first selection and after that only hidden and shown, so
            // each keeps its state and views while another tab is up.
            if (!fragmentList.get(index).isAdded()) {
                transaction.add(R.id.fl_sparring_girl_list_fragment_container, fragmentList.get(index));
            }
            // commitAllowingStateLoss lets the switch go through even after state is saved, but
            // then the change is lost if the fragment is restored.
            transaction.show(fragmentList.get(index)).commitAllowingStateLoss();

            labList.get(index).setSelected(true);

            //自定义动画生效，从上一个标签的位置移动
            resetTypeTab(index);

            // Updated after resetTypeTab, which still needs the previous index as its starting
            // point.
            currentTabIndex = index;

        }
    }

    private void resetTypeTab(int index) {
        // On the first call there is no previous tab, so the slide goes from index to itself.
        int fromIndex = currentTabIndex != null ? currentTabIndex : index;
        // Moves horizontally only; with a width of 180, going from tab 1 to tab 3 runs from x 180
        // to x 540, and fill-after keeps it at 540 once the 300 ms run ends.
        TranslateAnimation animation = new TranslateAnimation(indicatorWidth*fromIndex, indicatorWidth*index, 0, 0);
        //设置移动最终位置
        animation.setFillAfter(true);
        // 移动动画耗时
        animation.setDuration(300);
        tvIndicator.setAnimation(animation);
        animation.start();

        tvIndicator.setVisibility(View.GONE);
        tvIndicator.setVisibility(View.VISIBLE);

    }
}
