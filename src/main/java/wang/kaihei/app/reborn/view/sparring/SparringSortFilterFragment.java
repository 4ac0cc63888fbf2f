/*
 * Sort bar for a sparring list. Tapping recommended, distance or activity sorting posts a
 * SortTypeEvent on the default EventBus, carrying the fragment's categoryType, a sort code of 1, 2
 * or 3 and a label. Distance sorting starts disabled and is switched on or off by LocationEvent
 * messages, which arrive because the fragment registers with EventBus in onCreate and unregisters
 * in onDestroy. While distance sorting is disabled, tapping it opens a web page about location
 * permission instead of posting.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import wang.kaihei.app.R;
import wang.kaihei.app.event.LocationEvent;
import wang.kaihei.app.event.SortTypeEvent;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.mine.ApplySpaRecordFragment;

public class SparringSortFilterFragment extends BaseFragment
    implements View.OnClickListener {
  public static final String TAG = ApplySpaRecordFragment.class.getSimpleName();
  @Bind(R.id.layout_filter_recommend) RelativeLayout layoutFilterRecommend;
  @Bind(R.id.layout_filter_distance) RelativeLayout layoutFilterDistance;
  @Bind(R.id.text_distance) TextView textDistance;
  @Bind(R.id.text_location_tip) TextView textLocationTip;
  @Bind(R.id.layout_filter_activity) RelativeLayout layoutFilterActivity;

  /**
   * Overwritten from the "categoryType" argument whenever arguments exist; Bundle.getInt yields 0
   * if that key is missing.
   */
  private int categoryType = 1;
  private boolean isDistanceEnable = true;

  @Override protected View inflaterView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return View.inflate(getActivity(), R.layout.sparring_sort_filter_fragment, null);
  }

  @Override protected void initWidget(View parentView) {
    super.initWidget(parentView);
    Bundle args = getArguments();
    if (args != null) {
      categoryType = args.getInt("categoryType");
    }

    layoutFilterRecommend.setOnClickListener(this);
    layoutFilterDistance.setOnClickListener(this);
    layoutFilterActivity.setOnClickListener(this);

    // Distance starts disabled, with the tip visible and the label in cor4, until a LocationEvent
    // reports a location.
    isDistanceEnable = false;
    textLocationTip.setVisibility(View.VISIBLE);
    textDistance.setTextColor(getResources().getColor(R.color.cor4));
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override protected void reloadData() {
    super.reloadData();
  }

  @Override protected void widgetClick(View v) {
    // Stays null for unknown ids and for a tap on disabled distance sorting, so no event is posted
    // in those cases.
    SortTypeEvent sortType = null;
    switch (v.getId()) {
      case R.id.layout_filter_recommend:
        sortType = new SortTypeEvent(categoryType, 1, "推荐排序");
        break;
      case R.id.layout_filter_distance:
        if (isDistanceEnable) {
          sortType = new SortTypeEvent(categoryType, 2, "距离排序");
        } else {
          UIHelper.showWebView(getActivity(),
              BaseConfig.getHostHttps() + "/page/dingweiquanxian", "定位权限");
        }
        break;
      case R.id.layout_filter_activity:
        sortType = new SortTypeEvent(categoryType, 3, "活跃排序");
        break;
      default:
        break;
    }
    if (sortType != null) {
      EventBus.getDefault().post(sortType);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus delivers this on the main thread, so it may touch views. Each event sets the flag,
   * tip visibility and label colour in full, so the latest event wins.
   */
  public void onEventMainThread(LocationEvent locationEvent) {
    if (locationEvent.isHasLocation()) {
      isDistanceEnable = true;
      textLocationTip.setVisibility(View.GONE);
      textDistance.setTextColor(getResources().getColor(R.color.cor1));
    } else {
      isDistanceEnable = false;
      textLocationTip.setVisibility(View.VISIBLE);
      textDistance.setTextColor(getResources().getColor(R.color.cor4));
    }
  }
}
