/*
 * Lists the servers currently passing the SearchFilterAdapter filter, one row each. Every row
 * shows the server title and a TagGroup whose tags MetadataUtil derives from the server's poster
 * field. Tag clicks on all rows go to the single listener given at construction. setSelection
 * stores a tag name, returns the adapter for chaining, and affects rows bound after it is called.
 */
package wang.kaihei.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameServer;
import wang.kaihei.app.widget.TagGroup;
import wang.kaihei.app.utils.MetadataUtil;

public class GameServerAdapter extends SearchFilterAdapter<GameServer> {

    private final TagGroup.OnTagClickListener mOnTagClickListener;
    /**
     * Null means no tag is checked.
     */
    private String selectedServer;

    public GameServerAdapter(List<GameServer> servers, Context

            context, @NonNull TagGroup.OnTagClickListener listener) {
        super(servers, context);
        mOnTagClickListener = listener;
    }

    public GameServerAdapter setSelection(String s) {
        this.selectedServer = s;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Standard holder reuse: a new row is inflated and tagged with its holder only when no
        // recycled view is offered.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.select_server_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions index filteredContainer, not the full server list, so they follow the current
        // filter.
        viewHolder.mServerTv.setText(filteredContainer.get(position).getTitle());
        String[] tags = MetadataUtil.getServerByType(filteredContainer.get(position).getPoster());
        viewHolder.mServiceTg.setTags(tags);

        if (selectedServer != null) viewHolder.mServiceTg.setCheckedTag(selectedServer);


        // Set on every bind, so recycled rows always report to the same listener.
        viewHolder.mServiceTg.setOnTagClickListener(mOnTagClickListener);
        return convertView;
    }

    class ViewHolder {
        TextView mServerTv;
        TagGroup mServiceTg;

        public ViewHolder(View view) {
            mServerTv = (TextView) view.findViewById(R.id.server_tv);
            mServiceTg = (TagGroup) view.findViewById(R.id.tag_service_tg);
        }
    }

}
