/*
 * Binds Sparring profiles to spa_item rows. Each row gets a name, a sex background, an avatar, a
 * location, a star grade, a signature and a price. Every row root shares one click listener and
 * carries its Sparring as the view tag, which is how the listener learns which profile was tapped.
 * Location is handled twice: first a null location is cleared, then a later block sets text and
 * icon visibility for non-null ones.
 */
package wang.kaihei.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RatingBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.api.ImageApi;
import wang.kaihei.app.sparring.bean.Sparring;

public class SparringAdapter extends KJAdapter<Sparring> {

    private final KJBitmap.Builder imageLoader = ImageApi.builder();
    private final KJBitmap kjb = new KJBitmap();
    private final Collection<Sparring> mData;
    /**
     * The single handler for all rows; it identifies the clicked profile from the root view's tag.
     */
    private final View.OnClickListener mClickListener;

    public SparringAdapter(AbsListView view, Collection<Sparring> data, View.OnClickListener clickListener) {
        super(view, data, R.layout.spa_item);
        this.mData = data;
        this.mClickListener = clickListener;
    }

    @Override
    public void convert(AdapterHolder helper, Sparring item, boolean isScrolling) {
        helper.getView(R.id.root).setOnClickListener(mClickListener);
        // Re-set on every bind because rows are recycled, so the tag always matches the profile
        // being shown.
        helper.getView(R.id.root).setTag(item);

        helper.setText(R.id.name, item.getNickName());

        // Sex 0 gets the female background; every other value gets the male one.
        if (item.getSex() == 0) {
            helper.getView(R.id.sexAge).setBackgroundResource(R.drawable.bg_sex_female);
        } else {
            helper.getView(R.id.sexAge).setBackgroundResource(R.drawable.bg_sex_male);
        }

        imageLoader.view(helper.getView(R.id.avatar)).imageUrl(item.getAvatar()).display(kjb);
        if (item.getLocation() != null) {
            helper.setText(R.id.location, item.getLocation().getDesc());
        } else {
            helper.setText(R.id.location, "");
            helper.getView(R.id.location_icon).setVisibility(View.GONE);
        }

        // A null or empty grade shows 0 stars; otherwise the string is parsed as a float rating.
        if (!TextUtils.isEmpty(item.getGrade())) {
            ((RatingBar) helper.getView(R.id.grade)).setRating(Float.parseFloat(item.getGrade()));
        } else {
            ((RatingBar) helper.getView(R.id.grade)).setRating(0);
        }
        helper.setText(R.id.intro, item.getSignature());

        // priceRange is comma-separated and only its first value is shown, so "30,50" displays as
        // "30元/局".
        if (!TextUtils.isEmpty(item.getPriceRange())) {
            try {
                String price = item.getPriceRange().split(",")[0];
                price += "元/局";
                helper.setText(R.id.price, price);
            } catch (Exception e) {
            }
        } else {
            helper.setText(R.id.price, "");
        }

        // Visibility is set explicitly both ways because a recycled row may still have the icon
        // GONE from an earlier item.
        if (item.getLocation() != null) {
            try {
                String location = item.getLocation().getDesc();
                if (TextUtils.isEmpty(location)) {
                    helper.setText(R.id.location, "");
                    helper.getView(R.id.location_icon).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.location, location);
                    helper.getView(R.id.location_icon).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.location, "");
                helper.getView(R.id.location_icon).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subtracts the birth year from the current year, ignoring month and day. Returns null when
     * birthday does not parse as yyyy-MM-dd or anything else throws.
     */
    private String getPersonAge(String birthday) {
        String ageStr = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = df.parse(birthday);
            Date now = new Date();

            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();

            calendarStart.setTime(date);
            calendarEnd.setTime(now);

            int year1 = calendarStart.get(Calendar.YEAR);
            int year2 = calendarEnd.get(Calendar.YEAR);

            ageStr = String.valueOf(year2 - year1);

            return ageStr;

        } catch (Exception e) {

        } catch (Throwable e) {

        }

        return ageStr;

    }
}
