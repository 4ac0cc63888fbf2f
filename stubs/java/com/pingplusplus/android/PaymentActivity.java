package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Ping++'s payment screen (billing). No payment channel is reachable, so every charge
 * it is given ends unpaid: it answers "cancel" to the caller's onActivityResult.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", charge == null ? "invalid_charge" : "user_cancelled");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
