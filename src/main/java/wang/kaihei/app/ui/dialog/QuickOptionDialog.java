/*
 * Shows a bottom sheet as wide as the display, with the entries from QuickOption.getOptions laid
 * out in a grid of icon-and-label cells. Tapping the first cell opens the team creation screen,
 * any other cell only shows a not-yet-available toast, and every tap then dismisses the dialog.
 * The close row dismisses it without any other action.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QuickOption;
import wang.kaihei.app.ui.UIHelper;

/**
 * 快捷开黑选项对话框
 */
public class QuickOptionDialog extends Dialog {
  @BindView(id = R.id.close_ll)
  private LinearLayout close_ll;
  @BindView(id = R.id.option_gv)
  private GridView option_gv;

  public QuickOptionDialog(Context context) {
    super(context, R.style.quick_option_dialog);
    View contentView = getLayoutInflater().inflate(R.layout.dialog_quick_option, null);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(contentView);

    AnnotateUtil.initBindView(this, contentView);

    initView();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The width is changed in onCreate, once the window exists. The display width in pixels is
    // written into the window attributes so that the grid spans the whole screen.
    getWindow().setGravity(Gravity.BOTTOM);
    WindowManager win = getWindow().getWindowManager();
    Display display = win.getDefaultDisplay();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = display.getWidth();
    getWindow().setAttributes(lp);
  }

  private void initView() {
    close_ll.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    option_gv.setAdapter(new QuickOptionAdapter(option_gv, QuickOption.getOptions()));
    option_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The action depends only on the grid position, so it relies on the order returned by
        // getOptions: 0 creates a team, and positions 1 and beyond show the same toast.
        if (position == 0) {
          UIHelper.showTeamCreate(getContext());
        } else if (position == 1) {
          ViewInject.toast("大神，暂未开放哦！");
        } else {
          ViewInject.toast("大神，暂未开放哦！");
        }
        // Closes after every option tap, including the ones that only show a toast.
        dismiss();
      }
    });
  }

  class QuickOptionAdapter extends KJAdapter<QuickOption> {

    public QuickOptionAdapter(AbsListView view, List<QuickOption> mDatas) {
      super(view, mDatas, R.layout.quick_option_item);
    }

    /**
     * Fills one cell from its QuickOption: the icon resource id goes to the image and the label
     * goes to the text; isScrolling is ignored.
     */
    @Override public void convert(AdapterHolder helper, QuickOption item, boolean isScrolling) {
      ImageView option_iv = helper.getView(R.id.option_iv);
      option_iv.setImageResource(item.getIcon());
      TextView option_tv = helper.getView(R.id.option_tv);
      option_tv.setText(item.getLabel());
    }
  }
}
