/*
 * Checks the price picker behind the invitation screen. The price row starts
 * SparringPriceSelectActivity. A tapped price label is returned as a bare number under price once
 * the title bar's right text is clicked, and the invitation shows that price back with its unit.
 * The result is delivered to the invitation by hand with receiveResult.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.widget.CommonTitleBar;

@RunWith(RobolectricTestRunner.class)
public class SparringInvitationActivityTest {

    @Test
    public void pricePickedOnPriceScreenComesBack() {
        TestSupport.loginWithProfile("13600001101", "secret", "老板");
        Activity invitation = Peiwan.open(SparringInvitationActivity.class);
        invitation.findViewById(R.id.layout_price_goto_right).performClick();
        Intent pick = TestSupport.nextStarted(5000);
        assertEquals(SparringPriceSelectActivity.class.getName(), pick.getComponent().getClassName());

        Activity price = TestSupport.launch(pick);
        // Tapping the label selects 50元/小时; the result extra holds only the number, 50.
        Peiwan.tap(price, "50元/小时");
        ((CommonTitleBar) price.findViewById(R.id.title_bar)).getTextRight().performClick();
        assertEquals("50", shadowOf(price).getResultIntent().getStringExtra("price"));
        shadowOf(invitation).receiveResult(pick, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // The invitation turns the returned 50 back into 50元/小时 on its price row.
        assertEquals("50元/小时", Peiwan.text(invitation, R.id.tv_sparring_price));
    }

    @Test
    public void priceIsPickedForAServiceTypeWithoutTiers() {
        TestSupport.loginWithProfile("15300000301", "secret", "老板");
        // PARAM_SERVICE_TYPE 2 is passed as an int; the picker still offers 25元/小时 and must return
        // 25.
        Activity invitation = Peiwan.open(SparringInvitationActivity.class, SparringInvitationActivity.PARAM_SERVICE_TYPE, 2);
        invitation.findViewById(R.id.layout_price_goto_right).performClick();
        Activity price = TestSupport.launch(TestSupport.nextStarted(5000));
        Peiwan.tap(price, "25元/小时");
        ((CommonTitleBar) price.findViewById(R.id.title_bar)).getTextRight().performClick();
        assertEquals("25", shadowOf(price).getResultIntent().getStringExtra("price"));
    }
}
