/*
 * Robolectric test of applying as a sparring partner from the mine screen. Submitting first fails
 * for a missing QQ number, then for a missing photo. The test then answers the photo-pick and crop
 * intents and submits successfully. Finally it opens the application record page and waits for a
 * single row showing the pending status and the QQ number that was entered.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;

@RunWith(RobolectricTestRunner.class)
public class ApplySparringFragmentTest {

    @Test
    public void appliesFromTheMinePageAndSeesTheRecord() throws Exception {
        Mine.reset();
        TestSupport.loginWithProfile("13700000161", "secret1", "阿明");
        // Grants camera and storage permissions up front so the photo chooser is not held back by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = Mine.host(new MineActivity());
        tap(mine.findViewById(R.id.layout_apply_sparring));
        Intent next = TestSupport.nextStarted(2000);
        assertEquals(SimpleBackPage.APPLY_SPARRING.getValue(), next.getIntExtra(SimpleBackActivity.CONTENT_KEY, -1));
        Activity a = TestSupport.launch(next);
        tap(a.findViewById(R.id.text_submit));
        assertEquals("请输入QQ号码!", toast("请输入QQ号码!"));
        // Validation runs in a fixed order, QQ number first and photo second, so each submit
        // surfaces only one toast.
        type(a.getWindow().getDecorView(), R.id.edit_qq_number, "123456");
        tap(a.findViewById(R.id.text_submit));
        assertEquals("请上传本人认证照片!", toast("请上传本人认证照片!"));

        // The user picks a photo and crops it.
        tap(a.findViewById(R.id.image_choose_photo));
        Intent pick = TestSupport.nextStarted(2000);
        // Answers the picker with a file URI as its data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/picked.jpg")));
        // Mine.crop writes a 40x40 PNG to the crop intent's output path and then returns
        // RESULT_OK. Without that file the submit would have no photo.
        Mine.crop(a);
        tap(a.findViewById(R.id.check_privacy));
        tap(a.findViewById(R.id.text_submit));
        assertEquals("恭喜你！申请提交成功，请耐心等待审核！", toast("恭喜你！申请提交成功，请耐心等待审核！"));

        UIHelper.showSpaRecord(RuntimeEnvironment.getApplication());
        Activity records = TestSupport.launch(TestSupport.nextStarted(2000));
        ViewGroup rows = records.findViewById(R.id.apply_item_container);
        // The record page loads its rows asynchronously, so the test polls for up to 5000 ms until
        // exactly one row exists.
        TestSupport.runUntil(() -> rows.getChildCount() == 1, 5000);
        assertEquals("审核中", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_apply_status)).getText().toString());
        assertEquals("123456", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_qq_number)).getText().toString());
    }
}
