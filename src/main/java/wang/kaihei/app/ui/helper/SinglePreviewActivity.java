/*
 * Shows one drawable resource full screen in a DragImageView. The resource id arrives as the int
 * extra imageResId, and -1, also the default when the extra is missing, means no image is set.
 * Once the first layout has run, the view is told the screen width and the height left below the
 * status bar, since the window's visible frame is measured only at that point.
 */
package wang.kaihei.app.ui.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.DragImageView;

/**
 * 全屏查看图片的界面
 *
 */
public class SinglePreviewActivity extends Activity {

    private DragImageView dragImageView;
    private ViewTreeObserver viewTreeObserver;
    private int screenW, screenH;
    private int paramImageResId = -1; // 图片的资源ID
    /**
     * Stays 0 until a layout pass measures the status bar; the layout listener uses 0 as its
     * not-yet-measured flag.
     */
    private int state_height;//状态栏的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_preview_activity);

        paramImageResId = getIntent().getIntExtra("imageResId", -1);

        dragImageView = (DragImageView)findViewById(R.id.drag_image_view);
        initDragImageView();
    }


    /**
     * 功能描述：初始化DragImageView
     */
    private void initDragImageView() {

        WindowManager manager = getWindowManager();
        screenW = manager.getDefaultDisplay().getWidth(); // 屏幕宽(像素，如：480px)
        screenH = manager.getDefaultDisplay().getHeight(); // 屏高(像素，如：800p)

        dragImageView.setmActivity(this);
        viewTreeObserver = dragImageView.getViewTreeObserver();
        // 让布局中的组件都初始化完毕(状态栏是存在的)
        viewTreeObserver
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener is never removed, so this check limits the work to the first
                    // layout with a non-zero top. Example: an 800 px high screen with a 50 px bar
                    // gives the view a height of 750.
                    if (state_height == 0) {
                        // 获取状况栏高度
                        Rect frame = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        state_height = frame.top;
                        dragImageView.setScreen_H(screenH - state_height);
                        dragImageView.setScreen_W(screenW);
                    }

                }
            });

        // Bitmap decoding happens on the main thread inside onCreate.
        if (paramImageResId != -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), paramImageResId);
            // decodeResource returns null when the resource cannot be decoded as a bitmap, and the
            // view then keeps whatever the layout gave it.
            if (bitmap != null) {
                dragImageView.setImageBitmap(bitmap);
            }
        }

    }

}
