/*
 * Serves as the single entry point a game calls for SDK init, login, logout, recharge, user
 * center, forum and server-entry reporting, as a lazily created IPayManager singleton. init
 * validates its arguments, lays a focus view over the activity's decor view, reads gameid, partner
 * and referer from an assets XML file, then starts a worker thread; scheduleInitDelay later posts
 * to initHandler no sooner than 3.5 s after init began. Public calls overwrite shared fields with
 * the latest Activity and callback, and the forum, user center, recharge and server calls first
 * check login state through DeviceInfoHelper using the appkey stored by init, so init must come
 * first. Server requests are signed with an MD5 over concatenated fields plus the appkey, and
 * their results go to callback objects built with this manager, which read its state back through
 * the package-private getters.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.braveren.android.sdk.apinterface.IPayManager;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.model.ActiveRequest;
import com.braveren.android.sdk.model.EnterServerRequest;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.PayRequest;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.parser.ActiveParser;
import com.braveren.android.sdk.parser.ResultParser;
import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;
import com.braveren.android.sdk.util.HttpRequester;
import com.braveren.android.sdk.util.SdkConstants;
import com.braveren.android.sdk.util.SdkLogger;
import com.braveren.android.sdk.widget.FocusOverlayView;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 该类主要用于游戏与 SDK 的对接
 * 
 */
public class _37WanPayManager implements IPayManager {

	/**
	 * Extra key read by PersonActivity; enterBBS puts "intent_forum" under it, while
	 * enterUserCenter sends no extra at all.
	 */
	static final String INTENT_TYPE = "intent_type";
	static final String INTENT_LOGOUT = "intent_logout";
	static final String INTENT_UPDATE = "intent_update";

	private static final String TAG = "PayManager";
	public static final String SDKVERSION = "sdkVersion";
	public static final String GAMEVERSION = "gameVersion";
	public static final String UPDATETYPE = "updatetype";
	public static final String UPDATEURL = "updateurl";
	public static final String UPDATECONTENT = "updatecontent";

	/**
	 * Empty arrays used only as monitors: lock guards creation of the singleton and dialogLock
	 * guards creation of the login and register dialogs.
	 */
	private static byte[] lock = new byte[] {};
	private static byte[] dialogLock = new byte[] {};
	private static _37WanPayManager mManager;

	/**
	 * SDK版本号
	 */
	public static final String SDK_VERSION = "2.0.6.1";
	/**
	 * Replaced by each public call that receives a valid Activity and set to null by clearSession;
	 * every helper that goes through getActivity() sees whichever Activity was stored last.
	 */
	private Activity mActivity = null;
	// 来自开发商
	private String appkey;// 游戏appkey
	/**
	 * gameid, partner and referer come from the assets XML in loadConfig, not from the caller;
	 * their getters return 0 or "" while they are unset.
	 */
	private Integer gameid;// 游戏ID号
	private String partner;// 渠道ID号
	private String referer;// 推广ID号

	InitCallBack mInitCallBack;
	private UserData mUserData;
	private LoginCallBack mLoginCallBack;
	private LogoutCallBack mLogoutCallBack;
	private RechargeCallBack mRechargeCallBack;
	private LoginDialog mLoginDialog;
	private TipDialog mRegisterDialog;
	String easyRegisterUserName;

	boolean isNewDevice;
	String updateInfo;
	boolean useUpdate = false;
	private ViewGroup mDecorView;
	private View mView;

	ArrayList mAllUserData = new ArrayList();

	/**
	 * mWidth and mHeight are measured in init and may be swapped there so that they match the
	 * requested orientation.
	 */
	private static int mScreenOrientation;
	/**
	 * 手机屏幕的宽
	 */
	public static int mWidth;
	/**
	 * 手机屏幕的高
	 */
	public static int mHeight;

	private _37WanPayManager() {
	}

	/**
	 * 强制升级
	 */
	public static final int MUST_UPDATE = 1;
	/**
	 * 普通升级
	 */
	public static final int ORDINARY_UPDATE = 2;
	/**
	 * 不检查升级
	 */
	public static final int NO_UPDATE = 0;

	/**
	 * The isShowing check runs outside the lock, so it only skips work when a dialog is visible;
	 * otherwise a new LoginDialog is built on the current Activity, and nothing is shown if no
	 * Activity is set.
	 */
	final void showLoginDialog() {
		if (mLoginDialog == null || !mLoginDialog.isShowing()) {
			synchronized (dialogLock) {
				if (getActivity() != null) {
					mLoginDialog = new LoginDialog(getActivity());
					mLoginDialog.show();
				}

			}
		}
	}

	/**
	 * Same pattern as showLoginDialog, sharing dialogLock, so the two dialogs are never created at
	 * the same moment.
	 */
	final void showRegisterDialog() {
		if (mRegisterDialog == null || !mRegisterDialog.isShowing()) {
			synchronized (dialogLock) {
				if (getActivity() != null) {
					mRegisterDialog = new TipDialog(getActivity());
					mRegisterDialog.show();
				}
			}
		}
	}

	/**
	 * Removes the overlay view that init added; any exception, for example when init never reached
	 * the point of adding it, is logged and swallowed.
	 */
	final void removeDecorView() {

		try {
			mDecorView.removeView(mView);
		} catch (Exception e) {
			SdkLogger.info(TAG, e.toString());
		}

	}

	/**
	 * 获取PayManager实例
	 * 
	 * @return PayManager
	 */
	public static _37WanPayManager getInstance() {
		// Double-checked creation: the second null test inside the lock stops two threads that
		// both passed the first test from each creating a manager.
		if (mManager == null) {
			synchronized (lock) {
				if (mManager == null) {
					mManager = new _37WanPayManager();
				}
			}
		}
		return mManager;
	}

	// 读取 assets 中的游戏配置（gameid、partner、referer）
	private void loadConfig() {
		// getActivity() must already be set; init stores the Activity before calling this.
		AssetManager am = getActivity().getAssets();
		if (am != null) {
			// The stream is closed by try-with-resources, and any open, parse or number error
			// lands in the catch below and is reported as a configuration error.
			try (InputStream in = am.open("37wan_config.xml")) {
				if (in != null) {
					XmlPullParserFactory factory = XmlPullParserFactory
							.newInstance();
					XmlPullParser xmp = factory.newPullParser();
					xmp.setInput(in, "utf-8");
					int eventType = xmp.getEventType();
					// Walks every event to the end of the document; only start tags named gameid,
					// partner or referer are read, at any nesting depth, and if a tag repeats, the
					// last value wins.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if (xmp.getName().equals("gameid")) {
								// A non-numeric gameid makes parseInt throw, which reaches the
								// catch and fails init.
								gameid = Integer.parseInt(xmp.nextText().trim());
							}
							if (xmp.getName().equals("partner")) {
								partner = xmp.nextText().trim();
							}
							if (xmp.getName().equals("referer")) {
								referer = xmp.nextText().trim();
							}
							break;
						}
						eventType = xmp.next();
					}
				} else {
					SdkLogger.info(TAG, "37wan_config.xml文件不存在");
					if (mInitCallBack != null) {
						mInitCallBack.initFaile("37wan_config.xml文件不存在");
					}
				}
			} catch (Exception e) {
				SdkLogger.info(TAG, e.getLocalizedMessage(), e);
				SdkLogger.debug(TAG, "37wan_config.xml文件配置错误");
				mInitCallBack.initFaile("37wan_config.xml文件配置错误");
			}
		} else {
			SdkLogger.info(TAG, "Activity参数不能为空");
			if (mInitCallBack != null) {
				mInitCallBack.initFaile("Activity参数不能为空");
			}
		}
	}

	/**
	 * 激活请求
	 */
	private synchronized void sendActiveRequest() {
		// The signature is the MD5 of gameid, referer, partner, device id and nonce concatenated
		// in that order, then the appkey; this order differs from the constructor's argument
		// order, and changing it changes the digest.
		int nonce = CommonUtil.getNonce();
		String signBase = gameid + referer + partner
				+ DeviceInfoHelper.getInstance().getDeviceId(getActivity()) + nonce;
		ActiveRequest body = new ActiveRequest(gameid, partner, referer,
				DeviceInfoHelper.getInstance().getDeviceId(getActivity()),
				CommonUtil.getDeviceInfo(getActivity()), CommonUtil
						.getScreenWidth(getActivity()), CommonUtil
						.getScreenHeight(getActivity()),
				SdkConstants.DEVICE_MODEL, "android", SdkConstants.OS_VERSION,
				nonce, CommonUtil.getVersionName(),
				CommonUtil.md5(signBase+ appkey), CommonUtil.getClientInfo(),
				CommonUtil.getNetworkType(getActivity()));
		// The reply is parsed by ActiveParser and delivered to activeCallBack.
		HttpRequest request = new HttpRequest("https://api.sdk.example/sdk/active/active.php", getActivity(),
				body, new ActiveParser());
		HttpRequester.request(getActivity(), request, activeCallBack);
	}

	final synchronized void checkNetworkThenActivate() {
		// With no network, a dialog is shown whose button gets a NetworkRetryListener holding this
		// manager, and no request is sent; otherwise activation goes out at once.
		if (!HttpRequester.isNetworkAvailable(getActivity())) {
			CommonUtil.showDialog(getActivity(), "提示",
					"当前网络不稳定,请检查您的网络设置！", 0,
					new NetworkRetryListener(this), "确定", null, null, false);
		} else {
			sendActiveRequest();
		}
	}

	/**
	 * Shared callback for every activation request; it is built with this manager so it can reach
	 * its state.
	 */
	protected ActiveCallBack activeCallBack = new ActiveResultCallBack(this);

	/**
	 * SDK初始化标识
	 */
	static boolean isIniting = false;
	// 初始化最小等待时间(3.5s)
	private final int waitTime = 3500;
	/**
	 * startTime is stamped at the top of init and endTime in scheduleInitDelay; their difference
	 * is how long init has already taken.
	 */
	private long startTime;
	private long endTime;

	void scheduleInitDelay() {
		endTime = System.currentTimeMillis();
		// 从初始化开始算起，至少等待 waitTime 毫秒后再发送消息
		long delaytime = waitTime - (endTime - startTime);
		// Example: if init began 1200 ms ago, delay is 3500 − 1200 = 2300 ms; if 4000 ms passed,
		// −500 is clamped to 0 and the message goes out at once.
		if (delaytime < 0) {
			delaytime = 0;
		}
		initHandler.sendEmptyMessageDelayed(0, delaytime);

	}

	/**
	 * Receives message 0 from scheduleInitDelay.
	 */
	private Handler initHandler = new InitHandler(this);
	Handler mReadFileHandler = new ReadFileHandler(this);

	/**
	 * Order state stored by recharge and rechargeByQuota only after login is valid, and read back
	 * through getters that turn null into "" or 0.
	 */
	private String outorderid;
	private String pext;
	private String dsid;
	private String role;
	private Float money;

	/**
	 * 充值请求
	 * 
	 * @param context
	 * @param role
	 * @param dsid
	 * @param productId
	 * @param payAmount
	 * @param action
	 */
	synchronized void sendPayRequest(Context context, String role,
			String dsid, String productId, String payAmount, String action) {
		// 充值人的信息
		String username;
		Integer userid;
		// The paying user is taken from the in-memory UserData, falling back to the copy saved by
		// AccountManager when none is set in memory.
		if (mUserData == null) {
			username = AccountManager.loadUserData().getUserName();
			userid = AccountManager.loadUserData().getUid();
		} else {
			username = mUserData.getUserName();
			userid = mUserData.getUid();
		}
		int nonce = CommonUtil.getNonce();
		String deviceid = DeviceInfoHelper.getInstance().getDeviceId(context);
		// Signature order here is gameid, device id, referer, partner, user id, action, dsid,
		// nonce, then appkey; the getters keep unset config values as 0 or "" rather than null.
		HttpRequest request = new HttpRequest("https://api.sdk.example/sdk/listen/pay.php", context,
				new PayRequest(getInstance().getGameid(),
						getInstance().getPartner(),
						getInstance().getReferer(), deviceid, action, nonce,
						dsid, userid, username, productId, role, payAmount,
						CommonUtil.getVersionName(),
						CommonUtil.md5(getInstance().getGameid() + deviceid
								+ getInstance().getReferer()
								+ getInstance().getPartner()
								+ userid + action + dsid + nonce + appkey)),
				new ResultParser());
		// The server's answer is handled by a PayRequestCallBack built with this manager.
		HttpRequester.request(context, request, new PayRequestCallBack(this));
	}

	/**
	 * 设置当前用户数据，非空时同时保存到账号管理中
	 * 
	 * @param userData
	 */
	void setUserData(UserData userData) {
		// Passing null clears only the in-memory user; the saved copy is left, so later requests
		// fall back to it.
		this.mUserData = userData;
		if (userData != null) {
			AccountManager.saveUserData(userData);
		}
	}



	void setRegisterDialog(TipDialog registerDialog) {
		this.mRegisterDialog = registerDialog;
	}

	void setLoginDialog(LoginDialog loginDialog) {
		this.mLoginDialog = loginDialog;
	}

	void setNewDevice(boolean isNewDevice) {
		this.isNewDevice = isNewDevice;
	}

	String getEasyRegisterUserName() {
		return easyRegisterUserName;
	}

	boolean isNewDevice() {
		return isNewDevice;
	}

	Activity getActivity() {
		return mActivity;
	}

	ArrayList getAllUserData() {
		return mAllUserData;
	}

	/**
	 * 进入论坛
	 * 
	 * @param activity
	 */
	@Override
	public void enterBBS(Activity activity) {
		// Requires a valid login for the stored appkey; otherwise only a toast is shown and no
		// callback is called.
		if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			return;
		}
		if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			boolean isLoginValid = DeviceInfoHelper.getInstance().isLoginValid(
					getActivity(), appkey);
			if (!isLoginValid) {
				SdkLogger.debug(TAG, "您还没有登录或者登陆失效，不能进行论坛，请重新登陆。");
				CommonUtil.showToast(getActivity(),
						"您还没有登录或者登陆失效，不能进行论坛，请重新登陆。");
			} else {
				// Opens PersonActivity on its forum view by tagging the intent with intent_forum.
				Intent intent = new Intent(getActivity(), PersonActivity.class);
				intent.putExtra(INTENT_TYPE, "intent_forum");
				getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void enterUserCenter(Activity activity,
			LogoutCallBack logoutCallBack) {
		// Checks run callback, then Activity; a null callback is only logged, since there is
		// nowhere to report the failure.
		if (logoutCallBack == null) {
			SdkLogger.info(TAG, "LogoutCallBack参数不能为空");
		} else if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
		} else {
			mLogoutCallBack = logoutCallBack;
			this.mActivity = activity;
			boolean isLoginValid = DeviceInfoHelper.getInstance().isLoginValid(
					getActivity(), appkey);
			if (!isLoginValid) {
				SdkLogger.debug(TAG, "您还没有登录或者登陆失效，不能个人中心，请重新登陆。");
				CommonUtil.showToast(getActivity(),
						"您还没有登录或者登陆失效，不能个人中心，请重新登陆。");

			} else {
				// Same screen as the forum, but without the INTENT_TYPE extra.
				Intent intent = new Intent(getActivity(), PersonActivity.class);
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * 退出游戏
	 * 
	 * @param context
	 */
	@Override
	public void exitGame(Context context) {
		// Finishes the SDK's tracked activities before exiting the app; a null context does
		// nothing.
		if (context != null) {
			SdkTaskManager.getInstance().finishAll();
			CommonUtil.exitApp(context);
		}
	}

	/**
	 * 退出SDK
	 */
	@Override
	public void exitSDK() {
		// Only finishes the SDK's tracked activities; login state and stored fields are left as
		// they are.
		SdkTaskManager.getInstance().finishAll();
	}

	UserData getUserData() {
		return mUserData;
	}

	String getOutorderid() {
		// These getters return "" instead of null so values can go into request bodies and
		// signature strings without turning into "null".
		return outorderid == null ? "" : outorderid;
	}

	String getPext() {
		return pext == null ? "" : pext;
	}

	String getAppkey() {
		return appkey == null ? "" : appkey;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 *            程序入口 Activity
	 * @param appkey
	 *            平台提供的合法 key
	 * @param initCallBack
	 *            初始化结果回调
	 * @param useUpdate
	 *            是否使用更新检测
	 * @param screenOrientation
	 *            屏幕方向，取值 1、2 或 3
	 */
	@Override
	public synchronized void init(Activity activity, String appkey,
			InitCallBack initCallBack, boolean useUpdate, int screenOrientation) {
		// Stamped before any validation, so the 3.5 s minimum in scheduleInitDelay counts from the
		// start of this call.
		startTime = System.currentTimeMillis();
		if (initCallBack == null) {
			SdkLogger.info(TAG, "InitCallBack参数不能为空");
			return;
		} else if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			initCallBack.initFaile("Activity参数不能为空");
			return;
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			initCallBack.initFaile("参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			// The overlay is added before appkey and orientation are checked; removeDecorView
			// takes it off again.
			mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
			mView = new FocusOverlayView(getActivity());
			mDecorView.addView(mView);
			mView.requestFocus();

		}
		if (TextUtils.isEmpty(appkey)) {
			SdkLogger.info(TAG, "appkey参数不能为空");
			initCallBack.initFaile("appkey参数不能为空");
			return;
		}
		// Screen size is measured from the passed activity, then normalised below.
		mHeight = CommonUtil.getScreenHeight(activity);
		mWidth = CommonUtil
				.getScreenWidth(activity);
		// Only orientations 1, 2 and 3 are accepted. For any other value, init fails, after the
		// overlay view has already been added to the decor view.
		if (screenOrientation == 2
				|| screenOrientation == 1
				|| screenOrientation == 3) {
			mScreenOrientation = screenOrientation;
		} else {
			SdkLogger.info(TAG, "屏幕方向参数非法");
			initCallBack.initFaile("屏幕方向参数非法");
			return;
		}
		// Orientation 2 makes width the larger side and 1 makes height at least width; 3 keeps the
		// measured values. Example: 1080×1920 with orientation 2 becomes width 1920, height 1080.
		if (mScreenOrientation == 2) {
			if (mHeight >= mWidth) {
				int temp = mWidth;
				mWidth = mHeight;
				mHeight = temp;
			}
		} else if (mScreenOrientation == 1) {
			if (mHeight < mWidth) {
				int temp = mWidth;
				mWidth = mHeight;
				mHeight = temp;
			}
		}

		// Stored only after every check has passed, so a failed init keeps the previous appkey and
		// callback.
		this.appkey = appkey;
		this.mInitCallBack = initCallBack;
		this.useUpdate = useUpdate;
		// Clearing both dialogs makes the next show call build fresh ones on the new Activity.
		mLoginDialog = null;
		mRegisterDialog = null;
		// Marks this appkey as logged out, so isLoginValid starts from the logged-out state after
		// each init.
		DeviceInfoHelper.getInstance().saveLoginState(getActivity(), appkey, false);
		// Config loading runs on the calling thread and finishes before the worker thread starts;
		// a config failure reported through the callback does not stop the thread from starting.
		loadConfig();


		// Remaining init work runs off the calling thread in InitThread, which receives this
		// manager.
		new Thread(new InitThread(this)).start();
	}

	Integer getGameid() {
		return gameid == null ? 0 : gameid.intValue();
	}

	String getPartner() {
		return partner == null ? "" : partner;
	}

	String getReferer() {
		return referer == null ? "" : referer;
	}

	Handler loginHandler = new LoginHandler(this);

	/**
	 * 用户登陆
	 * 
	 * @param activity
	 *            当前主 Activity
	 * 
	 * @param loginCallBack
	 *            用户登陆结果回调对象
	 */
	@Override
	public synchronized void login(Activity activity,
			LoginCallBack loginCallBack) {
		// Same check order as recharge: callback first, since a failure for a missing Activity has
		// to be reported through it.
		if (loginCallBack == null) {
			SdkLogger.info(TAG, "LoginCallBack参数不能为空");
			return;
		} else if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			loginCallBack.loginFaile("参数Activity参数不能为空");
			return;
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			loginCallBack.loginFaile("参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			this.mLoginCallBack = loginCallBack;
		}

		// The LoginThread gets this manager; the login result is reached through getLoginCallBack.
		new LoginThread(this).start();
	}

	/**
	 * 用户登出
	 * 
	 */
	@Override
	public void logout(LogoutCallBack logoutCallBack) {
		// A null callback is only logged; tracked activities are still finished and the session is
		// cleared.
		if (logoutCallBack == null) {
			SdkLogger.info(TAG, "LogoutCallBack参数不能为空");
		}
		SdkTaskManager.getInstance().finishAll();
		// clearSession runs before the callback is stored and called, so the callback sees a
		// logged-out state and no Activity.
		this.clearSession();
		this.mLogoutCallBack = logoutCallBack;
		if (logoutCallBack != null) {
			logoutCallBack.logoutCallBack();
		}
	}

	/**
	 * 充值
	 * 
	 * @param activity
	 * @param role
	 * @param dsid
	 * @param outorderid
	 * @param pext
	 * @param rechargeCallBack
	 */
	@Override
	public synchronized void recharge(Activity activity, String role,
			String dsid, String outorderid, String pext,
			RechargeCallBack rechargeCallBack) {
		// The callback is checked first because each later failure, including an invalid login, is
		// reported through it.
		if (rechargeCallBack == null) {
			SdkLogger.info(TAG, "RechargeCallBack参数不能为空");
			return;
		} else if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			rechargeCallBack.rechargeFaile("参数Activity参数不能为空");
			return;
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			rechargeCallBack.rechargeFaile("参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			this.mRechargeCallBack = rechargeCallBack;
			boolean isLoginValid = DeviceInfoHelper.getInstance().isLoginValid(
					getActivity(), appkey);
			if (!isLoginValid) {
				SdkLogger.debug(TAG,"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				CommonUtil.showToast(getActivity(),
						"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				if (rechargeCallBack != null) {
					rechargeCallBack.rechargeFaile("您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				}
				return;
			} else {
				// Kept for later steps of the payment flow, which read them through getOutorderid,
				// getPext, getDsid and getRole.
				this.outorderid = outorderid;
				this.pext = pext;
				this.dsid = dsid;
				this.role = role;
				// Sends a first pay request with no product, amount "-1" and the first action in
				// PAY_ACTIONS, then opens the recharge selection screen.
				sendPayRequest(getActivity(), role, dsid, null, String
						.valueOf(-1), SdkConstants.PAY_ACTIONS[0]);
				Intent intent = new Intent(getActivity(),
						RechargeSelectActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is added to the intent that starts the selection screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
			}

		}
	}
	/**
	 * 按指定金额进行充值，金额须在 1 到 1000000 之间，超过两位的小数会被截去
	 * 
	 * @param activity
	 * @param role
	 * @param dsid
	 * @param outorderid
	 * @param pext
	 * @param money
	 *            希望充值的金额
	 * @param rechargeCallBack
	 */
	@Override
	public synchronized void rechargeByQuota(Activity activity, String role,
			String dsid, String outorderid, String pext, Float money,
			RechargeCallBack rechargeCallBack) {
		if (rechargeCallBack == null) {
			SdkLogger.info(TAG, "RechargeCallBack参数不能为空");
			return;
		} else if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			rechargeCallBack.rechargeFaile("参数Activity参数不能为空");
			return;
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			rechargeCallBack.rechargeFaile("参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			this.mRechargeCallBack = rechargeCallBack;
			boolean isLoginValid = DeviceInfoHelper.getInstance().isLoginValid(
					getActivity(), appkey);
			if (!isLoginValid) {
				SdkLogger.debug(TAG,"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				CommonUtil.showToast(getActivity(),
						"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				if (rechargeCallBack != null) {
					rechargeCallBack.rechargeFaile("您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登陆。");
				}
				return;
			} else {

				// Only amounts in [1, 1000000) are accepted; anything else fails without storing a
				// value. Null money unboxes here and throws NullPointerException.
				if (money >= 1 && money < 1000000) {
					// Extra decimals are cut, not rounded. Example: 12.345f gives "12.345", the
					// length after the dot is 6 − 2 − 1 = 3 > 2, and substring(0, 2 + 3) gives
					// "12.34".
					String temp = money.toString();
					if (temp.contains(".")) {
						int size = temp.length()
								- temp.indexOf(".") - 1;
						if (size > 2) {
							this.money = Float
									.parseFloat(temp.substring(0, temp
											.indexOf(".") + 3));
						} else {
							this.money = Float.parseFloat(temp);
						}
					}
				} else {
					if (rechargeCallBack != null) {
						rechargeCallBack.rechargeFaile("充值金额非法");
					}
					return;
				}

				this.outorderid = outorderid;
				this.pext = pext;
				this.dsid = dsid;
				this.role = role;
				sendPayRequest(getActivity(), role, dsid, null, String
						.valueOf(-1), SdkConstants.PAY_ACTIONS[0]);
				Intent intent = new Intent(getActivity(),
						RechargeSelectActivity.class);
				// The RechargeByQuotaActivity class name is both the extra's key and its value;
				// this extra is the only thing that sets the quota flow apart from recharge's.
				intent.putExtra(
						RechargeByQuotaActivity.class.getName(),
						RechargeByQuotaActivity.class.getName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);

			}

		}
	}

	Float getMoney() {
		// Returns 0 when no quota amount has been accepted.
		return money == null ? 0 : money;
	}

	/**
	 * 进入服务器统计，角色进入游戏指定服务器时调用。
	 * 
	 * @param activity
	 * @param serverName
	 */
	@Override
	public synchronized void sendServerStatics(Activity activity,
			String serverName) {
		// A null server name becomes "", so it adds nothing to the signature string.
		if (serverName == null) {
			serverName = "";
		}
		if (activity == null) {
			SdkLogger.info(TAG, "Activity参数不能为空");
			return;
		} else if (!(activity instanceof Activity)) {
			SdkLogger.info(TAG, "参数Activity不是一个Activity的实例");
			return;
		} else {
			this.mActivity = activity;
			boolean isLoginValid = DeviceInfoHelper.getInstance().isLoginValid(
					getActivity(), appkey);
			if (!isLoginValid) {
				SdkLogger.debug(TAG, "您还没有登录或者登陆失效，请重新登陆。");
				CommonUtil.showToast(getActivity(),
						"您还没有登录或者登陆失效，请重新登陆。");
				return;
			} else {
				// The user id is sent as a String here, converted with toString, unlike the
				// Integer used in sendPayRequest.
				String username;
				String userid;
				if (mUserData == null) {
					username = AccountManager.loadUserData().getUserName();
					userid = AccountManager.loadUserData().getUid().toString();
				} else {
					username = mUserData.getUserName();
					userid = mUserData.getUid().toString();
				}
				int nonce = CommonUtil.getNonce();
				String deviceid = DeviceInfoHelper.getInstance().getDeviceId(getActivity());

				HttpRequest request = new HttpRequest(
						"https://api.sdk.example/sdk/ext/enter_server.php", getActivity(),
						new EnterServerRequest(getInstance().getGameid(),
								deviceid, getInstance().getPartner(),
								getInstance().getReferer(), userid, username,
								nonce, serverName, CommonUtil.getVersionName(),
								CommonUtil.md5((getInstance().getGameid()
										+ deviceid
										+ getInstance().getReferer()
										+ getInstance().getPartner()
										+ userid + username + serverName + nonce)
										+ getInstance().getAppkey())),
						new ResultParser());
				HttpRequester.request(getActivity(), request,
						new EnterServerCallBack(this));
			}
		}
	}

	LoginCallBack getLoginCallBack() {
		return mLoginCallBack;
	}

	RechargeCallBack getRechargeCallBack() {
		return mRechargeCallBack;
	}

	LoginDialog getLoginDialog() {
		return mLoginDialog;
	}

	TipDialog getRegisterDialog() {
		return mRegisterDialog;
	}

	LogoutCallBack getLogoutCallBack() {
		return mLogoutCallBack;
	}

	String getRole() {
		return role == null ? "" : role;
	}

	String getDsid() {
		return dsid == null ? "" : dsid;
	}

	String getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * 清空登录状态并释放当前 Activity 引用
	 */
	void clearSession() {
		// The logged-out state is saved before mActivity is cleared, because the save needs the
		// Activity that getActivity() still returns at this point.
		DeviceInfoHelper.getInstance().saveLoginState(getActivity(),
				getInstance().getAppkey(), false);
		mActivity = null;
	}
}
