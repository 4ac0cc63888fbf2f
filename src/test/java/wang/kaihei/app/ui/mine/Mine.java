package wang.kaihei.app.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Answers the crop the app started with a small picture, written where it asked for it. */
    public static void crop(Activity a) throws IOException {
        Intent crop = TestSupport.nextStarted(2000);
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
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
