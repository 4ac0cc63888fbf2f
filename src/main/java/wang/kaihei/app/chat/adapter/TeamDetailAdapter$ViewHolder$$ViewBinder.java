/*
 * Binds the nine view fields of TeamDetailAdapter.ViewHolder to the views in a row layout, and
 * clears them again. bind looks up each view by its resource id and casts it to the field's type.
 * unbind sets every one of those fields back to null.
 */
package wang.kaihei.app.chat.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class TeamDetailAdapter$ViewHolder$$ViewBinder<T extends TeamDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fails with the quoted field description if the
     * id is absent from source. castView then converts the found View to the field's declared
     * type, such as LinearLayout or RoundImageView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_team_info, "field 'layoutItemInfo'");
        target.layoutItemInfo = finder.castView(view, R.id.layout_team_info, "field 'layoutItemInfo'");
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatorImage'");
        target.avatorImage = finder.castView(view, R.id.avatar_iv, "field 'avatorImage'");
        view = finder.findRequiredView(source, R.id.image_gender, "field 'imageGender'");
        target.imageGender = finder.castView(view, R.id.image_gender, "field 'imageGender'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_psychology, "field 'textPsychology'");
        target.textPsychology = finder.castView(view, R.id.text_psychology, "field 'textPsychology'");
        view = finder.findRequiredView(source, R.id.text_praise_number, "field 'textPraiseNumber'");
        target.textPraiseNumber = finder.castView(view, R.id.text_praise_number, "field 'textPraiseNumber'");
        view = finder.findRequiredView(source, R.id.image_level_pic, "field 'imageLevelPic'");
        target.imageLevelPic = finder.castView(view, R.id.image_level_pic, "field 'imageLevelPic'");
        view = finder.findRequiredView(source, R.id.text_level_name, "field 'textLevelName'");
        target.textLevelName = finder.castView(view, R.id.text_level_name, "field 'textLevelName'");
        view = finder.findRequiredView(source, R.id.text_delete_item, "field 'textDeleteItem'");
        target.textDeleteItem = finder.castView(view, R.id.text_delete_item, "field 'textDeleteItem'");
    }

    /**
     * Nulling the fields keeps the holder from referencing views after unbinding; a field added to
     * ViewHolder must be added here and in bind.
     */
    @Override public void unbind(T target) {
        target.layoutItemInfo = null;
        target.avatorImage = null;
        target.imageGender = null;
        target.textName = null;
        target.textPsychology = null;
        target.textPraiseNumber = null;
        target.imageLevelPic = null;
        target.textLevelName = null;
        target.textDeleteItem = null;
    }
}
