package com.braveren.android.sdk.ui;

import android.app.Activity;

// TEMPORARY shell so that the SDK core compiles; the recharge work replaces it.
public class RechargeByQuotaActivity extends Activity {
}
