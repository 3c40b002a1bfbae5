/*
 * Robolectric tests of the recharge flow as the demo EnterGameActivity starts it: the select
 * screen's grid of pay types, RechargeActivity for listed amounts and cards,
 * RechargeByQuotaActivity for an amount the game fixes, and the dialogs and callbacks each payment
 * ends in. Helpers chain the screens: select clicks a demo button and builds the select screen it
 * started, tap picks a pay type in that grid and builds the next screen, ok waits for a dialog and
 * confirms it. Outcomes reach calls through recorder; server and MobileSecurePayer decide whether
 * payments count as paid.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.braveren.android.sdk.alipay.MobileSecurePayer;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.util.ResourceUtil;
import com.braveren.android.sdk.util.SdkConstants;
import com.demo.tssdk.EnterGameActivity;
import com.fgwan.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends SdkTestCase {
	/**
	 * Outcomes in order, as "success <user name>" or "fail <text>"; backKey records nothing.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final RechargeCallBack recorder = new RechargeCallBack() {
		public void rechargeSuccess(UserAccount account) {
			calls.add("success " + account.getUserName());
		}

		public void rechargeFaile(String json) {
			calls.add("fail " + json);
		}

		public void backKey(String json) {
		}
	};

	/**
	 * Finds a view by its resource name through ResourceUtil; the cast is unchecked, so a wrong
	 * type fails where the caller uses it.
	 */
	@SuppressWarnings("unchecked")
	private static <V extends View> V view(Activity activity, String name) {
		return (V) activity.findViewById(ResourceUtil.getId(activity, name));
	}

	private static void click(Activity activity, String name) {
		view(activity, name).performClick();
	}

	/** Clicks the demo's button and opens the select screen it starts. */
	private static RechargeSelectActivity select(EnterGameActivity demo, int button, String amount) {
		((TextView) demo.findViewById(R.id.rechargeEditText)).setText(amount);
		demo.findViewById(button).performClick();
		return Robolectric.buildActivity(RechargeSelectActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
	}

	/**
	 * Registering "alice" after the demo starts gives a logged-in user, without which the demo
	 * refuses to open the select screen.
	 */
	private static RechargeSelectActivity loggedInSelect(int button, String amount) {
		EnterGameActivity demo = startDemo();
		register("alice", "pw");
		return select(demo, button, amount);
	}

	/** Taps the pay type on the select screen and opens the screen it starts. */
	private static <T extends Activity> T tap(RechargeSelectActivity select, int type, Class<T> screen) {
		// Types are named by their index in SdkConstants.payTypes, but the grid has its own order,
		// so the index is turned into the name's grid position; in the full grid type 0 sits at
		// position 2.
		int position = RechargeSelectActivity.paymentTypes.indexOf(SdkConstants.payTypes[type]);
		((AdapterView<?>) view(select, "sq_recharge_grid_seletor_gv")).performItemClick(null, position, position);
		Intent intent = shadowOf(select).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the dialog whose message starts so and clicks its OK button. */
	private static void ok(String message) {
		// The dialog appears after an asynchronous answer, so poll for it; startsWith allows text
		// after the amount.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work of the click before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pays 50 by card on the screen: unpaid, then paid, whose dialog says paidMessage. */
	private void payByCardUnpaidThenPaid(Activity screen, String paidMessage) {
		((TextView) view(screen, "sq_recharge_card_number")).setText("123456789012345");
		((TextView) view(screen, "sq_recharge_card_password")).setText("1234567890123456789");
		click(screen, "sq_recharge_pay_button");
		ok("充值金额:50.0元");
		await(() -> calls.size() == 1);
		assertEquals("fail 充值卡支付失败", calls.get(0));
		server.setCardPaid(true);
		click(screen, "sq_recharge_pay_button");
		ok("充值金额:50.0元");
		ok(paidMessage);
		assertEquals("success alice", calls.get(1));
	}

	/**
	 * Maps each grid entry back to its payTypes index, so the grid order reads as a list such as
	 * 2, 3, 0, 1.
	 */
	private static List<String> types() {
		List<String> names = new ArrayList<String>();
		for (Object name : RechargeSelectActivity.paymentTypes) {
			names.add(String.valueOf(Arrays.asList(SdkConstants.payTypes).indexOf(name)));
		}
		return names;
	}

	@Test
	public void rechargeOrdersAnAmountFromTheGridAndAPaidPaymentEndsInRechargeSuccess() throws Exception {
		RechargeSelectActivity select = loggedInSelect(R.id.recharge, "");
		await(() -> !server.received("/sdk/listen/pay.php").isEmpty());
		assertEquals("欢迎您: alice", ((TextView) view(select, "sq_recharge_select_username")).getText().toString());
		// The full grid puts the bank card types first, then the two wallet types, the three card
		// types and the account.
		assertEquals(List.of("2", "3", "0", "1", "4", "5", "6", "7"), types());
		AdapterView<?> grid = view(select, "sq_recharge_grid_seletor_gv");
		// Position 2 holds type 0, drawn with its selector background.
		TextView cell = (TextView) grid.getAdapter().getView(2, null, grid);
		assertEquals("支付宝", cell.getText().toString());
		assertEquals(ResourceUtil.getDrawableId(select, "sq_recharge_alipay_bg_selector"),
				shadowOf(cell.getBackground()).getCreatedFromResId());

		RechargeActivity recharge = tap(select, 0, RechargeActivity.class);
		assertEquals("支付宝", ((TextView) view(recharge, "sq_recharge_title")).getText().toString());
		recharge.callback = recorder;
		MobileSecurePayer.setPaid(true);
		((AdapterView<?>) view(recharge, "sq_recharge_money_gv")).performItemClick(null, 2, 2);
		await(() -> "应付金额：50.0元".equals(recharge.tipText.getText().toString()));
		click(recharge, "sq_recharge_pay_button");
		ok("充值金额：50.0元");
		ok("支付成功");
		assertEquals(List.of("success alice"), calls);
		// A paid order finishes both the pay screen and the select screen.
		assertTrue(recharge.isFinishing() && select.isFinishing());
		JSONObject order = server.received("/sdk/pay/order.php").get(0);
		assertEquals("50.0", order.getString("money"));
		// The order carries the amount as "50.0" and payway "0" for this type.
		assertEquals("0", order.getString("payway"));
		assertEquals("alice", order.getString("passport"));
	}

	@Test
	public void belowTheMinimumIsRefusedAndAnUnpaidOrWronglySignedOrderFails() {
		RechargeActivity recharge = tap(loggedInSelect(R.id.recharge, ""), 1, RechargeActivity.class);
		recharge.callback = recorder;
		EditText amount = view(recharge, "sq_recharge_amount_edit");
		// 9.99 is below the minimum of 10: a toast, and the newest dialog is still a TipDialog, so
		// no confirmation opened.
		amount.setText("9.99");
		click(recharge, "sq_recharge_pay_button");
		assertEquals("单次充值最低10元起，请重新输入金额", ShadowToast.getTextOfLatestToast());
		assertTrue("no confirmation", ShadowAlertDialog.getLatestAlertDialog() instanceof TipDialog);

		// The field keeps at most two decimals: 10.005 reads 10.00 and pays as 10.0.
		amount.setText("10.005");
		assertEquals("10.00", amount.getText().toString());
		click(recharge, "sq_recharge_pay_button");
		ok("充值金额：10.0元");
		ok("支付失败");
		assertEquals(List.of("fail 支付失败"), calls);

		// A server app key that differs from the SDK's makes the signature check fail, and the
		// screen stays open for another try.
		server.setAppKey("ANOTHER_KEY");
		click(recharge, "sq_recharge_pay_button");
		ok("充值金额：10.0元");
		await(() -> calls.size() == 2);
		assertEquals("fail 签名错误!!！", calls.get(1));
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void aCardIsPaidWithItsFaceValueAndItsNumberAndPassword() throws Exception {
		// Type 4 pays by card, so the free amount field is hidden; money item 3 is cmmAmounts[3],
		// 50.
		RechargeActivity recharge = tap(loggedInSelect(R.id.recharge, ""), 4, RechargeActivity.class);
		recharge.callback = recorder;
		assertEquals(View.GONE, recharge.amountEdit.getVisibility());
		click(recharge, "sq_recharge_hint");
		assertEquals("移动卡充值说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		((AdapterView<?>) view(recharge, "sq_recharge_money_gv")).performItemClick(null, 3, 3);
		payByCardUnpaidThenPaid(recharge, "支付成功");
		// The toast of the unpaid first attempt is still the latest one.
		assertEquals("充值卡支付失败", ShadowToast.getTextOfLatestToast());
		// Index 1 is the second, paid card request.
		assertEquals("123456789012345", server.received("/sdk/pay/card.php").get(1).getString("cardnumber"));
	}

	@Test
	public void loggedOutRechargeOnlyTellsTheUser() {
		// No registration here, so the demo only shows a toast and starts nothing.
		EnterGameActivity demo = startDemo();
		demo.findViewById(R.id.recharge).performClick();
		assertEquals("您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(demo).getNextStartedActivity());
	}

	@Test
	public void rechargeByQuotaPaysTheGivenAmountAndShowsItsCoins() {
		EnterGameActivity demo = startDemo();
		register("alice", "pw");
		// An empty field, an amount below 1 and text that is no number are each refused with a
		// toast.
		demo.findViewById(R.id.rechargequato).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		((TextView) demo.findViewById(R.id.rechargeEditText)).setText("0.5");
		demo.findViewById(R.id.rechargequato).performClick();
		assertEquals("请输入金额大于1", ShadowToast.getTextOfLatestToast());
		((TextView) demo.findViewById(R.id.rechargeEditText)).setText("abc");
		demo.findViewById(R.id.rechargequato).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

		// A quota of 12.345 is cut to 12.34, and no card face value equals it, so only bank,
		// wallet and account types remain.
		RechargeSelectActivity select = select(demo, R.id.rechargequato, "12.345");
		assertEquals(List.of("2", "3", "0", "1", "7"), types());
		RechargeByQuotaActivity quota = tap(select, 0, RechargeByQuotaActivity.class);
		quota.rechargeCallBack = recorder;
		assertEquals("充值金额：12.34元", ((TextView) view(quota, "sq_recharge_quota_amount")).getText().toString());
		TextView coins = view(quota, "sq_recharge_quota_coin");
		// The coin count arrives with the quota info answer, so poll for it.
		await(() -> "可获得元宝：123".equals(coins.getText().toString()));

		MobileSecurePayer.setPaid(true);
		click(quota, "sq_recharge_pay_button");
		ok("充值金额：12.34元");
		ok("支付成功");
		assertEquals(List.of("success alice"), calls);
		assertTrue(quota.isFinishing() && select.isFinishing());

		// A null answer: QuotaInfoCallback records nothing, RechargeResultCallback reports a
		// failure.
		new QuotaInfoCallback(quota).onSuccess(null); // an answer parsed to nothing
		new RechargeResultCallback(quota).onSuccess(null);
		assertEquals(List.of("success alice", "fail 充值失败，请稍后再试"), calls);
	}

	@Test
	public void quotaTypesFollowTheAmountAndTheSelectScreenClosesOrGoesBack() {
		EnterGameActivity demo = startDemo();
		register("alice", "pw");
		RechargeSelectActivity select = select(demo, R.id.rechargequato, "50");
		// A card type shows only when the quota is one of its face values: 50 is in all three
		// lists, while 15 is only in sdAmounts, leaving type 6.
		assertEquals(List.of("2", "3", "0", "1", "4", "5", "6", "7"), types());
		// The title bar's right and left buttons each close the select screen.
		click(select, "sq_recharge_title_bar_button_right");
		assertTrue(select.isFinishing());
		select = select(demo, R.id.rechargequato, "15");
		assertEquals(List.of("2", "3", "0", "1", "6", "7"), types());
		click(select, "sq_recharge_title_bar_button_left");
		assertTrue(select.isFinishing());
		// Above 500 even the bank card types drop out.
		select(demo, R.id.rechargequato, "500.01");
		assertEquals(List.of("0", "1", "7"), types());
	}

	@Test
	public void quotaBackCardExplanationPersonCentreAndCardPayment() throws Exception {
		RechargeSelectActivity select = loggedInSelect(R.id.rechargequato, "50");
		Activity left = tap(select, 0, RechargeByQuotaActivity.class);
		// The quota screen's back button finishes it without paying.
		click(left, "sq_recharge_title_bar_button_left");
		assertTrue(left.isFinishing());

		RechargeByQuotaActivity quota = tap(select, 5, RechargeByQuotaActivity.class);
		quota.rechargeCallBack = recorder;
		// The hint opens the card explanation dialog, and its close button dismisses it.
		click(quota, "sq_recharge_hint");
		assertTrue(quota.dialog.isShowing());
		quota.dialog.findViewById(ResourceUtil.getId(quota, "sq_recharge_explain_close")).performClick();
		assertFalse(quota.dialog.isShowing());

		click(quota, "sq_recharge_person_center");
		Intent centre = shadowOf(quota).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), centre.getComponent().getClassName());
		// The person centre is opened with intent_type "intent_sq".
		assertEquals("intent_sq", centre.getStringExtra("intent_type"));

		// A paid card on the quota screen ends with its own message.
		payByCardUnpaidThenPaid(quota, "预计时间1-10分钟到账");
		assertEquals("充值失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The card request sends the quota, 50.0, as cardamt.
		assertEquals("50.0", server.received("/sdk/pay/card.php").get(1).getString("cardamt"));
	}
}
