/*
 * Robolectric tests that start LoongActivity and drive the channel agent it set up: login through
 * the SDK's login dialog, entering a server, paying, failed relogins, user id and order number
 * requests to server, and the floating account view. loginAs opens the login dialog, registers a
 * new account and takes the user the shared callback recorded. Every login callback writes into
 * the one results list, so tests wait on its size and read entries in order.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.braveren.android.sdk.model.UserData;
import com.demo.tssdk.EnterGameActivity;
import com.elberel.game.agent.GameAgent;
import com.elberel.game.agent.IGameAgent;
import com.elberel.game.agent.ILoginCallBack;
import com.elberel.game.agent.YWUser;
import com.elberel.game.agent.impl.FGWanGameAgentImpl;
import com.fgwan.library.R;
import com.galvoria.loong.LoongActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The game's channel agent, started by the game (LoongActivity), against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameAgentTest extends SdkTestCase {
	/**
	 * Login outcomes in arrival order: a YWUser on success, the string "fail" on failure.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private final ILoginCallBack login = new ILoginCallBack() {
		public void onSuccess(YWUser user) {
			results.add(user);
		}

		public void onFail(String error) {
			results.add("fail");
		}
	};

	/**
	 * Both checks are needed: register and the dialog fields act on the newest dialog, which must
	 * be the login one and already shown.
	 */
	private static void awaitLoginDialog() {
		await(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
	}

	/** The game logs in through the agent with a newly registered account. */
	private YWUser loginAs(Activity game, String passport) {
		GameAgent.inst().login(game, login);
		awaitLoginDialog();
		register(passport, "pw");
		// The callback comes later than register, so wait for an entry, then remove it so the next
		// login is read from an empty list.
		await(() -> !results.isEmpty());
		return (YWUser) results.remove(0);
	}

	@Test
	public void theGameStartsTheAgentWhichLogsInEntersAServerPaysAndExitsTheSdk() throws Exception {
		ActivityController<LoongActivity> start = Robolectric.buildActivity(LoongActivity.class).setup();
		LoongActivity game = start.get();
		IGameAgent agent = GameAgent.inst();
		// The agent LoongActivity started must be the fgwan one, carrying the app key it
		// configures on the pay manager.
		assertTrue(agent instanceof FGWanGameAgentImpl);
		assertEquals("fgwan", agent.getChannelId());
		assertEquals("YOUR_APP_KEY", _37WanPayManager.getInstance().getAppkey());

		YWUser user = loginAs(game, "erin");
		UserData data = _37WanPayManager.getInstance().getUserData();
		assertEquals("10001", user.getUserId());
		assertEquals("erin", user.getUserName());
		assertEquals("fgwan", user.getChannelId());
		// The token is the login's unix time and session joined by a comma, as in "1,s".
		assertEquals(data.getUnixTime() + "," + data.getSession(), user.getToken());

		agent.inserver(7);
		await(() -> !server.received("/sdk/ext/enter_server.php").isEmpty());
		// inserver(7) reports the server to enter_server.php with servername "7".
		assertEquals("7", server.received("/sdk/ext/enter_server.php").get(0).getString("servername"));

		// pay opens the recharge select screen and posts to pay.php with role "7", while the 8th
		// argument ends up as the pay manager's pext.
		agent.pay(game, "7", 6, "60", "gold", "Gold", "60 gold", "role=42", null);
		Intent select = shadowOf(game).getNextStartedActivity();
		assertEquals(RechargeSelectActivity.class.getName(), select.getComponent().getClassName());
		await(() -> !server.received("/sdk/listen/pay.php").isEmpty());
		assertEquals("7", server.received("/sdk/listen/pay.php").get(0).getString("role"));
		assertEquals("role=42", _37WanPayManager.getInstance().getPext());

		RechargeSelectActivity screen = Robolectric.buildActivity(RechargeSelectActivity.class, select).setup().get();
		// Tearing down the game activity must also finish the SDK screen it opened.
		start.pause().stop().destroy();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRefusedOrAbandonedReloginGivesOnFail() {
		LoongActivity game = Robolectric.buildActivity(LoongActivity.class).setup().get();
		loginAs(game, "frank");
		// A relogin that fails twice: first a wrong password, then a cancelled dialog; each must
		// give its own onFail, hence the two "fail" entries.
		GameAgent.inst().relogin(game, login);
		awaitLoginDialog();
		LoginDialog dialog = (LoginDialog) latestDialog();
		dialog.passwordEdit.setText("wrong");
		dialog.loginButton.performClick();
		await(() -> results.size() == 1);
		dialog.cancel();
		await(() -> results.size() == 2);
		assertEquals(List.of("fail", "fail"), results);
	}

	@Test
	public void theAgentServerMakesUserIdsAndOrderNumbers() throws Exception {
		YWUser user = new YWUser("10001", "erin", "fgwan", "1,s");
		List<Integer> errs = new ArrayList<Integer>();
		GameAgent.genUseridInTask(user, (err, u) -> errs.add(err));
		// Started while the first still runs, so it is dropped: its callback (which would add 100
		// + err) never fires and the server sees one request.
		GameAgent.genUseridInTask(user, (err, u) -> errs.add(100 + err)); // dropped: one runs
		await(() -> !errs.isEmpty());
		assertEquals(List.of(0), errs);
		// On success the id becomes channel and old id joined by an underscore.
		assertEquals("fgwan_10001", user.getUserId());
		assertEquals(1, server.received("/loginproxy/xiaojiang/support/userid_gen").size());

		// An empty user id gives error 1 and the id stays empty.
		YWUser nobody = new YWUser("", "", "fgwan", "");
		GameAgent.genUseridInTask(nobody, (err, u) -> errs.add(err));
		await(() -> errs.size() == 2);
		assertEquals(1, (int) errs.get(1));
		assertEquals("", nobody.getUserId());

		// The callback JSON keeps ver as the number 1, parsed from the first argument.
		String callback = GameAgent.encodeCallBack("1", "loong", "fgwan", "https://game.example/paid", "role=42");
		JSONObject data = new JSONObject(callback);
		assertEquals(1, data.getInt("ver"));
		assertEquals("loong", data.getString("gameName"));
		assertEquals("fgwan", data.getString("channelId"));
		assertEquals("https://game.example/paid", data.getString("sdkCallBack"));
		assertEquals("role=42", data.getString("callBackInfo"));

		// Order numbers count up across both calls: the direct one ends in -1, the task one in -2,
		// and the second request carries the encoded callback as callbackinfo.
		assertEquals("fgwan-10001-1", GameAgent.genOrderNo("fgwan", "10001", callback));
		List<String> orders = new ArrayList<String>();
		GameAgent.genOrderNoInTask("fgwan", "10001", callback, (err, no) -> orders.add(no));
		await(() -> !orders.isEmpty());
		assertEquals("fgwan-10001-2", orders.get(0));
		assertEquals(callback, server.received("/support/xiaojiang/create_order_no").get(1).getString("callbackinfo"));

		// With server stopped both requests fail, giving error -1 and a null order number.
		server.stop(); // a request that fails is told as an error
		GameAgent.genUseridInTask(new YWUser("10002", "finn", "fgwan", "1,s"), (err, u) -> errs.add(err));
		GameAgent.genOrderNoInTask("fgwan", "10002", callback, (err, no) -> orders.add(err + " " + no));
		await(() -> errs.size() == 3 && orders.size() == 2);
		assertEquals(-1, (int) errs.get(2));
		assertEquals("-1 null", orders.get(1));

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// restartApp starts the demo's EnterGameActivity.
		GameAgent.restartApp(game);
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(EnterGameActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void aTapOnTheGamesFloatingAccountViewOpensTheUserCentre() {
		LoongActivity game = Robolectric.buildActivity(LoongActivity.class).setup().get();
		loginAs(game, "gina");
		((FGWanGameAgentImpl) GameAgent.inst()).createFloat(game, 10, 20, 0);
		WindowManager wm = (WindowManager) game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		View layout = null;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.llFlowViewAccount) != null) {
				layout = v.findViewById(R.id.llFlowViewAccount);
			}
		}
		// Down and up at the same point with no move leave the drag unset, so the layout runs its
		// click listener, which opens PersonActivity.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent centre = shadowOf(game).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), centre.getComponent().getClassName());
	}
}
