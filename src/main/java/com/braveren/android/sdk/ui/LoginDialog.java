/*
 * A dialog built in code that logs in or registers with the typed passport and password. Both
 * buttons share onClick, which checks the fields, builds a signed LoginRequest and sends it to the
 * login or the register address. An answer with code 1 becomes a UserData stored on the manager. A
 * login then reports loginSuccess to the game, while a registration clears the new-device flag and
 * moves on to the manager's registration dialog. Failures and cancelling go to the game's login
 * callback.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.LoginRequest;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.parser.ResultParser;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.braveren.android.sdk.util.HttpRequester;

/**
 * Passport and password, sent to the server to log in or to register a new account. On a new
 * device the passport the server proposed is filled in for registration.
 */
class LoginDialog extends Dialog implements View.OnClickListener {
	private final _37WanPayManager manager = _37WanPayManager.getInstance();
	private final Activity activity;
	final EditText passportEdit;
	final EditText passwordEdit;
	final Button loginButton;
	final Button registerButton;

	LoginDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setTitle("登录");
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		passportEdit = new EditText(activity);
		passportEdit.setHint("账号");
		passwordEdit = new EditText(activity);
		passwordEdit.setHint("密码");
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		loginButton = new Button(activity);
		loginButton.setText("登录");
		registerButton = new Button(activity);
		registerButton.setText("注册");
		layout.addView(passportEdit);
		layout.addView(passwordEdit);
		layout.addView(loginButton);
		layout.addView(registerButton);
		setContentView(layout);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// On a new device the username proposed at activation takes the place of the saved
		// passport; otherwise the last saved passport is filled in, and the field stays empty when
		// none was saved.
		UserData saved = AccountManager.loadUserData();
		if (manager.isNewDevice()) {
			passportEdit.setText(manager.getEasyRegisterUserName());
		} else if (saved != null) {
			passportEdit.setText(saved.getPassport());
		}
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				manager.getLoginCallBack().backKey("登录界面返回");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The passport is trimmed but the password is not, so spaces in a password are kept.
		final String passport = passportEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString();
		if (passport.length() == 0 || password.length() == 0) {
			CommonUtil.showToast(activity, "请输入账号和密码");
			return;
		}
		// Any click not on the register button, that is the login button, is a login.
		final boolean register = v == registerButton;
		int time = CommonUtil.getNonce();
		String deviceno = DeviceInfoHelper.getInstance().getDeviceId(activity);
		// The sign is the MD5 of gameid, device, partner, referer, passport, time and the app key,
		// joined in that order.
		LoginRequest body = new LoginRequest(manager.getGameid(), deviceno, manager.getPartner(),
				manager.getReferer(), passport, password, time, CommonUtil.getVersionName(),
				CommonUtil.md5(manager.getGameid() + deviceno + manager.getPartner() + manager.getReferer()
						+ passport + time + manager.getAppkey()));
		String url = register ? "https://api.sdk.example/sdk/user/register.php"
				: "https://api.sdk.example/sdk/user/login.php";
		HttpRequester.request(activity, new HttpRequest(url, activity, body, new ResultParser()),
				new ActiveCallBack() {
					@Override
					public void onSuccess(Object result) {
						JSONObject answer = (JSONObject) result;
						if (answer.optInt("code") == 1) {
							// The password is passed in because the answer's data does not include
							// it.
							loggedIn(new UserData(answer.optJSONObject("data"), password), register);
						} else {
							onFailure(answer.optString("msg"));
						}
					}

					@Override
					public void onFailure(String message) {
						manager.getLoginCallBack().loginFaile(message);
					}
				});
	}

	private void loggedIn(UserData user, boolean registered) {
		manager.setUserData(user);
		// Marks the app key as logged in on this device before the dialog closes.
		DeviceInfoHelper.getInstance().saveLoginState(activity, manager.getAppkey(), true);
		dismiss();
		if (registered) {
			manager.setNewDevice(false);
			manager.showRegisterDialog();
		} else {
			manager.getLoginCallBack().loginSuccess(user);
		}
	}
}
