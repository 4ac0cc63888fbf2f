package wang.kaihei.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.server.BackendStandIn;

/** Shared by the mine, friend, message and community tests: the pages they open and the host of a tab's fragment. */
public final class Mine {

    private Mine() {
    }

    /** Empties the backend stand-in (starting it first). */
    public static void reset() {
        TestSupport.startBackend();
        BackendStandIn.reset();
    }

    /** Opens a SimpleBackActivity page with its data, as UIHelper does. */
    public static Activity page(SimpleBackPage page, Bundle data) {
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.CONTENT_KEY, page.getValue())
                .putExtra(SimpleBackActivity.DATA_KEY, data));
    }

    /** Shows a tab's fragment (one the app adds to its main screen) in a page host, and lets it load. */
    public static Activity host(Fragment fragment) {
        Activity host = page(SimpleBackPage.SETTING, null);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .replace(R.id.simple_back_container, fragment).commitNow();
        TestSupport.run(1000);
        return host;
    }

    /** Taps the title bar's right text or image. */
    public static void tapTitleRight(View titleBar) {
        View right = titleBar.findViewById(R.id.text_titlebar_right);
        if (right == null || right.getVisibility() != View.VISIBLE) {
            right = titleBar.findViewById(R.id.image_titlebar_right);
        }
        right.performClick();
        TestSupport.run(300);
    }
}
