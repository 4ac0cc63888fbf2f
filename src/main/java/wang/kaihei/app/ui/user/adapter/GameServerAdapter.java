/*
 * Shows each filtered GameServer row as a title plus a tag group holding the servers that the
 * application keeps for that row's poster value, and marks at most one selected tag. getView
 * reuses a row's ViewHolder through the view tag and rebuilds the id-ordered tag map on every
 * bind. It then checks the selected tag if one is set and attaches the shared click listener.
 * setSelection returns the adapter for chaining.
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

public class GameServerAdapter extends SearchFilterAdapter<GameServer> {

    private final TagGroup.OnTagClickListener mOnTagClickListener;
    /**
     * A single tag to mark checked in every row. Null leaves the rows unchecked by this adapter.
     */
    private String selectedServer;

    public GameServerAdapter(List<GameServer> items, Context context, @NonNull TagGroup.OnTagClickListener mOnTagClickListener) {
        super(items, context);
        this.mOnTagClickListener = mOnTagClickListener;
    }

    public GameServerAdapter setSelection(String server) {
        this.selectedServer = server;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.select_server_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mServerTv.setText(filteredContainer.get(position).getTitle());
        // The poster value is converted with + "" because the application lookup takes a string
        // server-type key.
        List<GameServerDataModel> gameServerDataModels =
                KaiheiApplication.getInstance().getGameServerByServerType(filteredContainer.get(position).getPoster() + "");

        // TreeMap iterates in ascending id order, so the tags are laid out by id. Duplicate ids
        // keep the last desc.
        Map<Integer, String> map = new TreeMap<Integer, String>();
        for (GameServerDataModel gameServerDataModel : gameServerDataModels) {
            map.put(Integer.valueOf(gameServerDataModel.id), gameServerDataModel.desc);
        }
        viewHolder.mServiceTg.setTags(map);
        // The same selection is applied to every row, so a server string is checked wherever a
        // row's tags contain it.
        if (selectedServer != null) {
            viewHolder.mServiceTg.setCheckedTag(selectedServer);
        }
        // Reattached on each bind because recycled rows move between positions.
        viewHolder.mServiceTg.setOnTagClickListener(mOnTagClickListener);
        return convertView;
    }

    class ViewHolder {
        TextView mServerTv;
        TagGroup mServiceTg;

        public ViewHolder(View convertView) {
            mServerTv = (TextView) convertView.findViewById(R.id.server_tv);
            mServiceTg = (TagGroup) convertView.findViewById(R.id.tag_service_tg);
        }
    }


}
