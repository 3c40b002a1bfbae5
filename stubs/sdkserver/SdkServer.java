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
		try {
			String path = exchange.getRequestURI().getPath();
			JSONObject request = parameters(exchange);
			synchronized (this) {
				if (!received.containsKey(path)) {
					received.put(path, new ArrayList<JSONObject>());
				}
				received.get(path).add(request);
				answer = answer(path, request).toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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

	private JSONObject answer(String path, JSONObject request) throws Exception {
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
		return result(1, "激活成功", new JSONObject().put("newdevice", isNew ? 1 : 0).put("username", proposed));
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
