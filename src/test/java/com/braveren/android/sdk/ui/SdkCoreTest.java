/*
 * Runs the demo game activity and the SDK manager end to end under Robolectric, against the SDK
 * server that SdkTestCase starts for each test, and reads back what that server received under
 * each request path. The tests cover device activation, init failure and retry, registration and
 * login, the back key, logout, exit and server statistics. Most tests start with startDemo, which
 * waits until init shows the login dialog, and then call register, which leaves the account logged
 * in. Every wait goes through await, which runs the main looper and advances its clock until a
 * condition holds.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.demo.tssdk.EnterGameActivity;
import com.fgwan.library.R;
import com.talritia.dntg.cgwan.BuildConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest extends SdkTestCase {

	/**
	 * The cast throws ClassCastException if the id names a view that is not a Button.
	 */
	private static void click(Activity activity, int id) {
		((Button) activity.findViewById(id)).performClick();
	}

	private static boolean loggedIn(Activity activity) {
		// The app key must be the one the demo inits with, since the activation signature below is
		// built from the same string.
		return DeviceInfoHelper.getInstance().isLoginValid(activity, "YOUR_APP_KEY");
	}

	@Test
	public void demoStartActivatesTheDeviceAndOpensLoginAfterTheMinimumWait() throws Exception {
		// Wall-clock time is needed because the server answer arrives on a real thread, not on the
		// looper's clock.
		long start = System.currentTimeMillis();
		EnterGameActivity demo = Robolectric.buildActivity(EnterGameActivity.class).setup().get();
		// Finding this view shows that the demo's layout was inflated by setup.
		assertNotNull(demo.findViewById(R.id.rechargeEditText));
		// the answer comes in real time; the rest of the minimum wait is on the looper's clock
		for (int i = 0; _37WanPayManager.getInstance().updateInfo == null; i++) {
			// 1000 rounds of at least 10 ms bound this wait to about ten seconds.
			assertTrue("timed out", i < 1000);
			// idle runs only the tasks already due and leaves the looper clock where it is, so the
			// delayed task that opens the login dialog stays queued.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// For example, if the answer took 400 ms of real time and the next task is due 3100 ms
		// ahead on the looper clock, the total checked below is 3500.
		long rest = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		assertTrue("init waits 3.5 s at least", System.currentTimeMillis() - start + rest >= 3500);
		// The clock has not moved yet, so the login dialog must not be showing.
		assertFalse(latestDialog() instanceof LoginDialog);
		// Each await round advances the clock by 100 ms, which lets the delayed login task run.
		await(() -> latestDialog() instanceof LoginDialog);

		JSONObject active = server.received("/sdk/active/active.php").get(0);
		assertEquals(1000001, active.getInt("gameid"));
		assertEquals("1", active.getString("partner"));
		assertEquals("sdk_demo", active.getString("referer"));
		String device = DeviceInfoHelper.getInstance().getDeviceId(demo);
		assertEquals(device, active.getString("mac"));
		// The fields are concatenated as gameid, referer, partner, device, time, key, so referer
		// comes before partner, for example "1000001sdk_demo1" followed by the device id.
		assertEquals(CommonUtil.md5(1000001 + "sdk_demo" + "1" + device + active.getInt("time") + "YOUR_APP_KEY"),
				active.getString("sign"));
		// a new device is offered the passport the server proposes
		assertEquals("sq10001", ((LoginDialog) latestDialog()).passportEdit.getText().toString());
	}

	@Test
	public void initFailsWhenTheServerCannotBeReachedAndRetriesWhenTheNetworkComesBack() {
		// A bare Activity stands for the game, so no demo screen is involved.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> failures = new ArrayList<String>();
		InitCallBack callBack = new InitCallBack() {
			public void initSuccess(String json, String biz) {
			}

			// initFaile is called asynchronously, so the test collects calls and waits for them.
			public void initFaile(String json) {
				failures.add(json);
			}
		};
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so that it can be restored for the retry.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		_37WanPayManager.getInstance().init(game, "YOUR_APP_KEY", callBack, false, 2);
		// With no network, init shows an alert dialog and sends nothing to the server, as the next
		// line confirms.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(server.received("/sdk/active/active.php").isEmpty());

		// The network comes back but the server is gone, so the retry reaches the failure callback
		// instead of activation.
		server.stop();
		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> !failures.isEmpty());
		// The JSON itself is the assertion message, so a failure shows what was actually passed.
		assertTrue(failures.get(0), failures.get(0).startsWith("网络异常"));
	}

	@Test
	public void registrationShowsTheAccountThenLogsInAndAWrongPasswordIsRefused() {
		EnterGameActivity demo = startDemo();
		register("alice", "secret");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("name=alice,time="));
		// A fresh server gives the first registered account uid 10001.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(",uid=10001,sessionid="));
		assertTrue(loggedIn(demo));

		// This button reopens the login dialog filled in with the last account.
		click(demo, R.id.start_login_button_oldUser);
		await(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
		LoginDialog login = (LoginDialog) latestDialog();
		assertEquals("alice", login.passportEdit.getText().toString());
		login.passwordEdit.setText("wrong");
		login.loginButton.performClick();
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password leaves the dialog open.
		assertTrue(login.isShowing());

		login.registerButton.performClick();
		// Registering a passport that already exists is refused with a toast.
		await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));

		login.passwordEdit.setText("secret");
		login.loginButton.performClick();
		// The earlier toast is never null here, so startsWith is safe to call while waiting.
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("name=alice"));
		assertFalse(login.isShowing());
	}

	@Test
	public void leavingTheLoginDialogCallsBackKey() {
		startDemo();
		List<String> calls = new ArrayList<String>();
		// login is given a separate bare Activity, not the demo.
		_37WanPayManager.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(),
				new LoginCallBack() {
					public void loginSuccess(UserAccount account) {
						calls.add("success");
					}

					public void loginFaile(String json) {
						calls.add("fail");
					}

					public void backKey(String json) {
						calls.add("back");
					}
				});
		await(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
		// Cancelling the dialog must report only backKey, with exactly one call as asserted below.
		latestDialog().cancel();
		await(() -> !calls.isEmpty());
		assertEquals(List.of("back"), calls);
	}

	@Test
	public void logoutClearsTheSessionAndRestartsTheLaunchActivity() {
		EnterGameActivity demo = startDemo();
		register("bob", "pw");
		// The first logout clears the session.
		click(demo, R.id.loginout);
		assertFalse(loggedIn(demo));
		click(demo, R.id.loginout); // a second logout finds no activity on the manager
		assertFalse(loggedIn(demo));
		// The first activity started is the relaunch of the demo, with CLEAR_TOP set.
		Intent restart = shadowOf(demo).getNextStartedActivity();
		assertEquals(EnterGameActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void exitFinishesTheOpenSdkScreensAndExitGameEndsTheApp() {
		EnterGameActivity demo = startDemo();
		register("carol", "pw");
		click(demo, R.id.recharge);
		Intent intent = shadowOf(demo).getNextStartedActivity();
		// Robolectric only records the intent, so the recharge screen is built from it by hand.
		RechargeSelectActivity select = Robolectric.buildActivity(RechargeSelectActivity.class, intent).setup().get();
		// exit_SDK finishes the open SDK screens but leaves the demo running.
		click(demo, R.id.exit_SDK);
		assertTrue(select.isFinishing());
		assertFalse(demo.isFinishing());

		_37WanPayManager.getInstance().exitGame(demo);
		// exitGame kills the app's own process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void serverStatisticsAreSentOnlyWhenLoggedIn() throws Exception {
		EnterGameActivity demo = startDemo();
		click(demo, R.id.sendStatics);
		// Before login, the click shows this toast and sends nothing.
		assertEquals("您还没有登录或者登陆失效，请重新登陆。", ShadowToast.getTextOfLatestToast());
		register("dave", "pw");
		click(demo, R.id.sendStatics);
		await(() -> !server.received("/sdk/ext/enter_server.php").isEmpty());
		JSONObject sent = server.received("/sdk/ext/enter_server.php").get(0);
		assertEquals("湖南一区", sent.getString("servername"));
		assertEquals("10001", sent.getString("uid"));
		assertEquals("dave", sent.getString("username"));
		// Exactly one request arrived, so the click made before login sent nothing.
		assertEquals(1, server.received("/sdk/ext/enter_server.php").size());
	}
}
