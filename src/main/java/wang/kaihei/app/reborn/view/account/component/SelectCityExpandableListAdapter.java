/*
 * Supplies an expandable list whose group headers come from list and whose child cities are looked
 * up in map under each header key. The constructor that takes comma-separated strings also tracks
 * a selection of at most three cities as two parallel lists, zip ids and names. isCanSelect
 * toggles one city and refreshes the list, and getSelectIds and getSelectObjs return those live
 * lists. The other constructor leaves the selection lists null, so the selection methods need the
 * constructor that builds them.
 */
package wang.kaihei.app.reborn.view.account.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;

public class SelectCityExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;

    private Map<String, List<CityDataModel>> map;

    private List<String> list;

    private String selectedCityName;

    private int type = 0;

    private List<String> cityStringlist;

    private List<String> citynameStringlist;

    public SelectCityExpandableListAdapter(Context context, List<String> list, Map<String, List<CityDataModel>> map,
        String selectedCityName) {
        this.context = context;

        this.map = map;

        this.list = list;

        this.selectedCityName = selectedCityName;
    }

    public SelectCityExpandableListAdapter(Context context, List<String> list, Map<String, List<CityDataModel>> map,
        String cityString, String citynameString, int type) {
        this.context = context;

        this.map = map;

        this.list = list;

        this.type = type;

        cityStringlist = new ArrayList<String>();

        citynameStringlist = new ArrayList<String>();

        // The id and name strings must hold the same number of comma-separated items in matching
        // order, and the name string must be non-null when ids are given; "1,2" with "A,B" yields
        // ids [1, 2] and names [A, B].
        if (!TextUtils.isEmpty(cityString)) {
            String[] ss = cityString.split(",");

            String[] texts = citynameString.split(",");

            for (int i = 0; i < ss.length; i++) {
                String c = ss[i];

                cityStringlist.add(c);

                citynameStringlist.add(texts[i]);
            }
        }
    }

    /**
     * Returns the field itself, so later toggles show up in a list the caller already holds.
     */
    public List<String> getSelectObjs() {
        return citynameStringlist;
    }

    public List<String> getSelectIds() {
        return cityStringlist;
    }

    public boolean isHave(CityDataModel city) {
        // Selection is matched by zip text; String.valueOf turns a null zip into "null".
        String id = String.valueOf(city.zip);

        return cityStringlist.contains(id);
    }

    /**
     * Toggles a city and reports whether the toggle happened: a selected city is removed from both
     * lists; an unselected one is added only while fewer than three are chosen. With 3 selected, a
     * new city returns false and nothing changes; with 2, it is added as the third.
     */
    public boolean isCanSelect(CityDataModel city) {
        // 城市ID 城市名称
        String id = String.valueOf(city.zip);

        String value = city.name;

        if (cityStringlist.contains(id)) {
            cityStringlist.remove(id);

            // Removes the first matching name, keeping the two lists the same length.
            citynameStringlist.remove(value);
        }
        else {
            // 已选满时不能再选
            if (cityStringlist.size() > 2) {
                return false;
            }

            cityStringlist.add(id);

            citynameStringlist.add(value);
        }

        // Redraws visible rows after every successful toggle.
        notifyDataSetChanged();

        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every header in list needs an entry in map; a missing key makes map.get return null and
        // the next call throw.
        String key = list.get(groupPosition);

        return map.get(key).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions within the group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = list.get(groupPosition);

        return map.get(key).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        ItemView itemView = null;

        // A new row is inflated once and its text view cached in a holder tag, so recycled rows
        // skip the lookup.
        if (convertView == null) {
            itemView = new ItemView();

            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_lv_item, null);

            itemView.text = (TextView) convertView.findViewById(R.id.tv_select_city_lv_item_text);

            convertView.setTag(itemView);
        }
        else {
            itemView = (ItemView) convertView.getTag();
        }

        CityDataModel city = (CityDataModel) getChild(groupPosition, childPosition);

        itemView.text.setText(city.name);

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tagTextView;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_elv_item, null);

            tagTextView = (TextView) convertView.findViewById(R.id.tv_select_city_elv_item_text);

            // Group rows cache the text view itself as the tag rather than a holder.
            convertView.setTag(tagTextView);
        }
        else {
            tagTextView = (TextView) convertView.getTag();
        }

        String text = (String) getGroup(groupPosition);

        tagTextView.setText(text);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list delivers child clicks.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private class ItemView {
        TextView text;
    }
}
