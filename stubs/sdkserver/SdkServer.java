package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * STAND-IN for the SDK's account/sign-in and billing server (behind https://api.sdk.example) and
 * for the game agent's userid/order server: a small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver. The clients reach it through the system property sdk.server
 * (http://127.0.0.1:PORT). It answers from what each request carries and from what it has made
 * itself: the devices it has seen, the accounts it has registered. Every request's parameters are
 * kept so that a caller can read what was sent.
 *
 * Run alone: java sdkserver.SdkServer [port] (see README).
 */
public class SdkServer {
	private final HttpServer http;
	private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
	private final Set<String> devices = new HashSet<String>();
	/** passport -> account: uid, username, passport, password */
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private int nextUid = 10001;

	private SdkServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> handle(exchange));
		http.start();
	}

	public static SdkServer start(int port) throws IOException {
		return new SdkServer(port);
	}

	public static void main(String[] args) throws IOException {
		SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("SDK server stand-in at " + server.url() + " (run with -Dsdk.server=" + server.url() + ")");
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The parameters of every request received on the path, oldest first. */
	public synchronized List<JSONObject> received(String path) {
		List<JSONObject> list = received.get(path);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			String path = exchange.getRequestURI().getPath();
			JSONObject request = parameters(exchange);
			synchronized (this) {
				if (!received.containsKey(path)) {
					received.put(path, new ArrayList<JSONObject>());
				}
				received.get(path).add(request);
				Object result = answer(path, request);
				answer = result instanceof byte[] ? (byte[]) result : result.toString().getBytes("UTF-8");
				type = result instanceof String ? "text/html; charset=utf-8"
						: result instanceof byte[] ? "application/vnd.android.package-archive" : type;
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/** The JSON body of a POST, or the query of a GET, as one object. */
	private static JSONObject parameters(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		JSONObject request = body.size() > 0 ? new JSONObject(body.toString("UTF-8")) : new JSONObject();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				request.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return request;
	}

	private Object answer(String path, JSONObject request) throws Exception {
		switch (path) {
		case "/sdk/active/active.php":
			return activate(request);
		case "/sdk/user/login.php":
			return login(request);
		case "/sdk/user/register.php":
			return register(request);
		case "/sdk/ext/enter_server.php":
			return accountOf(request.optString("uid")) == null ? result(0, "用户不存在", null) : result(1, "ok", null);
		case "/sdk/listen/pay.php":
			return result(1, "ok", null);
		case "/loginproxy/xiaojiang/support/userid_gen":
			return genUserid(request);
		case "/support/xiaojiang/create_order_no":
			return createOrderNo(request);
		case "/sdk/user/modify_password.php":
			return modifyPassword(request);
		case "/sdk/user/phone.php":
			return phone(request);
		case "/sdk/sq/index.php":
			return page("用户中心", request);
		case "/sdk/bbs/index.php":
			return page("论坛", request);
		case "/sdk/update/package.apk":
			return updatePackage(request);
		case "/sdk/pay/order.php":
			return order(request);
		case "/sdk/pay/card.php":
			return cardPayment(request);
		case "/sdk/pay/payment.php":
			return request.optInt("gameid") <= 0 ? result(0, "游戏ID错误", null)
					: result(1, "ok", new JSONObject().put("coin_name", "元宝").put("ratio", 10));
		default:
			return result(0, "no such page: " + path, null);
		}
	}

	private static JSONObject result(int code, String msg, JSONObject data) throws Exception {
		JSONObject result = new JSONObject().put("code", code).put("msg", msg);
		return data == null ? result : result.put("data", data);
	}

	/** A device seen for the first time is new and gets a free passport proposed for registration. */
	private JSONObject activate(JSONObject request) throws Exception {
		if (request.optInt("gameid") <= 0) {
			return result(0, "游戏ID错误", null);
		}
		boolean isNew = devices.add(request.optString("mac"));
		String proposed = "sq" + nextUid;
		while (accounts.containsKey(proposed)) {
			proposed += "0";
		}
		return result(1, "激活成功", update(request, new JSONObject().put("newdevice", isNew ? 1 : 0).put("username", proposed)));
	}

	private JSONObject login(JSONObject request) throws Exception {
		JSONObject account = accounts.get(request.optString("passport"));
		if (account == null) {
			return result(0, "账号不存在", null);
		}
		if (!account.getString("password").equals(request.optString("password"))) {
			return result(0, "密码错误", null);
		}
		return result(1, "登录成功", userData(account));
	}

	private JSONObject register(JSONObject request) throws Exception {
		String passport = request.optString("passport");
		String password = request.optString("password");
		if (passport.length() == 0 || password.length() == 0) {
			return result(0, "账号和密码不能为空", null);
		}
		if (accounts.containsKey(passport)) {
			return result(0, "账号已存在", null);
		}
		JSONObject account = new JSONObject().put("uid", nextUid++).put("username", passport)
				.put("passport", passport).put("password", password);
		accounts.put(passport, account);
		return result(1, "注册成功", userData(account));
	}

	private static JSONObject userData(JSONObject account) throws Exception {
		return new JSONObject().put("uid", account.getInt("uid")).put("username", account.getString("username"))
				.put("passport", account.getString("passport")).put("time", System.currentTimeMillis() / 1000)
				.put("session", UUID.randomUUID().toString());
	}

	private JSONObject accountOf(String uid) {
		for (JSONObject account : accounts.values()) {
			if (uid.equals(account.optString("uid"))) {
				return account;
			}
		}
		return null;
	}

	/** The game agent's id for a channel's user, made from channel and user; both are needed. */
	private JSONObject genUserid(JSONObject request) throws Exception {
		String channel = request.optString("channelid");
		String user = request.optString("userid");
		if (channel.length() == 0 || user.length() == 0) {
			return new JSONObject().put("err", 1).put("msg", "channelid and userid needed");
		}
		return new JSONObject().put("err", 0).put("newuserid", channel + "_" + user);
	}

	/** order number -> channelid, userid, callbackinfo */
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

	/** A new order number for channel and user (the answer is the number alone), kept with the callback info. */
	private String createOrderNo(JSONObject request) {
		String no = request.optString("channelid") + "-" + request.optString("userid") + "-" + (orders.size() + 1);
		orders.put(no, request);
		return no;
	}

	/** passport -> the last code sent by SMS: phone, code */
	private final Map<String, JSONObject> codesSent = new HashMap<String, JSONObject>();
	private String latestVersion;
	private int updateType;

	/**
	 * From now on activation offers version as the latest, with the update type (1 must update, 2
	 * ordinary update), to a client whose version is older; the package of that version is served.
	 */
	public synchronized void setLatestVersion(String version, int type) {
		latestVersion = version;
		updateType = type;
	}

	/** The code last sent by SMS to the phone, or null. */
	public synchronized String codeSentTo(String phone) {
		for (JSONObject sent : codesSent.values()) {
			if (phone.equals(sent.optString("phone"))) {
				return sent.optString("code");
			}
		}
		return null;
	}

	private JSONObject modifyPassword(JSONObject request) throws Exception {
		JSONObject account = accounts.get(request.optString("passport"));
		if (account == null || !account.getString("password").equals(request.optString("password"))) {
			return result(0, "原密码错误", null);
		}
		if (request.optString("newpassword").length() == 0) {
			return result(0, "新密码不能为空", null);
		}
		account.put("password", request.optString("newpassword"));
		return result(1, "密码修改成功", null);
	}

	/** The phone of the account: checkphone tells it, getcode sends a code, verifycode binds it. */
	private JSONObject phone(JSONObject request) throws Exception {
		String passport = request.optString("passport");
		JSONObject account = accounts.get(passport);
		if (account == null) {
			return result(0, "账号不存在", null);
		}
		switch (request.optString("action")) {
		case "checkphone":
			return result(1, "ok", new JSONObject().put("phone", account.optString("phone")));
		case "getcode":
			String phone = request.optString("phone");
			if (!phone.matches("1\\d{10}")) {
				return result(0, "手机号码格式错误", null);
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			codesSent.put(passport, new JSONObject().put("phone", phone).put("code", code));
			System.out.println("SMS to " + phone + ": " + code);
			return result(1, "验证码已发送", null);
		case "verifycode":
			JSONObject sent = codesSent.get(passport);
			if (sent == null || !sent.getString("code").equals(request.optString("code"))) {
				return result(0, "验证码错误", null);
			}
			codesSent.remove(passport);
			account.put("phone", sent.getString("phone"));
			return result(1, "绑定成功", null);
		default:
			return result(0, "no such action", null);
		}
	}

	/** A small HTML page for the account the query names. */
	private String page(String title, JSONObject request) {
		JSONObject account = accounts.get(request.optString("passport"));
		String body = account == null || !account.optString("uid").equals(request.optString("uid")) ? "账号不存在"
				: "账号: " + account.optString("passport") + " (uid " + account.optString("uid") + "), 游戏 "
						+ request.optString("gameid");
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body
				+ "</p></body></html>";
	}

	/** Adds the update fields: a version newer than the request's makes an update of the set type. */
	private JSONObject update(JSONObject request, JSONObject data) throws Exception {
		if (latestVersion == null || compareVersions(latestVersion, request.optString("version")) <= 0) {
			return data.put("updatetype", 0);
		}
		return data.put("updatetype", updateType).put("sdkVersion", latestVersion)
				.put("updateurl", url() + "/sdk/update/package.apk?version=" + latestVersion)
				.put("updatecontent", "新版本 " + latestVersion + " 可以下载");
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** The package file of the latest version; any other version is not there. */
	private byte[] updatePackage(JSONObject request) throws Exception {
		if (latestVersion == null || !latestVersion.equals(request.optString("version"))) {
			throw new IllegalArgumentException("no package of version " + request.optString("version"));
		}
		StringBuilder data = new StringBuilder();
		while (data.length() < 50000) {
			data.append("package ").append(latestVersion).append('\n');
		}
		return data.toString().getBytes("UTF-8");
	}

	private String appKey = "YOUR_APP_KEY";
	private boolean cardPaid;
	private int nextOrder = 1;

	/** The game's app key that order answers are signed with (the demo's by default). */
	public synchronized void setAppKey(String key) {
		appKey = key;
	}

	/** For tests only: whether card payments that follow are paid. */
	public synchronized void setCardPaid(boolean paid) {
		cardPaid = paid;
	}

	/** An order for a known account: its order info for the payment app, signed md5(orderid + time + app key). */
	private JSONObject order(JSONObject request) throws Exception {
		if (accountOf(request.optString("uid")) == null) {
			return result(0, "用户不存在", null);
		}
		if (request.optDouble("money", 0) <= 0) {
			return result(0, "金额错误", null);
		}
		JSONObject data = signedOrder();
		return result(1, "下单成功", data.put("orderinfo", "out_trade_no=\"" + data.getString("orderid")
				+ "\"&total_fee=\"" + request.getString("money") + "\"&payway=\"" + request.optString("payway") + "\""));
	}

	/** A card payment of a known account, with a card number and password; unpaid unless set paid. */
	private JSONObject cardPayment(JSONObject request) throws Exception {
		if (accountOf(request.optString("uid")) == null) {
			return result(0, "用户不存在", null);
		}
		if (request.optString("cardnumber").length() == 0 || request.optString("cardpwd").length() == 0) {
			return result(0, "请输入卡号和密码", null);
		}
		return cardPaid ? result(1, "充值成功", signedOrder()) : result(0, "充值卡支付失败", null);
	}

	private JSONObject signedOrder() throws Exception {
		String orderid = "SQ" + nextOrder++;
		long time = System.currentTimeMillis() / 1000;
		String sign = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest((orderid + time + appKey).getBytes("UTF-8"))));
		return new JSONObject().put("orderid", orderid).put("time", time).put("sign", sign);
	}
}
