package wang.kaihei.app;

import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** What a user does on a screen in the account tests: types into a field, taps a view, reads the toast. */
public final class UiActions {

    private UiActions() {
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps after the app's one-second double-tap guard (CheckDoubleClick) has passed, then lets the app work. */
    public static void tap(View view) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        TestSupport.run(200);
    }

    /** Waits until the latest toast reads the text; returns the latest toast. */
    public static String toast(String expected) {
        TestSupport.runUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        return ShadowToast.getTextOfLatestToast();
    }
}
