package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringApplyStepsTest {

    @Test
    public void picksServiceAndGameThenFillsTheContact() {
        String uid = TestSupport.loginWithProfile("13900001541", "secret1", "想当陪练").basicInfo.id;
        Activity record = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringApplyRecordActivity.class));
        record.findViewById(R.id.text_apply_sparring).performClick();
        Activity service = TestSupport.launch(next(SparringApplySelectServiceActivity.class));
        ViewGroup services = service.findViewById(R.id.layout_service_container);
        assertTrue(TestSupport.runUntil(() -> services.getChildCount() == 3, 10000));
        assertTrue(TestSupport.screen(service).contains("大神陪练"));
        services.getChildAt(0).performClick();

        Activity choose = TestSupport.launch(next(SparringApplyGameChooseActivity.class));
        ViewGroup games = choose.findViewById(R.id.layout_game_container);
        assertTrue(TestSupport.runUntil(() -> games.getChildCount() > 0, 10000));
        assertTrue(TestSupport.screen(choose).contains("可申请"));
        games.getChildAt(0).performClick();
        Activity confirm = TestSupport.launch(next(SparringApplyGameConfirmActivity.class));
        assertTrue(TestSupport.screen(confirm).contains("英雄联盟申请要求"));
        confirm.findViewById(R.id.text_confirm).performClick();

        Activity fill = TestSupport.launch(next(SparringApplyFillInfoActivity.class));
        fill.findViewById(R.id.text_next_step).performClick();
        assertTrue(TestSupport.runUntil(() -> "请填写QQ号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) fill.findViewById(R.id.edi_qq)).setText("10086");
        fill.findViewById(R.id.text_next_step).performClick();
        next(SparringApplyPhotoAuthActivity.class);
        assertEquals("10086", Records.byId("users", uid).getJSONObject("mentorContact").getString("qq"));
    }

    private static Intent next(Class<?> expected) {
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
