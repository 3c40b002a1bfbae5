package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.braveren.android.sdk.alipay.MobileSecurePayer;
import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.demo.tssdk.EnterGameActivity;
import com.elberel.game.agent.GameAgent;
import com.welvilio.hpgp.selfsdk.SelfSdkBaseSupport;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/**
 * Each test is a fresh process of the app, talking to its own SDK server stand-in.
 */
public abstract class SdkTestCase {
	/**
	 * Each test gets a new server, which is stopped after the test.
	 */
	protected SdkServer server;

	@Before
	public void startServer() throws Exception {
		// Static singletons outlive a test, so they are set to null here. That way each test
		// starts with no manager, account, task or device state.
		resetStatic(_37WanPayManager.class, "mManager");
		resetStatic(AccountManager.class, "savedUser");
		resetStatic(SdkTaskManager.class, "instance");
		resetStatic(DeviceInfoHelper.class, "instance");
		// This is cleared so that init runs again in the next test.
		_37WanPayManager.isIniting = false;
		resetStatic(GameAgent.class, "_inst");
		resetStatic(GameAgent.class, "taskGenUserid");
		resetStatic(GameAgent.class, "taskGenOrderNo");
		resetStatic(SelfSdkBaseSupport.class, "_inst");
		MobileSecurePayer.setPaid(false);
		// Port 0 takes any free port, so the URL is only known after the server has started.
		server = SdkServer.start(0);
		System.setProperty("sdk.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps the stopped server's URL from leaking into a later test.
		System.clearProperty("sdk.server");
	}

	/**
	 * This works only on static fields, which it sets to null. setAccessible lets it reach private
	 * fields.
	 */
	private static void resetStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Lets the main looper and its clock run, 100 ms at a time, until done holds. */
	protected static void await(BooleanSupplier done) {
		// The real-time limit is 20 s. Each round moves the looper's clock 100 ms and sleeps 10 ms
		// of real time, so server answers on other threads can arrive.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Starts the demo and waits until init has opened the login dialog. */
	protected static EnterGameActivity startDemo() {
		EnterGameActivity demo = Robolectric.buildActivity(EnterGameActivity.class).setup().get();
		// The login dialog has to be showing, not just created, before register types into it.
		await(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
		return demo;
	}

	/** Registers through the login dialog and goes on from the tip, which logs the account in. */
	protected static void register(String passport, String password) {
		LoginDialog login = (LoginDialog) latestDialog();
		login.passportEdit.setText(passport);
		login.passwordEdit.setText(password);
		login.registerButton.performClick();
		// The tip dialog appears only once the server has answered the registration.
		await(() -> latestDialog() instanceof TipDialog);
		((TipDialog) latestDialog()).getButton(TipDialog.BUTTON_POSITIVE).performClick();
	}
}
