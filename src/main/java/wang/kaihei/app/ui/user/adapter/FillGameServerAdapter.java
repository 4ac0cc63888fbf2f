/*
 * Shows each filtered GameServer row as a title plus a tag group holding the servers that the
 * application keeps for that row's poster value. Any tags named in a caller-supplied list are
 * checked, so more than one tag can be marked. getView takes a recycled row's ViewHolder from the
 * view tag and rebuilds the tag map on every bind. It then applies the checked tags and the shared
 * click listener. setSelection returns the adapter so calls can be chained.
 */
package wang.kaihei.app.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameServer;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.widget.TagGroup;

public class FillGameServerAdapter extends SearchFilterAdapter<GameServer> {

    private final TagGroup.OnTagClickListener mOnTagClickListener;
    /**
     * Each string in this list is marked checked in every row. Null or empty marks nothing. The
     * caller's list is held by reference, so later edits to it show on the next bind.
     */
    private List<String> selectedServerList;

    public FillGameServerAdapter(List<GameServer> items, Context context, @NonNull TagGroup.OnTagClickListener mOnTagClickListener) {
        super(items, context);
        this.mOnTagClickListener = mOnTagClickListener;
    }

    public FillGameServerAdapter setSelection(List<String> server) {
        this.selectedServerList = server;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.select_server_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mServerTv.setText(filteredContainer.get(position).getTitle());
        // The poster value is turned into a String with + "" because the application looks servers
        // up by a string type key.
        List<GameServerDataModel> gameServerDataModels = KaiheiApplication.getInstance().getGameServerByServerType(filteredContainer.get(position).getPoster() + "");
        // TreeMap iterates by ascending id, so the tags come out in id order whatever order the
        // application returns. A repeated id keeps only the last desc seen.
        Map<Integer, String> map = new TreeMap<Integer, String>();
        for (GameServerDataModel gameServerDataModel : gameServerDataModels) {
            map.put(Integer.valueOf(gameServerDataModel.id), gameServerDataModel.desc);
        }
        viewHolder.mServiceTg.setTags(map);
        if (selectedServerList != null && !selectedServerList.isEmpty()) {
            // Every selected string is passed to setCheckedTag, not only the first.
            for (String gameServer : selectedServerList) {
                viewHolder.mServiceTg.setCheckedTag(gameServer);
            }
        }
        // Set on every bind because a recycled row may have come from any position. All rows share
        // the one listener given to the constructor.
        viewHolder.mServiceTg.setOnTagClickListener(mOnTagClickListener);
        return convertView;
    }

    /**
     * Caches a row's title view and tag group so binding skips the view lookups.
     */
    class ViewHolder {
        TextView mServerTv;
        TagGroup mServiceTg;

        public ViewHolder(View convertView) {
            mServerTv = (TextView) convertView.findViewById(R.id.server_tv);
            mServiceTg = (TagGroup) convertView.findViewById(R.id.tag_service_tg);
        }
    }

}
