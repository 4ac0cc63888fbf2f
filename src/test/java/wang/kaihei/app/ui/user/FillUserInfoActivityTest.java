/*
 * Fills the first-login profile screen. The next step is refused first without a nickname and then
 * without a sex. An avatar is picked and cropped through two activity results that the test
 * answers itself. Finally the app moves to MainActivity, and the backend's users record holds the
 * nickname, the sex code and an uploaded avatar URL. The png helper writes real image files, so
 * both the picked and the cropped paths hold data.
 */
package wang.kaihei.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class FillUserInfoActivityTest {

    @Test
    public void fillsNicknameSexAndUploadedAvatar() throws Exception {
        String uid = TestSupport.login("13900000111", "secret1").basicInfo.id;
        // Granted up front so that the avatar tap can go straight to the picker, whose intent the
        // test waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FillUserInfoActivity.class));
        tap(a.findViewById(R.id.text_next_step));
        assertEquals("请输入昵称", toast("请输入昵称"));
        type(a.getWindow().getDecorView(), R.id.edit_nickname, "小明");
        tap(a.findViewById(R.id.text_next_step));
        assertEquals("请选择性别", toast("请选择性别"));

        a.findViewById(R.id.image_avator).performClick();
        Intent pick = TestSupport.nextStarted(5000);
        File photo = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        // The picker's answer is a "select_result" string list holding the one photo path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = TestSupport.nextStarted(5000);
        // The crop intent names its output file in EXTRA_OUTPUT; no crop screen runs, so the test
        // writes a PNG there before reporting RESULT_OK.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Gives the avatar upload up to 3000 ms, so the avatar is set before the form is
        // submitted.
        TestSupport.run(3000);

        ((RadioButton) a.findViewById(R.id.rb_sex_male_account)).setChecked(true);
        tap(a.findViewById(R.id.text_next_step));
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject user = Records.byId("users", uid);
        assertEquals("小明", user.getString("nickName"));
        // Checking the male button is stored as sex "1".
        assertEquals("1", user.getString("sex"));
        assertTrue(user.getString("avatar"), user.getString("avatar").startsWith("http://user-files.app.example/"));
    }

    /**
     * Creates the parent directories, writes an 8×8 ARGB PNG and returns the same file so it can
     * be used inline; the quality of 100 has no effect, because PNG is lossless.
     */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
