package com.braveren.android.sdk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.SdkConstants;

/**
 * Recharge of a free amount with the chosen pay type: an amount from the grid (the card's face
 * values for the card types) or typed, then the order and its payment.
 */
public class RechargeActivity extends RechargeBaseActivity {
	EditText amountEdit;
	/** The amount to pay, as text. */
	TextView tipText;
	int selectedIndex = -1;
	float amount;
	RechargeMoneyAdapter amountAdapter;
	int selectedMoney;
	RechargeCallBack callback;
	/** Receives the payment app's result. */
	RechargePayResultHandler payResultHandler = new RechargePayResultHandler(this);
	/** Shown while the payment app pays. */
	ProgressDialog loadingDialog;
	int dialogStyle = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	private GridView amountGrid;

	@Override
	protected void setLayout() {
		setContentViewByName("sq_recharge_activity");
	}

	@Override
	protected void initViews() {
		initRechargeViews();
		amountEdit = (EditText) findViewByName("sq_recharge_amount_edit");
		// Card types pay only the card's face values from the grid, so the typed amount field is
		// hidden for them.
		amountEdit.setVisibility(isCard() ? View.GONE : View.VISIBLE);
		tipText = (TextView) findViewByName("sq_recharge_amount_tip");
		amountGrid = (GridView) findViewByName("sq_recharge_money_gv");
	}

	@Override
	protected void initData() {
		callback = _37WanPayManager.getInstance().getRechargeCallBack();
		amountAdapter = new RechargeMoneyAdapter(this, amountsOf(payType));
		amountGrid.setAdapter(amountAdapter);
	}

	@Override
	protected void initListeners() {
		findViewByName("sq_recharge_title_bar_button_left").setOnClickListener(new RechargeBackClickListener(this));
		findViewByName("sq_recharge_hint").setOnClickListener(new RechargeHintClickListener(this));
		amountGrid.setOnItemClickListener(new AmountItemClickListener(this));
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		findViewByName("sq_recharge_pay_button").setOnClickListener(new PayButtonClickListener(this));
	}

	/** The card types offer their face values. */
	private static int[] amountsOf(int payType) {
		switch (payType) {
		// 4-6 are the card types, as in isCard. Any other value, including an unknown one, gets
		// the general amounts.
		case 4:
			return SdkConstants.cmmAmounts;
		case 5:
			return SdkConstants.uncAmounts;
		case 6:
			return SdkConstants.sdAmounts;
		default:
			return SdkConstants.payAmounts;
		}
	}

	void showPayableAmount(float money) {
		// Zero or less clears the tip. The float prints with a decimal, e.g. 10 shows as "10.0".
		tipText.setText(money > 0 ? "应付金额：" + money + "元" : "");
	}

	/** An emptied field leaves no typed amount. */
	void prepareSubmit(RechargeActivity activity) {
		CommonUtil.hideSoftInput(activity);
		// Amount is cleared only when no grid cell is chosen and the field is empty. Otherwise the
		// last value set is kept.
		if (selectedIndex == -1 && amountEdit.length() == 0) {
			amount = 0;
		}
	}

	/** At least 10, or 0.01 for the test game on the test channel. */
	boolean checkAmount(float money) {
		// For any other game or channel the minimum is 10: 9.99 fails and 10 passes.
		return money >= (getGameKey().equals("acme_tester") && getChannel().equals("tester") ? 0.01F : 10);
	}

	String getGameKey() {
		return _37WanPayManager.getInstance().getAppkey();
	}

	String getChannel() {
		return _37WanPayManager.getInstance().getPartner();
	}

	void submitPay() {
		// String.valueOf(float) gives e.g. "10.0" for 10. sendOrder signs this same text.
		sendOrder(String.valueOf(amount), isCard() ? new CardResultListener() : new OrderResponseListener(this));
	}

	void updatePayState() {
		// This may run before any loading dialog was shown.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	void showHintDialog(String title, String html) {
		new AlertDialog.Builder(this, dialogStyle).setTitle(title).setMessage(Html.fromHtml(html))
				.setPositiveButton("确定", null).show();
	}

	/** The server's answer to a card payment: paid ends as a paid order does. */
	private class CardResultListener implements ActiveCallBack {
		@Override
		public void onSuccess(Object result) {
			JSONObject answer = (JSONObject) result;
			// Only code 1 counts as paid. Any other code is handled as a failure carrying the
			// server's msg.
			if (answer.optInt("code") != 1) {
				onFailure(answer.optString("msg"));
				return;
			}
			// The order progress goes first so it does not stay above the result dialog.
			hideLoading();
			CommonUtil.showDialog(RechargeActivity.this, "提示", "支付成功,预计到账时间1-10分钟", dialogStyle,
					new RechargeSuccessListener(payResultHandler), null, false);
		}

		@Override
		public void onFailure(String message) {
			hideLoading();
			CommonUtil.showToast(RechargeActivity.this, message);
			// Without a game callback the failure is only toasted.
			if (callback != null) {
				callback.rechargeFaile(message);
			}
		}
	}
}
