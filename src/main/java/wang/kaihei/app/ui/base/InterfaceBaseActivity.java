package wang.kaihei.app.ui.base;

import android.view.View;

public interface InterfaceBaseActivity {
    /**
     * Lifecycle state codes from 0 to 3 for activity events.
     */
    public static final int DESTROY = 0;
    public static final int PAUSE = 1;
    public static final int STOP = 2;
    public static final int RESUME = 3;

    /**
     * activity root view layout
     */
    void setRootView();

    /**
     * initWidget container view
     */
    void initWidget();

    /**
     * initData to init views
     */
    void initData();

    /**
     * widget click
     */
    void widgetClick(View v);


}
