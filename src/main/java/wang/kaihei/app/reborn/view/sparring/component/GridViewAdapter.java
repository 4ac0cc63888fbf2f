/*
 * Adapter that shows each url of a list as a square photo cell in a grid. setmList replaces the
 * list. getView reuses a recycled ImageView or builds a new 80 dp square one, then asks the shared
 * Universal Image Loader instance to load the url into it.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Square image cells for a grid of photo urls (game photos of a sparring master, refund proofs).
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private List<String> mList = new ArrayList<String>();

    public GridViewAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<String> list) {
        // A null list becomes empty so getCount never fails. The grid is not notified here, so the
        // caller must call notifyDataSetChanged.
        mList = list != null ? list : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are always plain ImageViews built below, so a recycled view can be cast directly.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 80 dp converted to pixels, e.g. 240 px at density 3.
            int size = (int) (context.getResources().getDisplayMetrics().density * 80);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageLoader.getInstance().displayImage(getItem(position), imageView);
        return imageView;
    }
}
