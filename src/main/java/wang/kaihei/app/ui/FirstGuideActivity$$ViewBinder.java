/*
 * Binds the four view fields of FirstGuideActivity from a view source and later clears them. bind
 * looks up each id with findRequiredView, which reports the quoted field description when the view
 * is missing, and then casts the view to the field's type. unbind nulls the same four fields so
 * the activity stops holding those views.
 */
package wang.kaihei.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class FirstGuideActivity$$ViewBinder<T extends FirstGuideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup before each cast assigns the target field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.layout_intro_bottom, "field 'layoutIntroBottom'");
        target.layoutIntroBottom = finder.castView(view, R.id.layout_intro_bottom, "field 'layoutIntroBottom'");
        view = (View) finder.findRequiredView(source, R.id.text_register, "field 'textRegister'");
        target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
        view = (View) finder.findRequiredView(source, R.id.text_login, "field 'textLogin'");
        target.textLogin = finder.castView(view, R.id.text_login, "field 'textLogin'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind set, in the same order.
        target.viewPager = null;
        target.layoutIntroBottom = null;
        target.textRegister = null;
        target.textLogin = null;
    }

}
