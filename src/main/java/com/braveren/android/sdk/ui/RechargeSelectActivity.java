/*
 * Shows the payment methods a user can recharge with as a grid and opens the matching recharge
 * screen. initData builds the static paymentTypes list from SdkConstants.payTypes, shaped by
 * whether the intent carries RechargeByQuotaActivity's class name, the order amount and the game
 * id, and hands it to RechargeTypeAdapter. buildWelcomeText sets the static loginState that
 * startRecharge checks before opening anything. initListeners wires the grid and the two title
 * buttons.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.ResourceUtil;
import com.braveren.android.sdk.util.SdkConstants;
import com.braveren.android.sdk.util.SdkLogger;
import com.braveren.android.sdk.widget.MoneyGridView;

import java.util.ArrayList;

public class RechargeSelectActivity extends BaseActivity {
	/**
	 * 1 means user data was found and 2 means none was. The field is static, so the value from the
	 * last buildWelcomeText call carries over to later instances; it starts at 1.
	 */
	private static int loginState = 1;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView usernameView;
	private TextView serviceTipsView;
	private RechargeCallBack rechargeCallBack;
	private MoneyGridView moneyGrid;
	private TextView headTipsView;
	private RechargeTypeAdapter adapter;
	/**
	 * Static and rebuilt from scratch on each initData, then shared with the adapter.
	 */
	static ArrayList paymentTypes;

	/**
	 * index points into SdkConstants.payTypes, and both the index and its entry are passed on.
	 * Quota mode opens RechargeByQuotaActivity, any other mode opens RechargeActivity, and a
	 * logged-out state shows a toast instead.
	 */
	void startRecharge(int index) {
		if (loginState == 1) {
			Intent intent;
			String extra = getIntent().getStringExtra(
					RechargeByQuotaActivity.class.getName());
			// The class name is compared first, so a missing extra (null) leads to
			// RechargeActivity.
			if (RechargeByQuotaActivity.class.getName()
					.equalsIgnoreCase(extra)) {
				intent = new Intent(this, RechargeByQuotaActivity.class);

			} else {
				intent = new Intent(this, RechargeActivity.class);
			}
			intent.putExtra("intent_select_index", index);
			intent.putExtra("intent_select_index_str",
					SdkConstants.payTypes[index]);
			startActivity(intent);
		} else {
			CommonUtil
					.showToast(this,
							"您还没有登录或登录过时，请退出游戏，重新登录再充值，以免造成不必要的损失！");
		}
	}

	/**
	 * Adds payTypes[4], [5] and [6] only when money exactly equals an entry of cmmAmounts,
	 * uncAmounts and sdAmounts respectively; break keeps each type to one entry. Example: an
	 * amount listed in cmmAmounts and sdAmounts adds [4] and [6].
	 */
	private void addPaymentTypes(Float money) {
		for (int i = 0; i < SdkConstants.cmmAmounts.length; i++) {
			if (money.floatValue() == SdkConstants.cmmAmounts[i]) {
				paymentTypes.add(SdkConstants.payTypes[4]);
				break;
			}
		}

		for (int j = 0; j < SdkConstants.uncAmounts.length; j++) {
			if (money.floatValue() == SdkConstants.uncAmounts[j]) {
				paymentTypes.add(SdkConstants.payTypes[5]);
				break;
			}
		}

		for (int k = 0; k < SdkConstants.sdAmounts.length; k++) {
			if (money.floatValue() == SdkConstants.sdAmounts[k]) {
				paymentTypes.add(SdkConstants.payTypes[6]);
				break;
			}
		}
	}

	/**
	 * Besides building the text, this sets loginState, which decides whether startRecharge may
	 * proceed.
	 */
	private String buildWelcomeText() {
		String str = "";
		UserData userData = _37WanPayManager.getInstance().getUserData();
		if (userData == null)
			userData = AccountManager.loadUserData();
		if (userData != null) {
			loginState = 1;
			str = "欢迎您: " + userData.getUserName();
		} else {
			loginState = 2;
			str = "您还没有登录，请勿充值，以免不必要的损失！";
		}
		return str;
	}

	@Override
	protected void initViews() {
		this.leftButton = ((ImageButton) findViewByName("sq_recharge_title_bar_button_left"));
		this.rightButton = ((ImageButton) findViewByName("sq_recharge_title_bar_button_right"));
		this.usernameView = ((TextView) findViewByName("sq_recharge_select_username"));
		this.moneyGrid = ((MoneyGridView) findViewByName("sq_recharge_grid_seletor_gv"));
		this.serviceTipsView = ((TextView) findViewByName("sq_recharge_select_tips"));
		this.serviceTipsView.setGravity(Gravity.CENTER);
		// The text colour comes from a colour-state selector resource, whose id is looked up
		// through getDrawableId.
		this.serviceTipsView.setTextColor(getResources().getColorStateList(ResourceUtil.getDrawableId(this.context,
				"sq_recharge_type_textcolor_selector")));
		this.headTipsView = ((TextView) findViewByName("sq_recharge_select_head_tips"));
		this.headTipsView.setText("请点击选择适合您的充值方式");
	}

	@Override
	protected void setLayout() {
		setContentViewByName("sq_recharge_select_activity");
	}

	@Override
	protected void initData() {
		this.rechargeCallBack = _37WanPayManager.getInstance().getRechargeCallBack();
		this.usernameView.setTextColor(Color.BLACK);
		this.usernameView.setText(buildWelcomeText());
		paymentTypes = new ArrayList();
		Intent intent = getIntent();
		String extra = intent
				.getStringExtra(RechargeByQuotaActivity.class.getName());
		// Quota mode lists payTypes 2, 3, 0 and 1, then the amount-dependent 4 to 6, then 7, and
		// drops 2 and 3 for amounts over 500. Any other mode lists all eight entries in the order
		// 2, 3, 0, 1, 4, 5, 6, 7.
		if (RechargeByQuotaActivity.class.getName().equalsIgnoreCase(extra)) {
			paymentTypes.add(SdkConstants.payTypes[2]);
			paymentTypes.add(SdkConstants.payTypes[3]);
			paymentTypes.add(SdkConstants.payTypes[0]);
			paymentTypes.add(SdkConstants.payTypes[1]);
			addPaymentTypes(_37WanPayManager.getInstance().getMoney());
			paymentTypes.add(SdkConstants.payTypes[7]);
			if (_37WanPayManager.getInstance().getMoney() > 500) {
				for (int i = 0; i < paymentTypes.size(); i++) {
					if (paymentTypes.get(i).equals(SdkConstants.payTypes[2])) {
						paymentTypes.remove(i);
					}
					if (paymentTypes.get(i).equals(SdkConstants.payTypes[3])) {
						paymentTypes.remove(i);
					}
				}
			}
		} else {
			paymentTypes.add(SdkConstants.payTypes[2]);
			paymentTypes.add(SdkConstants.payTypes[3]);
			paymentTypes.add(SdkConstants.payTypes[0]);
			paymentTypes.add(SdkConstants.payTypes[1]);
			paymentTypes.add(SdkConstants.payTypes[4]);
			paymentTypes.add(SdkConstants.payTypes[5]);
			paymentTypes.add(SdkConstants.payTypes[6]);
			paymentTypes.add(SdkConstants.payTypes[7]);
		}
		
		
		// For these game ids payTypes[6] is taken off the list; for 1000005 below it is
		// payTypes[0].
		if ((1000018 == _37WanPayManager.getInstance().getGameid().intValue()) || (1000022 == _37WanPayManager.getInstance().getGameid().intValue()) || (1000026 == _37WanPayManager.getInstance().getGameid().intValue()) || (1000030 == _37WanPayManager.getInstance().getGameid().intValue())) {
			for (int i = 0; i < paymentTypes.size(); i++) {
				if (paymentTypes.get(i).equals(SdkConstants.payTypes[6])) {
					paymentTypes.remove(i);
				}
			}
		}
		
		if (1000005 == _37WanPayManager.getInstance().getGameid().intValue()) {
			for (int i = 0; i < paymentTypes.size(); i++) {
				if (paymentTypes.get(i).equals(SdkConstants.payTypes[0])) {
					paymentTypes.remove(i);
				}
			}
		}
		
		// Portrait has 3 columns and landscape 4. For any other
		// value, no adapter is set and the grid stays empty.
		switch (CommonUtil.getScreenOrientation(this)) {
		default:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			this.adapter = new RechargeTypeAdapter(this, paymentTypes, this.context);
			this.moneyGrid.setNumColumns(3);
			this.moneyGrid.setGravity(Gravity.CENTER);
			// The weight of 17 sizes the grid within its LinearLayout parent.
			this.moneyGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0F));
			this.moneyGrid.setPadding(5, 50, 5, 50);
			this.moneyGrid.setVerticalSpacing(40);
			this.moneyGrid.setSelector(android.R.color.transparent);
			this.moneyGrid.setAdapter(this.adapter);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			this.adapter = new RechargeTypeAdapter(this, paymentTypes, this.context);
			this.moneyGrid.setNumColumns(4);
			this.moneyGrid.setGravity(Gravity.CENTER);
			this.moneyGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0F));
			this.moneyGrid.setVerticalSpacing(20);
			this.moneyGrid.setSelector(android.R.color.transparent);
			this.moneyGrid.setAdapter(this.adapter);
		}

		this.serviceTipsView.setText("充值问题请联系客服:020-12345678 \n游戏相关问题请联系QQ：123456789");
	}

	@Override
	protected void initListeners() {
		this.moneyGrid.setOnItemClickListener(new ItemSelectListener(this));
		this.leftButton.setOnClickListener(new SelectBackClickListener(this));
		this.rightButton.setOnClickListener(new RechargeCloseClickListener(this));
	}

	String[] bgSelectorNames = { "sq_recharge_alipay_bg_selector",
			"sq_recharge_alipay_wap_bg_selector",
			"sq_recharge_alipay_cx_bg_selector",
			"sq_recharge_alipay_xy_bg_selector",
			"sq_recharge_cmm_bg_selector", "sq_recharge_unc_bg_selector",
			"sq_recharge_sd_bg_selector", "sq_recharge_person_bg_selector" };

	/**
	 * The default back handling runs first, then the recharge callback, if registered, receives a
	 * fixed message that is also logged; with no callback the screen just closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (this.rechargeCallBack != null) {
			this.rechargeCallBack.backKey("选择充值方式界面手机返回键和back监听");
			SdkLogger.log("RechargeSelectActivity", "选择充值方式界面手机返回键和back监听");
		}
	}
}
