/*
 * Pays the amount the game asked for. initData reads the amount and the recharge callback from the
 * manager, then asks the server for the pay type's coin info, whose answer feeds updateCoinInfo.
 * The pay button ends in pay, which sends the order through the base class's order path with a
 * callback chosen by pay type. The explanation and progress dialogs are kept in fields so other
 * methods can reach them later.
 */
package com.braveren.android.sdk.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.PaymentRequest;
import com.braveren.android.sdk.parser.ResultParser;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.HttpRequester;
import com.braveren.android.sdk.util.ResourceUtil;

/**
 * Recharge of the amount the game asked for (rechargeByQuota) with the chosen pay type, showing the
 * coins it buys.
 */
public class RechargeByQuotaActivity extends RechargeBaseActivity {
	static final String PAYMENT_URL = "https://api.sdk.example/sdk/pay/payment.php";

	/** The card explanation. */
	Dialog dialog;
	RechargeCallBack rechargeCallBack;
	/** Receives the payment app's result. */
	PayResultHandler handler = new PayResultHandler(this);
	/** Shown while the payment app pays. */
	ProgressDialog progressDialog;
	float amount;
	int dialogStyle = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	String coinName;
	int ratio;
	private TextView coinView;

	@Override
	protected void setLayout() {
		setContentViewByName("sq_recharge_by_quota_activity");
	}

	@Override
	protected void initViews() {
		// initRechargeViews sets payType from the intent, so it must run before anything calls
		// isCard or reads payType.
		initRechargeViews();
		coinView = (TextView) findViewByName("sq_recharge_quota_coin");
	}

	/** The coin name and ratio come from the server's payment info. */
	@Override
	protected void initData() {
		_37WanPayManager manager = _37WanPayManager.getInstance();
		rechargeCallBack = manager.getRechargeCallBack();
		amount = manager.getMoney();
		((TextView) findViewByName("sq_recharge_quota_amount")).setText("充值金额：" + amount + "元");
		int time = CommonUtil.getNonce();
		String payway = String.valueOf(payType);
		// The payment-info sign is md5 of game id, pay way, time and app key joined, and the time
		// sent in the request is the one that went into the sign.
		HttpRequester.request(this, new HttpRequest(PAYMENT_URL, this, new PaymentRequest(manager.getGameid(), payway,
				time, CommonUtil.md5(manager.getGameid() + payway + time + manager.getAppkey())), new ResultParser()),
				new QuotaInfoCallback(this));
	}

	@Override
	protected void initListeners() {
		findViewByName("sq_recharge_title_bar_button_left").setOnClickListener(new BackClickListener(this));
		findViewByName("sq_recharge_hint").setOnClickListener(new CardExplainClickListener(this));
		findViewByName("sq_recharge_pay_button").setOnClickListener(new PayClickListener(this));
		findViewByName("sq_recharge_person_center").setOnClickListener(new PersonCenterClickListener(this));
	}

	void updateCoinInfo(float money) {
		// The cast truncates toward zero: money 6.5 at ratio 10 gives 65 coins, and money 0.99 at
		// ratio 10 gives 9.9, shown as 9.
		coinView.setText("可获得" + coinName + "：" + (int) (money * ratio));
	}

	void showExplainDialog(String title, String html) {
		dialog = new Dialog(this);
		dialog.setTitle(title);
		dialog.setContentView(ResourceUtil.getLayoutId(this, "sq_recharge_explain_dialog"));
		((TextView) dialog.findViewById(ResourceUtil.getId(this, "sq_recharge_explain_content")))
				.setText(Html.fromHtml(html));
		dialog.findViewById(ResourceUtil.getId(this, "sq_recharge_explain_close"))
				.setOnClickListener(new DismissClickListener(this));
		dialog.show();
	}

	void dismissProgress() {
		// The field stays null until something assigns it, so this can run before any payment has
		// started.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void prepareRecharge(RechargeByQuotaActivity activity) {
		CommonUtil.hideSoftInput(activity);
	}

	void pay() {
		// Card types (4 to 6) are paid with the card in one call and get RechargeResultCallback,
		// while the other types get PayCallback for their order.
		sendOrder(String.valueOf(amount), isCard() ? new RechargeResultCallback(this) : new PayCallback(this));
	}
}
