/*
 * Reports one partner twice as the buyer. A submit with a type but no text is stopped by a dialog.
 * A submit with text succeeds, shows 举报成功 and closes the screen. A second report of the same user
 * on the same day is refused with a toast.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;

@RunWith(RobolectricTestRunner.class)
public class SparringReportActivityTest {

    @Test
    public void reportsAPartnerOnce() {
        LoginDataModel partner = Peiwan.partner("13600000601", "2", "1");
        TestSupport.loginWithProfile("13600000602", "secret", "老板");
        Activity report = Peiwan.open(SparringReportActivity.class, "userId", partner.basicInfo.userId);
        ListView types = report.findViewById(R.id.lv_report_type);
        // With a null view, performItemClick picks the fourth report type (position 3) and passes
        // 3 as its id too.
        types.performItemClick(null, 3, 3);
        report.findViewById(R.id.btn_submit_report).performClick();
        TestSupport.run(300);
        // The prompt is searched among the visible views of the latest dialog's window, since it
        // is not part of the activity.
        assertNotNull(Peiwan.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入文字或上传图片后再提交"));

        ((EditText) report.findViewById(R.id.et_report_content)).setText("约好了却不来");
        report.findViewById(R.id.btn_submit_report).performClick();
        TestSupport.run(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // A successful report finishes the screen, so the second attempt has to open a new one.
        assertTrue(report.isFinishing());

        Activity again = Peiwan.open(SparringReportActivity.class, "userId", partner.basicInfo.userId);
        ((ListView) again.findViewById(R.id.lv_report_type)).performItemClick(null, 1, 1);
        ((EditText) again.findViewById(R.id.et_report_content)).setText("又骚扰");
        again.findViewById(R.id.btn_submit_report).performClick();
        TestSupport.run(1000);
        // The same reporter and user on the same day are refused, whichever type and text are
        // given.
        assertEquals("您今天已经举报过该用户", ShadowToast.getTextOfLatestToast());
    }
}
