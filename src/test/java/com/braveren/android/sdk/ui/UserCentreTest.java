/*
 * Tests the SDK's person centre as opened from the demo: password change, phone binding, refusal
 * when logged out, logout, the forum and sq web pages, and the update download flow. Each page is
 * a child of a ViewFlipper inside PersonActivity, so the helpers read the page now shown, press
 * back, and fetch page URLs from the SDK server over HTTP. The update tests set the server's
 * latest version before the demo starts, so that init sees it, and then follow the intents the
 * demo and DownLoadActivity start.
 */
package com.braveren.android.sdk.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.braveren.android.sdk.page.AccountSecurityPage;
import com.braveren.android.sdk.page.ForumPage;
import com.braveren.android.sdk.page.LoginPage;
import com.braveren.android.sdk.page.ModifyPasswordPage;
import com.braveren.android.sdk.page.SqPage;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.demo.tssdk.EnterGameActivity;
import com.fgwan.library.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends SdkTestCase {

	/** Clicks the demo's button and starts the SDK screen it asks for. */
	private static PersonActivity open(Activity demo, int button) {
		demo.findViewById(button).performClick();
		// The click only records the intent, so the screen is built from it; if nothing was
		// started, the intent is null.
		return Robolectric.buildActivity(PersonActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
	}

	private static View current(PersonActivity centre) {
		// The page in front is the current child of the flipper.
		return ((ViewFlipper) centre.findViewById(R.id.sq_person_center_views)).getCurrentView();
	}

	private static void back(Activity activity) {
		// Only the key-down event is sent, directly to onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String fetch(String url) throws Exception {
		// This opens a real connection to the local server and reads the whole body as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void userCentreChangesThePasswordButNotWithAWrongOldOne() throws Exception {
		EnterGameActivity demo = startDemo();
		register("erin", "old");
		PersonActivity centre = open(demo, R.id.userCenter);
		LoginPage main = (LoginPage) current(centre);
		assertEquals("账号: erin", main.passportText.getText().toString());
		assertTrue(centre.isPortrait); // Robolectric's screen is portrait

		// The button flips the centre to the password page.
		main.modifyPasswordButton.performClick();
		ModifyPasswordPage page = (ModifyPasswordPage) current(centre);
		page.oldPasswordEdit.setText("wrong");
		page.newPasswordEdit.setText("new");
		page.confirmButton.performClick();
		await(() -> "原密码错误".equals(toast()));
		// A wrong old password keeps the same page in front.
		assertSame(page, current(centre));

		page.oldPasswordEdit.setText("old");
		page.confirmButton.performClick();
		// A successful change flips back to the main page.
		await(() -> current(centre) == main);
		assertEquals("密码修改成功", toast());
		// The stored user data now carries the new password.
		assertEquals("new", _37WanPayManager.getInstance().getUserData().getPassword());
		// Index 1 is used because index 0 is the refused attempt with the wrong old password.
		JSONObject sent = server.received("/sdk/user/modify_password.php").get(1);
		assertEquals("erin", sent.getString("passport"));
		assertEquals("new", sent.getString("newpassword"));
	}

	@Test
	public void accountSecurityBindsThePhoneTheCodeWasSentToAndRefusesAWrongCode() {
		EnterGameActivity demo = startDemo();
		register("fay", "pw");
		PersonActivity centre = open(demo, R.id.userCenter);
		LoginPage main = (LoginPage) current(centre);
		main.accountSecurityButton.performClick();
		AccountSecurityPage page = (AccountSecurityPage) current(centre);
		// The phone state is filled in asynchronously, so the test waits for it.
		await(() -> "未绑定手机".equals(page.phoneText.getText().toString()));

		page.bindButton.performClick();
		assertFalse(page.isMainView());
		// The right title bar button closes the bind view and returns to the page's main view.
		centre.findViewById(R.id.sq_title_bar_button_right).performClick();
		assertTrue(page.isMainView());
		page.bindButton.performClick();
		page.phoneEdit.setText("13800138000");
		page.getCodeButton.performClick();
		await(() -> "验证码已发送".equals(toast())); // the answer, so that its toast comes before the next
		// The server reports the code it generated for this phone.
		String code = server.codeSentTo("13800138000");
		// The chosen code is always different from the real one: 111111 when the real code is
		// 000000, otherwise 000000.
		page.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		page.verifyButton.performClick();
		await(() -> "验证码错误".equals(toast()));
		// A wrong code keeps the bind view open.
		assertFalse(page.isMainView());

		page.codeEdit.setText(code);
		page.verifyButton.performClick();
		await(() -> "已绑定手机: 13800138000".equals(page.phoneText.getText().toString()));
		// A correct code binds the phone and returns the page to its main view.
		assertTrue(page.isMainView());
		// The left title bar button leaves this page for the centre's main page.
		centre.findViewById(R.id.sq_title_bar_button_left).performClick();
		assertSame(main, current(centre));
		// back on the last page leaves the centre
		back(centre);
		// Back on the main page finishes the activity.
		assertTrue(centre.isFinishing());
	}

	@Test
	public void loggedOutTheCentreDoesNotOpenAndLogoutFromItRestartsTheDemo() {
		EnterGameActivity demo = startDemo();
		demo.findViewById(R.id.userCenter).performClick();
		// While logged out, each button shows its own toast.
		assertEquals("您还没有登录或者登陆失效，不能个人中心，请重新登陆。", toast());
		demo.findViewById(R.id.bbs).performClick();
		assertEquals("您还没有登录或者登陆失效，不能进行论坛，请重新登陆。", toast());
		// No intent was recorded, so neither button opened a screen.
		assertNull(shadowOf(demo).getNextStartedActivity());

		register("gil", "pw");
		PersonActivity centre = open(demo, R.id.userCenter);
		((LoginPage) current(centre)).logoutButton.performClick();
		// Logout from the centre finishes it, ends the session and relaunches the demo.
		assertTrue(centre.isFinishing());
		assertFalse(DeviceInfoHelper.getInstance().isLoginValid(demo, "YOUR_APP_KEY"));
		Intent restart = shadowOf(demo).getNextStartedActivity();
		assertEquals(EnterGameActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void forumAndSqPagesShowTheAccountsPageOfTheServer() throws Exception {
		EnterGameActivity demo = startDemo();
		register("hal", "pw");
		PersonActivity forum = open(demo, R.id.bbs);
		WebView web = ((ForumPage) current(forum)).webView;
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL must carry the passport and uid first; the parameters in between are not
		// checked.
		assertTrue(url, url.startsWith(server.url() + "/sdk/bbs/index.php?passport=hal&uid=10001&"));
		assertTrue(url, url.endsWith("&gameid=1000001"));
		// The server's page must show this account and game.
		assertTrue(fetch(url).contains("账号: hal (uid 10001), 游戏 1000001"));

		// the page, then a link followed on it
		shadowOf(web).pushEntryToHistory(url);
		// With two entries in its history, the web view can go back once.
		shadowOf(web).pushEntryToHistory(server.url() + "/sdk/bbs/index.php?topic=1");
		back(forum);
		// The first back goes back in the web view and keeps the forum open.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(forum.isFinishing());
		back(forum);
		// A second back finishes the activity.
		assertTrue(forum.isFinishing());

		// The sq page is opened from a hand-built intent whose extras name the account, not from a
		// demo button.
		Intent link = new Intent(demo, PersonActivity.class).putExtra("intent_type", "intent_sq")
				.putExtra("login_intent_username", "hal").putExtra("login_intent_userid", 10001);
		PersonActivity centre = Robolectric.buildActivity(PersonActivity.class, link).setup().get();
		String sqUrl = shadowOf(((SqPage) current(centre)).webView).getLastLoadedUrl();
		assertTrue(sqUrl, sqUrl.startsWith(server.url() + "/sdk/sq/index.php?passport=hal&uid=10001&"));
		assertTrue(fetch(sqUrl).contains("<h1>用户中心</h1><p>账号: hal (uid 10001)"));
	}

	@Test
	public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
		// The version is set before the demo starts, so the first init sees the required update.
		server.setLatestVersion("2.0.7", _37WanPayManager.MUST_UPDATE);
		EnterGameActivity demo = Robolectric.buildActivity(EnterGameActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A required update labels the negative button with this exit text.
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(demo).peekNextStartedActivity() != null);
		// The download screen is built from the intent the demo started.
		DownLoadActivity download = Robolectric
				.buildActivity(DownLoadActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
		// The download runs off the main thread, so the test waits for the installer intent.
		await(() -> shadowOf(download).peekNextStartedActivity() != null);

		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		// The file is written as package.apk inside the activity's download directory.
		assertEquals(new File(download.downloadDir, "package.apk"), file);
		// The server's package body begins with its version line.
		assertTrue(new String(Files.readAllBytes(file.toPath()), UTF_8).startsWith("package 2.0.7\n"));
		assertEquals("已下载 100%", ((TextView) download.findViewById(R.id.sq_download_state)).getText().toString());
		// During a required update the login dialog never opens.
		assertFalse(latestDialog() instanceof LoginDialog);
	}

	@Test
	public void anOrdinaryUpdateMayWaitAndAMustUpdateRefusedQuits() {
		server.setLatestVersion("2.0.7", _37WanPayManager.ORDINARY_UPDATE);
		EnterGameActivity demo = Robolectric.buildActivity(EnterGameActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button on an ordinary update goes on to the login dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> latestDialog() instanceof LoginDialog);

		server.setLatestVersion("2.0.7", _37WanPayManager.MUST_UPDATE);
		// Resetting drops the old alert, so the next wait only sees the dialog from the recreated
		// activity.
		ShadowAlertDialog.reset();
		demo.recreate();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Refusing a required update kills the process.
		await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aFailedDownloadOffersRetry() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadActivity.class)
				.putExtra(_37WanPayManager.INTENT_UPDATE, server.url() + "/sdk/update/package.apk?version=2.0.8");
		DownLoadActivity download = Robolectric.buildActivity(DownLoadActivity.class, intent).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The failure dialog shows this message and offers exit on its negative button.
		assertEquals("服务器繁忙或异常", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		// Once the server offers 2.0.8, the retry succeeds and the installer intent is sent.
		server.setLatestVersion("2.0.8", _37WanPayManager.ORDINARY_UPDATE);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(download).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(download).getNextStartedActivity().getAction());
	}
}
