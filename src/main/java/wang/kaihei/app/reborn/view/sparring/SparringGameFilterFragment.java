/*
 * Shows one inflated row for each game model passed in the fragment arguments, and posts the
 * tapped game on the default EventBus. initWidget copies the serialized list and the category
 * type, then fillUI rebuilds the container. The container field is filled by the generated view
 * binder, and mLayoutInflater must be set before fillUI runs.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.event.ChooseGameEvent;
import wang.kaihei.app.reborn.business.bean.sparring.model.ChooseGameListDataModel;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.utils.ImageLoaderOptions;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.StringUtils;

public class SparringGameFilterFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SparringGameFilterFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater = null;

    @Bind(R.id.layout_filter_game_container)
    LinearLayout layoutGameContainer;

    /**
     * Copied into every posted ChooseGameEvent. It stays 1 unless a non-empty game list arrives,
     * because the argument is only read in that case.
     */
    private int categoryType = 1;

    private ArrayList<ChooseGameListDataModel> chooseGameListDataModelList = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.sparring_game_filter_fragment, null);
    }

    @Override
    protected void widgetClick(View v) {

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mLayoutInflater = LayoutInflater.from(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast: the "gameList" argument must be an ArrayList, or a
            // ClassCastException is thrown here.
            List<ChooseGameListDataModel> gameList = (ArrayList<ChooseGameListDataModel>) arguments.getSerializable("gameList");
            if (gameList != null && gameList.size() > 0) {
                chooseGameListDataModelList.clear();
                chooseGameListDataModelList.addAll(gameList);
                categoryType = arguments.getInt("categoryType");
            }
            // Runs even when the list was missing or empty; fillUI then leaves the container as it
            // was inflated from the layout.
            fillUI();
        }
    }

    private void fillUI() {
        if (chooseGameListDataModelList != null && chooseGameListDataModelList.size() > 0) {
            // Clearing first keeps rows from doubling if fillUI runs again on the same container.
            layoutGameContainer.removeAllViews();

            for (int i = 0; i < chooseGameListDataModelList.size(); i++) {
                final ChooseGameListDataModel model = chooseGameListDataModelList.get(i);

                View viewItem = mLayoutInflater.inflate(R.layout.layout_game_filter_item, null);
                ImageView imageIcon = (ImageView) viewItem.findViewById(R.id.image_game_icon);
                TextView textName = (TextView) viewItem.findViewById(R.id.text_game_name);

                // Id -100 gets the bundled drawable instead of a remote icon. Other models with an
                // empty icon keep the row layout's default image.
                if (-100 == model.id) {
                    imageIcon.setImageResource(R.drawable.icon_game_filter_all);
                } else if (!StringUtils.isEmpty(model.icon)) {
                    String url = ImageUtil.makeAvatarImageUrl(model.icon, 200);
                    ImageLoader.getInstance().displayImage(url, imageIcon, ImageLoaderOptions.initOptions(-1, -1, false), null);
                }
                textName.setText(model.name);

                // categoryType is read from the fragment when the row is clicked, not copied when
                // the row is built, so a click posts the current value.
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChooseGameEvent event = new ChooseGameEvent();
                        event.type = categoryType;
                        event.model = model;
                        EventBus.getDefault().post(event);
                    }
                });

                layoutGameContainer.addView(viewItem);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
    }
}
