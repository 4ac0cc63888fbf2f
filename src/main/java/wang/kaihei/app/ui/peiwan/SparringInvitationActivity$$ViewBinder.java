/*
 * Connects each @Bind field of SparringInvitationActivity to its view in the layout, and later
 * releases those references. bind looks up every id in the given source through the ButterKnife
 * Finder, requiring that each view exists, then casts it to the field's declared type and stores
 * it on the target. unbind sets the same fields back to null. The activity can only read its view
 * fields between a bind and the matching unbind, and both methods must list the same fields as the
 * @Bind annotations.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * The type bound T lets bind write straight into the activity's package-visible fields, so any
 * subclass of the activity can be bound with the same code.
 */
public class SparringInvitationActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.SparringInvitationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, with source being the object whose view tree is searched. Every lookup
   * is required, so if the layout lacks any of these ids, ButterKnife throws with the quoted field
   * description instead of leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for each lookup before the view is cast and stored.
    View view;
    // The third argument only feeds the error message. Each pair of lines is a lookup followed by
    // a cast to the field's type, and castView throws with the same description if the view has a
    // different class.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    // The three gender rows are bound as LinearLayouts; the activity toggles their selected state
    // as a one-of-three choice.
    view = finder.findRequiredView(source, R.id.layout_gender_all, "field 'layoutGenderAll'");
    target.layoutGenderAll = finder.castView(view, R.id.layout_gender_all, "field 'layoutGenderAll'");
    view = finder.findRequiredView(source, R.id.layout_gender_female, "field 'layoutGenderFemale'");
    target.layoutGenderFemale = finder.castView(view, R.id.layout_gender_female, "field 'layoutGenderFemale'");
    view = finder.findRequiredView(source, R.id.layout_gender_male, "field 'layoutGenderMale'");
    target.layoutGenderMale = finder.castView(view, R.id.layout_gender_male, "field 'layoutGenderMale'");
    view = finder.findRequiredView(source, R.id.layout_time_goto_right, "field 'layoutTimeGotoRight'");
    target.layoutTimeGotoRight = finder.castView(view, R.id.layout_time_goto_right, "field 'layoutTimeGotoRight'");
    view = finder.findRequiredView(source, R.id.ll_sparring_start_time, "field 'layoutStartTime'");
    target.layoutStartTime = finder.castView(view, R.id.ll_sparring_start_time, "field 'layoutStartTime'");
    view = finder.findRequiredView(source, R.id.layout_time_quarter, "field 'layoutTimeQuarter'");
    target.layoutTimeQuarter = finder.castView(view, R.id.layout_time_quarter, "field 'layoutTimeQuarter'");
    view = finder.findRequiredView(source, R.id.layout_time_half, "field 'layoutTimeHalf'");
    target.layoutTimeHalf = finder.castView(view, R.id.layout_time_half, "field 'layoutTimeHalf'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'textStartTime'");
    target.textStartTime = finder.castView(view, R.id.tv_start_time, "field 'textStartTime'");
    view = finder.findRequiredView(source, R.id.layout_duration_goto_right, "field 'layoutDurationGotoRight'");
    target.layoutDurationGotoRight = finder.castView(view, R.id.layout_duration_goto_right, "field 'layoutDurationGotoRight'");
    view = finder.findRequiredView(source, R.id.ll_sparring_total_time, "field 'layoutTotalTime'");
    target.layoutTotalTime = finder.castView(view, R.id.ll_sparring_total_time, "field 'layoutTotalTime'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'textTotalTime'");
    target.textTotalTime = finder.castView(view, R.id.tv_total_time, "field 'textTotalTime'");
    view = finder.findRequiredView(source, R.id.layout_time_one, "field 'layoutTimeOne'");
    target.layoutTimeOne = finder.castView(view, R.id.layout_time_one, "field 'layoutTimeOne'");
    view = finder.findRequiredView(source, R.id.layout_time_two, "field 'layoutTimeTwo'");
    target.layoutTimeTwo = finder.castView(view, R.id.layout_time_two, "field 'layoutTimeTwo'");
    view = finder.findRequiredView(source, R.id.layout_time_three, "field 'layoutTimeThree'");
    target.layoutTimeThree = finder.castView(view, R.id.layout_time_three, "field 'layoutTimeThree'");
    view = finder.findRequiredView(source, R.id.layout_price_goto_right, "field 'layoutPriceGotoRight'");
    target.layoutPriceGotoRight = finder.castView(view, R.id.layout_price_goto_right, "field 'layoutPriceGotoRight'");
    view = finder.findRequiredView(source, R.id.ll_saprring_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_saprring_price, "field 'llPrice'");
    // tvPrice and the three textPrice views are TextViews. The activity stores each tier's bare
    // price as the tag of textPrice1 to textPrice3.
    view = finder.findRequiredView(source, R.id.tv_sparring_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_sparring_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.layout_price_1, "field 'layoutPrice1'");
    target.layoutPrice1 = finder.castView(view, R.id.layout_price_1, "field 'layoutPrice1'");
    view = finder.findRequiredView(source, R.id.text_price_1, "field 'textPrice1'");
    target.textPrice1 = finder.castView(view, R.id.text_price_1, "field 'textPrice1'");
    view = finder.findRequiredView(source, R.id.layout_price_2, "field 'layoutPrice2'");
    target.layoutPrice2 = finder.castView(view, R.id.layout_price_2, "field 'layoutPrice2'");
    view = finder.findRequiredView(source, R.id.text_price_2, "field 'textPrice2'");
    target.textPrice2 = finder.castView(view, R.id.text_price_2, "field 'textPrice2'");
    view = finder.findRequiredView(source, R.id.layout_price_3, "field 'layoutPrice3'");
    target.layoutPrice3 = finder.castView(view, R.id.layout_price_3, "field 'layoutPrice3'");
    view = finder.findRequiredView(source, R.id.text_price_3, "field 'textPrice3'");
    target.textPrice3 = finder.castView(view, R.id.text_price_3, "field 'textPrice3'");
    view = finder.findRequiredView(source, R.id.tv_sparring_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_sparring_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_saprring_location, "field 'layoutLocation'");
    target.layoutLocation = finder.castView(view, R.id.ll_saprring_location, "field 'layoutLocation'");
    view = finder.findRequiredView(source, R.id.text_total_money, "field 'textTotalMoney'");
    target.textTotalMoney = finder.castView(view, R.id.text_total_money, "field 'textTotalMoney'");
    // editTextComment is cast to EditText so the activity can read its trimmed text when
    // submitting.
    view = finder.findRequiredView(source, R.id.edit_extra_comment, "field 'editTextComment'");
    target.editTextComment = finder.castView(view, R.id.edit_extra_comment, "field 'editTextComment'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // errorLayout is declared as a plain View, so the view found here is stored without a cast.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error, "field 'errorView'");
  }

  /**
   * Clears every field that bind filled, in the same order, so the activity keeps no references to
   * its views after unbinding. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutGenderAll = null;
    target.layoutGenderFemale = null;
    target.layoutGenderMale = null;
    target.layoutTimeGotoRight = null;
    target.layoutStartTime = null;
    target.layoutTimeQuarter = null;
    target.layoutTimeHalf = null;
    target.textStartTime = null;
    target.layoutDurationGotoRight = null;
    target.layoutTotalTime = null;
    target.textTotalTime = null;
    target.layoutTimeOne = null;
    target.layoutTimeTwo = null;
    target.layoutTimeThree = null;
    target.layoutPriceGotoRight = null;
    target.llPrice = null;
    target.tvPrice = null;
    target.layoutPrice1 = null;
    target.textPrice1 = null;
    target.layoutPrice2 = null;
    target.textPrice2 = null;
    target.layoutPrice3 = null;
    target.textPrice3 = null;
    target.tvLocation = null;
    target.layoutLocation = null;
    target.textTotalMoney = null;
    target.editTextComment = null;
    target.submit = null;
    target.errorLayout = null;
    target.errorView = null;
  }
}
