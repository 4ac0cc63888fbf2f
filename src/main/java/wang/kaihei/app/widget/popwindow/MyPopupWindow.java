/*
 * Shows the dialog layout as a full-screen, focusable popup that closes itself when its text view
 * is tapped. The constructor inflates the layout and sets size, animation style and touch flags
 * before looking up views, so every lookup finds the content view already inflated.
 */
package wang.kaihei.app.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import wang.kaihei.app.R;

/**
 * 一个自定义的PopupWindow
 */
public class MyPopupWindow extends PopupWindow {

    private TextView textView;

    Context mContext;

    private View mContentView;
    private LayoutInflater mInflater;

    public MyPopupWindow(Context context){
        super(context);
        mContext=context;
        mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.layout_dialog, null);
        //设置View
        setContentView(mContentView);
        //设置宽高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置动画
        setAnimationStyle(R.style.MyPopupWindow);
        //设置touchable
        setFocusable(true);
        setTouchable(true);

        initView();
        initListener();
    }

    private void initView(){
        // Tapping this text view dismisses the popup.
        textView=(TextView) mContentView.findViewById(R.id.tv_d);
        textView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
    }


    private void initListener(){

    }

}
