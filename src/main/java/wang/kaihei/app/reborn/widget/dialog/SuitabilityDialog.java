/*
 * Shows how closely a recommended player matches the user. Six check boxes mark which traits are
 * shared, and a dashed circular progress view with a percentage label shows the overall value.
 * Unlike the picker dialogs, the layout is inflated and bound in onCreate rather than in the
 * constructor. The bound fields therefore stay null until the dialog has been created, so
 * setSuitabilityDetail and setProgressValue must be called after show.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.reborn.widget.progress.DashedCircularProgress;

public class SuitabilityDialog extends Dialog{

    @Bind(R.id.cb_same_server)
    CheckBox cbServer;
    @Bind(R.id.cb_same_level)
    CheckBox cbLevel;
    @Bind(R.id.cb_same_city)
    CheckBox cbCity;
    @Bind(R.id.cb_same_game_time)
    CheckBox cbTime;
    @Bind(R.id.cb_same_attitude)
    CheckBox cbAttitude;
    @Bind(R.id.cb_same_supplement)
    CheckBox cbSupplement;
    @Bind(R.id.progress_suitability)
    DashedCircularProgress progressSituability;
    @Bind(R.id.tv_suitability_value)
    TextView tvValue;

    /**
     * Holds the last value passed to setProgressValue.
     */
    private int mValue;

    /**
     * Keeps the context given to the constructor.
     */
    private Context mContext;

    public SuitabilityDialog(Context context){
        super(context,R.style.comment_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contnetView = getLayoutInflater().inflate(R.layout.dialog_suitability_layout,null) ;
        super.setContentView(contnetView);
        ButterKnife.bind(this,contnetView);
    }

    private void initView(){ progressSituability.setValue(mValue); }

    /**
     * Resets the progress view before applying the new value. The label shows the raw number
     * followed by a percent sign, so 85 becomes "85%".
     */
    public void setProgressValue(int value){
        mValue = value;
        progressSituability.reset();
        progressSituability.setValue(mValue);
        tvValue.setText(value + "%");
    }

    /**
     * Copies each shared-trait flag into its check box, then sends the overall value through
     * setProgressValue so the ring and the label match. A null detail throws at the first call.
     */
    public void setSuitabilityDetail(RecommendPlayerInfo.SuitabilityDetail suitabilityDetail){
        cbServer.setChecked(suitabilityDetail.isSameServer());
        cbLevel.setChecked(suitabilityDetail.isSameLevel());
        cbCity.setChecked(suitabilityDetail.isSameLocation());
        cbTime.setChecked(suitabilityDetail.isSameGameTime());
        cbAttitude.setChecked(suitabilityDetail.isSameGameAttitude());
        cbSupplement.setChecked(suitabilityDetail.isSameGameSupplement());
        setProgressValue(suitabilityDetail.getSuitabilityValue());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
