package com.braveren.android.sdk.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braveren.android.sdk.model.BaseParams;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.OrderRequest;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.parser.ResultParser;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.braveren.android.sdk.util.HttpRequester;

/**
 * What the two recharge screens share: the pay type they were opened for, the card fields of the
 * card types (4-6) and the order sent to the billing server.
 */
abstract class RechargeBaseActivity extends BaseActivity {
	static final String ORDER_URL = "https://api.sdk.example/sdk/pay/order.php";
	static final String CARD_URL = "https://api.sdk.example/sdk/pay/card.php";

	int payType;
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;
	private ProgressDialog orderDialog;

	/** The pay type and its name from the select screen; the card fields only for the card types. */
	void initRechargeViews() {
		// A missing extra gives 0, which is not a card type.
		payType = getIntent().getIntExtra("intent_select_index", 0);
		((TextView) findViewByName("sq_recharge_title")).setText(getIntent().getStringExtra("intent_select_index_str"));
		findViewByName("sq_recharge_card_layout").setVisibility(isCard() ? View.VISIBLE : View.GONE);
		cardNumberEdit = (EditText) findViewByName("sq_recharge_card_number");
		cardPasswordEdit = (EditText) findViewByName("sq_recharge_card_password");
	}

	boolean isCard() {
		return payType >= 4 && payType <= 6;
	}

	/**
	 * Orders the amount: a card type is paid with the card at once, the others get the order the
	 * payment app is given.
	 */
	void sendOrder(String money, ActiveCallBack listener) {
		_37WanPayManager manager = _37WanPayManager.getInstance();
		// One of the two must hold a user, because the sign and the order read its uid and
		// passport.
		UserData user = manager.getUserData() != null ? manager.getUserData() : AccountManager.loadUserData();
		int time = CommonUtil.getNonce();
		String deviceno = DeviceInfoHelper.getInstance().getDeviceId(this);
		String payway = String.valueOf(payType);
		// Signed in this order: gameid, deviceno, uid, money, payway, time, appkey. Money is
		// signed as the exact text sent, e.g. "10.0".
		String sign = CommonUtil.md5(manager.getGameid() + deviceno + user.getUid() + money + payway + time
				+ manager.getAppkey());
		BaseParams params;
		if (isCard()) {
			// Card orders also carry the typed card number and password, and pass money twice.
			params = new OrderRequest(manager.getGameid(), manager.getDsid(), deviceno, manager.getPartner(),
					manager.getReferer(), user.getUid(), money, payway, manager.getRole(), time,
					cardNumberEdit.getText().toString(), cardPasswordEdit.getText().toString(), user.getPassport(),
					money, manager.getOutorderid(), manager.getPext(), CommonUtil.getVersionName(), sign);
		} else {
			params = new OrderRequest(manager.getGameid(), manager.getDsid(), deviceno, manager.getPartner(),
					manager.getReferer(), user.getUid(), money, payway, manager.getRole(), time, user.getPassport(),
					manager.getOutorderid(), manager.getPext(), CommonUtil.getVersionName(), sign);
		}
		// Not cancelable. The listener must call hideLoading on both outcomes, or the dialog stays
		// up.
		orderDialog = CommonUtil.showProgressDialog(this, null, "正在提交订单", false, false);
		HttpRequester.request(this, new HttpRequest(isCard() ? CARD_URL : ORDER_URL, this, params,
				new ResultParser()), listener);
	}

	/** Hides the order's progress once the server has answered. */
	void hideLoading() {
		// Valid only after sendOrder. Before that, orderDialog is null.
		orderDialog.dismiss();
	}
}
