/*
 * Bottom-anchored, full-width picker that lists mentor prices in a WheelView. The prices come from
 * MetadataUtil's mGameMetaMentorPrice, each shown with PRICE_UNIT appended. The constructor
 * inflates, binds and fills the wheel, so setSelectedData can be called before show. onCreate
 * sizes the window and attaches the click handlers. Submit reports wheelView.getSelected() and
 * cancel reports onCancel; both carry the requestCode given at construction, and either tap
 * dismisses the dialog.
 */
package wang.kaihei.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.widget.wheelview.WheelView;

public class PriceDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.cancel_tv) TextView cancel_tv;
    @Bind(R.id.submit_tv) TextView submit_tv;
    @Bind(R.id.wheel_view) WheelView<String> wheelView;

    private DialogCallback callback;
    /**
     * Passed back unchanged with every callback, so one DialogCallback can tell several dialogs
     * apart.
     */
    private int requestCode;
    /**
     * Appended to each price, so a price of 50 appears in the wheel as "50元/小时".
     */
    public static final String PRICE_UNIT = "元/小时";

    public PriceDialog(Context context, int requestCode,DialogCallback callback) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View mIView = getLayoutInflater().inflate(R.layout.dialog_price, null);
        ButterKnife.bind(this, mIView);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mIView);
        // Runs in the constructor rather than onCreate, so the wheel data exists before any
        // setSelectedData call.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        List<String> mData = new ArrayList<>();

        // Walks the metadata container by position and fetches each entry through keyAt(i). Wheel
        // order therefore follows the container's key order.
        for (int i = 0; i < MetadataUtil.getInstance().mGameMetaMentorPrice.size(); i++) {
            MetaDataBean.GameMetaMentorPrice price =
                    MetadataUtil.getInstance().mGameMetaMentorPrice.get(MetadataUtil.getInstance().mGameMetaMentorPrice.keyAt(i));
            mData.add(price.getPrice() + PRICE_UNIT);
        }

        wheelView.setData(mData);
        // Preselects the first price; the setSelectedData methods can override this choice.
        wheelView.setDefault(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (callback != null) {
                    // Passes whatever the wheel reports as selected, without converting it.
                    callback.onSelected(requestCode, wheelView.getSelected());
                }
                break;
            case R.id.cancel_tv:
                if (callback != null) {
                    callback.onCancel(requestCode);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setSelectedData(Integer data) {
        // Selects by position in the wheel. A null argument throws a NullPointerException when
        // unboxed.
        wheelView.setDefault(data.intValue());
    }

    public void setSelectedData(String data) {
        // A null or empty string falls back to the first entry. Any other value is handed to
        // WheelView's value-based setDefault.
        if(TextUtils.isEmpty(data)){
            wheelView.setDefault(0);
        }else {
            wheelView.setDefault(data);
        }
    }
}
