/*
 * Shows a drop-down popup listing up to three game modes from the metadata, highlights the current
 * mode and reports a tap to a listener. The constructor inflates the layout, finds the three text
 * views, tags each with a mode from MetadataUtil and colours the preselected mode. A tap reads the
 * mode from the view's tag, recolours the tagged views, stores the id, calls the listener and
 * dismisses the popup. show drops the popup below the anchor. close sets the activity window's
 * alpha to 1 and dismisses the popup if it is showing.
 */
package wang.kaihei.app.ui.kaihei;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.MetaDataBean.GameModeList;

public class GameModelFilterPopupWindow extends PopupWindow implements View.OnClickListener{

    private Activity mContext;

    private View anchor;

    private TextView textModelType1;

    private TextView textModelType2;

    private TextView textModelType3;

    private TextView[] textModelArray;

    /**
     * Id of the highlighted mode. It is set by the constructor and replaced when a mode is tapped.
     */
    private int selectedModelType = 0;

    private GameModelSelectListener modelSelectListener;

    public interface GameModelSelectListener {

        void onModelItemChecked(int modelId, String modelName);

    }

    public GameModelFilterPopupWindow(Activity ctx, View anchor, int selectedModelType, GameModelSelectListener modelSelectListener) {
        // Width matches the parent, height wraps the content, and the final true makes the popup
        // focusable.
        super(ctx.getLayoutInflater().inflate(R.layout.game_model_filter, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mContext = ctx;
        this.anchor = anchor;
        this.selectedModelType = selectedModelType;
        this.modelSelectListener = modelSelectListener;
        
        this.setAnimationStyle(R.style.FilterPopupWindowCenter);

        // A transparent background lets outside touches reach the popup, so a tap outside
        // dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        // initView must run first, because initData indexes textModelArray, which initView fills.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any exception while reading metadata is only printed. Views left untagged then do
        // nothing on tap, because onClick ignores views without a GameModeList tag.
        try {
            List<GameModeList> gameModeList = MetadataUtil.getInstance().getGameModeList();
            if (gameModeList != null) {
                int size = gameModeList.size();
                // Mode i is tagged onto the i-th view. Modes beyond the available views are not
                // shown.
                for (int i = 0; i < size && i < textModelArray.length; i++) {
                    textModelArray[i].setTag(gameModeList.get(i));
                }
                //标记当前选中的模式
                doSelectedById(selectedModelType, MetadataUtil.getInstance().getGameModeNameById(selectedModelType), false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        View mView = getContentView();

        textModelType1 = (TextView) mView.findViewById(R.id.model_type1);
        textModelType2 = (TextView) mView.findViewById(R.id.model_type2);
        textModelType3 = (TextView) mView.findViewById(R.id.model_type3);

        textModelArray = new TextView[]{textModelType1, textModelType2, textModelType3};

        textModelType1.setOnClickListener(this);
        textModelType2.setOnClickListener(this);
        textModelType3.setOnClickListener(this);
    }

    public void show() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        mContext.getWindow().setAttributes(lp);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        showAsDropDown(anchor,0,0);
    }

    public void close() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Restores the activity window to full opacity before the popup goes away.
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);

        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();//得到TextView的tag

        // Views with no tag, such as a third view when only two modes exist, are ignored.
        if (obj != null && (obj instanceof GameModeList)) {
            GameModeList mode = (GameModeList)obj;
            doSelectedById(mode.getGameModeId(), mode.getGameModeName(), true);
        }
    }

    //更新选中状态，需要时回调并关闭
    private void doSelectedById(int modeId, String modeName, boolean bClose) {
        // Example: with modes 1, 2 and 3 tagged and modeId 2, the second view turns cor5 and the
        // other two turn white. Untagged views keep their colour.
        for (TextView textMode : textModelArray) {
            GameModeList mode = (GameModeList)textMode.getTag();
            if (mode != null) {
                if (mode.getGameModeId() == modeId) {
                    textMode.setTextColor(mContext.getResources().getColor(R.color.cor5));
                } else {
                    textMode.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }

        if (bClose) {
            selectedModelType = modeId;

            if (modelSelectListener != null) {
                modelSelectListener.onModelItemChecked(selectedModelType, modeName);
            }

            dismiss();
        }
    }

}
