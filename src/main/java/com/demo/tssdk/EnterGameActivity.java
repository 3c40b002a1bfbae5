/*
 * Demo screen that drives a singleton pay manager from buttons and reports its asynchronous
 * results through four callback fields. onCreate inflates the layout, looks up each view, starts
 * the pay manager with mInitCallBackImp and then attaches one click listener per button. A
 * successful init chains straight into login, so the login callback fires without the login button
 * being pressed. Both recharge buttons share mRechargeCallBackImp. Both logout paths restart the
 * app at its launch activity.
 */
package com.demo.tssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fgwan.library.R;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui._37WanPayManager;

public class EnterGameActivity extends Activity {
	public static final String localVersion = "1.3.3";
	// 输入的金钱
	private EditText rechargeEditText;
	// 登陆
	private Button login_btn;
	// 充值
	private Button recharge_btn;
	// 按照限额充值
	private Button rechargequato_btn;
	// 进入用户中心
	private Button userCenter_btn;
	// 注销
	private Button logout_btn;
	// 退出sdk
	private Button exit_SDK_btn;
	// 发送服务器统计
	private Button sendStatics_btn;
	//进入bbs
	private Button bbs_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_game);
		rechargeEditText = findViewById(R.id.rechargeEditText);
		login_btn = findViewById(R.id.start_login_button_oldUser);
		recharge_btn = findViewById(R.id.recharge);
		rechargequato_btn = findViewById(R.id.rechargequato);

		userCenter_btn = findViewById(R.id.userCenter);
		logout_btn = findViewById(R.id.loginout);
		exit_SDK_btn = findViewById(R.id.exit_SDK);
		sendStatics_btn = findViewById(R.id.sendStatics);
		bbs_btn = findViewById(R.id.bbs);

		String appkey = "YOUR_APP_KEY";
		// The callback fields are instance initializers, so they are already set when the activity
		// is constructed and are non-null when passed here.
		_37WanPayManager.getInstance().init(this, appkey, mInitCallBackImp, true, 2);

		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the login that a successful init already starts, with the same callback,
				// so a player can retry after a failed or dismissed login.
				_37WanPayManager.getInstance().login(EnterGameActivity.this, mLoginCallBackImp);
			}
		});
		// 无限额的充值
		recharge_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes only fixed server, player, order id and extension strings, with no
				// amount, unlike the quota button below.
				_37WanPayManager.getInstance().recharge(EnterGameActivity.this, "湖南一区", "demo_player", "外部订单号outorderid",
						"自己扩展pext", mRechargeCallBackImp);

			}
		});
		// 限额的充值
		rechargequato_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed copy only decides emptiness, so input of just spaces counts as empty
				// and shows the prompt.
				String moneystr = rechargeEditText.getText().toString().trim();
				if (TextUtils.isEmpty(moneystr)) {
					Toast.makeText(EnterGameActivity.this, "请输入金额", Toast.LENGTH_LONG).show();
				} else {
					// Parses the untrimmed text, while the empty check above used the trimmed
					// copy. Non-numeric input such as "abc" is refused like an empty field.
					Float money;
					try {
						money = Float.parseFloat(rechargeEditText.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(EnterGameActivity.this, "请输入金额", Toast.LENGTH_LONG).show();
						return;
					}
					// Example: "0.5" parses to 0.5 and gets the minimum-amount toast, while "1"
					// passes because the test is inclusive and is sent as 1.0.
					if (money >= 1) {
						_37WanPayManager.getInstance().rechargeByQuota(EnterGameActivity.this, "湖南一区", "demo_player",
								"外部订单号outorderid", "自己扩展pext", money, mRechargeCallBackImp);
					} else {
						Toast.makeText(EnterGameActivity.this, "请输入金额大于1", Toast.LENGTH_LONG).show();

					}

				}

			}
		});

		userCenter_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands over the shared logout callback, so if the user center logs out, the app
				// restarts exactly as with the logout button.
				_37WanPayManager.getInstance().enterUserCenter(EnterGameActivity.this, mLogoutCallBackImp);

			}
		});
		logout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses an anonymous callback that behaves like mLogoutCallBackImp rather than
				// reusing that field.
				_37WanPayManager.getInstance().logout(new LogoutCallBack() {

					@Override
					public void logoutCallBack() {
						// Fetches this package's own launch intent and adds CLEAR_TOP, so any
						// activities above the launch activity in the task are cleared and the app
						// returns to its start screen.
						Intent i = getBaseContext().getPackageManager()
								.getLaunchIntentForPackage(getBaseContext().getPackageName());
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
				});
			}
		});
		exit_SDK_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_37WanPayManager.getInstance().exitSDK();
			}
		});
		sendStatics_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends only the server name, which is the same literal the recharge calls use.
				_37WanPayManager.getInstance().sendServerStatics(EnterGameActivity.this, "湖南一区");
			}
		});
		bbs_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_37WanPayManager.getInstance().enterBBS(EnterGameActivity.this);
			}
		});
	}

	/**
	 * 初始化sdk，返回异步回调的接口
	 */
	private InitCallBack mInitCallBackImp = new InitCallBack() {

		@Override
		public void initSuccess(String json, String biz) {
			Log.d("init", json + biz);
			// Login only starts after init reports success. initFaile just logs and never logs in,
			// so after a failed init only the login button can start it.
			_37WanPayManager.getInstance().login(EnterGameActivity.this, mLoginCallBackImp);
		}

		@Override
		public void initFaile(String json) {
			Log.d("initFaile", json);

		}
	};
	/**
	 * 登陆回调返回登陆信息
	 */
	private LoginCallBack mLoginCallBackImp = new LoginCallBack() {

		@Override
		public void loginSuccess(UserAccount account) {

			String name = account.getUserName();
			int time = account.getUnixTime();
			int uid = account.getUserUid();
			String sessionid = account.getSession();
			// The toast shows the session id, while the log line below leaves it out.
			String str = "name=" + name + ",time=" + time + ",uid=" + uid + ",sessionid=" + sessionid;
			Log.d("accout", "name=" + name + ",time=" + time + ",uid=" + uid);
			Toast.makeText(EnterGameActivity.this, str, Toast.LENGTH_LONG).show();
		}

		@Override
		public void loginFaile(String json) {
			Toast.makeText(EnterGameActivity.this, json, Toast.LENGTH_LONG).show();

		}

		@Override
		public void backKey(String json) {

		}
	};
	/**
	 * 充值层回调的接口
	 */
	private RechargeCallBack mRechargeCallBackImp = new RechargeCallBack() {

		@Override
		public void rechargeSuccess(UserAccount account) {
			// A successful recharge is only logged and nothing on screen changes.
			String name = account.getUserName();
			int time = account.getUnixTime();
			int uid = account.getUserUid();
			String str = "name=" + name + ",time=" + time + ",uid=" + uid;
			Log.d("accout", str);
		}

		@Override
		public void rechargeFaile(String json) {
		}

		@Override
		public void backKey(String json) {
		}
	};
	/**
	 * 退出登陆的层的回调
	 */
	private LogoutCallBack mLogoutCallBackImp = new LogoutCallBack() {

		@Override
		public void logoutCallBack() {
			// Same relaunch as the logout button: the app's own launch intent with CLEAR_TOP.
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
	};

}
