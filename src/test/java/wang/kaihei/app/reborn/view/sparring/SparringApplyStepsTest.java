/*
 * Tests for the steps of applying to be a partner. The first walks the flow from the apply-record
 * screen through service choice, game choice, requirements confirmation and the contact form,
 * launching each screen from the intent the previous tap started after next has checked its class.
 * The second submits game photos twice through submitGamePhotos to show each photo stays keyed to
 * its own sample slot whatever order it was added in and after the step is opened again. The third
 * feeds a large camera picture to the photo step and checks the preview size. Picker results are
 * injected with Robolectric's receiveResult, pointing at temp image files.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.sparring.model.SerializableHashMap;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringApplyStepsTest {

    @Test
    public void picksServiceAndGameThenFillsTheContact() {
        // The uid is kept to read the saved contact from the users records at the end.
        String uid = TestSupport.loginWithProfile("13900001541", "secret1", "想当陪练").basicInfo.id;
        Activity record = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringApplyRecordActivity.class));
        record.findViewById(R.id.text_apply_sparring).performClick();
        // Every later screen comes only from the intent the previous tap started, so a skipped or
        // reordered step fails at the next call.
        Activity service = TestSupport.launch(next(SparringApplySelectServiceActivity.class));
        ViewGroup services = service.findViewById(R.id.layout_service_container);
        // The service entries load after launch; exactly three are expected before the first one
        // is tapped.
        assertTrue(TestSupport.runUntil(() -> services.getChildCount() == 3, 10000));
        assertTrue(TestSupport.screen(service).contains("大神陪练"));
        services.getChildAt(0).performClick();

        Activity choose = TestSupport.launch(next(SparringApplyGameChooseActivity.class));
        ViewGroup games = choose.findViewById(R.id.layout_game_container);
        // Game entries also load later; any count above zero is enough, and the first entry is the
        // one tapped.
        assertTrue(TestSupport.runUntil(() -> games.getChildCount() > 0, 10000));
        assertTrue(TestSupport.screen(choose).contains("可申请"));
        games.getChildAt(0).performClick();
        Activity confirm = TestSupport.launch(next(SparringApplyGameConfirmActivity.class));
        // The confirmation screen for the first game lists the 英雄联盟 requirements.
        assertTrue(TestSupport.screen(confirm).contains("英雄联盟申请要求"));
        confirm.findViewById(R.id.text_confirm).performClick();

        Activity fill = TestSupport.launch(next(SparringApplyFillInfoActivity.class));
        fill.findViewById(R.id.text_next_step).performClick();
        // Tapping next with the QQ field empty is refused with this toast, polled for up to 10000
        // ms.
        assertTrue(TestSupport.runUntil(() -> "请填写QQ号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) fill.findViewById(R.id.edi_qq)).setText("10086");
        fill.findViewById(R.id.text_next_step).performClick();
        // Only the start of the photo step is checked here; its intent is not launched.
        next(SparringApplyPhotoAuthActivity.class);
        // The QQ number is stored under mentorContact on the user's own record.
        assertEquals("10086", Records.byId("users", uid).getJSONObject("mentorContact").getString("qq"));
    }

    @Test
    public void gamePhotosStayUnderTheirSamplesWhenTheFlowResumes() throws IOException {
        TestSupport.loginWithProfile("13900001542", "secret1", "想当陪练");
        // Camera and storage permissions are granted before the photo screens open, so a tap on a
        // photo slot goes straight to picking a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The mentor type and game preferences are written so the game photo step can be launched
        // directly.
        PreferenceHelper.write("SPARRING_APPLY_MENTOR_TYPE_ID", "1");
        PreferenceHelper.write("SPARRING_APPLY_GAME_ID", "1");
        // The second sample's photo is uploaded before the first one.
        Map<String, String> sent = submitGamePhotos(1, 0);
        // Two sample slots each got one photo, so two entries are passed on.
        assertEquals(2, sent.size());
        // The second call picks nothing and taps next at once; the map it passes on must equal the
        // first one key for key, so the reopened step has to restore each photo under its own
        // sample.
        assertEquals(sent, submitGamePhotos());
    }

    @Test
    public void aCameraPhotoIsPreviewedAtHalfSizeOnThePhotoStep() throws IOException {
        TestSupport.loginWithProfile("15942000201", "secret1", "想当陪练");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity step = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringApplyPhotoAuthActivity.class));
        ImageView preview = step.findViewById(R.id.image_select_photo);
        preview.performClick();
        Intent pick = TestSupport.nextStarted(2000);
        File photo = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4000 by 3000 JPEG stands in the temp file as the camera picture.
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file is delivered as the result of the picker intent the tap started, the way the
        // system picker would return it.
        shadowOf(step).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Half of the 4000 px source width gives the expected preview width of 2000.
        assertEquals(2000, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    /** Opens the game photo step, uploads a picture for each given sample slot, taps next and returns the photos it passes on. */
    private static Map<String, String> submitGamePhotos(int... slots) throws IOException {
        Activity step = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringApplyFillGamePhotoActivity.class));
        ViewGroup samples = step.findViewById(R.id.layout_game_photo_contanier);
        // The screen builds its sample slots after loading; exactly two are expected, matching the
        // two photos the caller checks for.
        assertTrue(TestSupport.runUntil(() -> samples.getChildCount() == 2, 10000));
        // Slots are used in the order given, so (1, 0) uploads the second sample first; with no
        // slots the loop is skipped and next is tapped right away.
        for (int slot : slots) {
            samples.getChildAt(slot).findViewById(R.id.image_select_photo).performClick();
            Intent pick = TestSupport.nextStarted(2000);
            File picture = File.createTempFile("game", ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A small 40 by 40 PNG is enough for a game photo.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(step).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Gives pending work 1000 ms after each pick before the next slot is used.
            TestSupport.run(1000);
        }
        step.findViewById(R.id.text_next_step).performClick();
        // The photos reach the intro screen as a SerializableHashMap extra named "gameImgs", whose
        // map is returned for comparison.
        return ((SerializableHashMap) next(SparringApplyIntroActivity.class).getSerializableExtra("gameImgs")).getMap();
    }

    /**
     * Waits up to 10000 ms for the next started intent, fails unless it targets the expected
     * activity, and returns it so the caller can launch it.
     */
    private static Intent next(Class<?> expected) {
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
