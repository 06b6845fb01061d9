// Stand-in for the app's own backend (the "hbcp" server at 203.0.113.1 / 203.0.113.10, which can't be had),
// and for its SMS gateway (messages are printed on System.out). State lives in memory; the lottery operator's
// input (users, news, activities, pay ways, version, draws) comes from a data file, and draws also from the
// admin request POST /admin/draw. Start: java -cp <gson-2.2.2.jar> stubs/server/stub/server/HbcpServer.java
// (from the project root; -Dhbcp.port=8080, -Dhbcp.data=stubs/server/stub/server/data.json).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class HbcpServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** type, wLotteryId, playType (PL only), name; the order of the 购彩大厅 list */
	static final String[][] LOTTERIES = { { "SSQ", "0", "", "双色球" }, { "DLT", "13", "", "大乐透" }, { "SEVEN", "8", "", "七乐彩" },
			{ "PL", "6", "P3Direct", "排列三" }, { "PL", "6", "P5Direct", "排列五" }, { "WELFARE3D", "5", "", "福彩3D" },
			{ "SEVENSTAR", "20", "", "七星彩" }, { "TC22TO5", "16", "", "22选5" }, { "SSC", "3", "", "重庆时时彩" } };
	static final int SALE_END_HOUR = 20; // daily lotteries: sale ends 20:00, draw 20:30
	static final String WIN_UNITS = "firstWinUnits,secondWinUnits,thirdWinUnits,fourthWinUnits,fifthWinUnits,sixthWinUnits,seventhWinUnits,eighthWinUnits,sevenWinUnits,general_additional,g3WinUnits,g6WinUnits,winUnits,p3WinUnits,p3G3WinUnits,p3G6WinUnits,p5WinUnits,select12to2WinUnits";
	static final String PRIZES = "unitPrize,g3UnitPrize,g6UnitPrize,firstPrize,secondPrize,thirdPrize,fourthPrize,fifthPrize,sixthPrize,seventhPrize,eighthPrize,sevenPrize,p3UnitPrize,p3G3UnitPrize,p3G6UnitPrize,p5UnitPrize,select12to2Prize";

	static class Err extends RuntimeException {
		final int code;
		Err(int code, String msg) { super(msg); this.code = code; }
	}

	static class User {
		String id, name, pwd, mobile = "", realName = "", idcard = "", bankCard = "", bankName = "", prov = "", city = "", branch = "";
		double balance, frozen;
		boolean checkPhone, active = true, newUser = true, locked, gifted;
		int awardCount;
	}

	static class Scheme { // one bought ticket for one period
		String id, userId, type, pl, period, value, created, prizeTime, remark = "", status = "NONE", chaseId = "0";
		int play, mode, units, multiple, cost;
		boolean won, sended;
		double prize, afterTax;
	}

	static class Chase { // chase plan
		String id, userId, type, pl, value, created, last, state = "RUNNING";
		int play, mode, units, multiple, cost, total, done;
		boolean wonStop;
		double prize;
	}

	static class Fund { // fund record
		String id, userId, type, mode, remark, lotteryType, created;
		double money, result;
	}

	final HttpServer http;
	final JsonObject data;
	final Path img; // the activity pictures (data.json picUrl), img/ beside the data file
	final double gift;
	final Map<String, User> users = new LinkedHashMap<>();
	final List<Scheme> schemes = new ArrayList<>();
	final List<Chase> chases = new ArrayList<>();
	final List<Fund> funds = new ArrayList<>();
	final List<JsonObject> draws = new ArrayList<>();
	final List<Object> records = new ArrayList<>(); // withdrawals, pay orders, feedback, phone infos
	final Map<String, String[]> codes = new HashMap<>(); // mobile|type -> code, userId
	final Map<String, Integer> seq = new HashMap<>();
	final Random rnd = new Random();

	HbcpServer(int port, String dataFile) throws IOException {
		data = parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		img = Paths.get(dataFile).resolveSibling("img");
		gift = data.has("gift") ? data.get("gift").getAsDouble() : 0;
		for (JsonElement e : arr(data, "users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = next("user");
			u.name = s(o, "userName");
			u.pwd = md5(s(o, "password"));
			u.mobile = or(s(o, "mobile"), "");
			u.realName = or(s(o, "realName"), "");
			u.idcard = or(s(o, "idcard"), "");
			u.bankCard = or(s(o, "bankCard"), "");
			u.bankName = or(s(o, "bankName"), "");
			u.checkPhone = o.has("checkPhone") && o.get("checkPhone").getAsBoolean();
			u.newUser = !o.has("newUser") || o.get("newUser").getAsBoolean();
			u.gifted = u.checkPhone;
			users.put(u.id, u);
			double b = o.has("balance") ? o.get("balance").getAsDouble() : 0;
			if (b > 0) {
				u.balance = b;
				fund(u, "ADMINPAY", "IN", b, "初始资金", null);
			}
		}
		for (JsonElement e : arr(data, "draws"))
			putDraw(e.getAsJsonObject());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port) with the data file named by -Dhbcp.data. */
	public static HbcpServer start(int port) throws IOException {
		return new HbcpServer(port, System.getProperty("hbcp.data", "stubs/server/stub/server/data.json"));
	}

	public int getPort() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	/** For tests in the same JVM: the code that 222 last sent to this mobile (also printed as the SMS), or null. */
	public synchronized String sentCode(String mobile) {
		for (Map.Entry<String, String[]> e : codes.entrySet())
			if (e.getKey().startsWith(mobile + "|"))
				return e.getValue()[0];
		return null;
	}

	/** For tests: a user's balance in yuan. */
	public synchronized double balance(String name) { return byName(name).balance; }

	/** For tests: a user's schemes, oldest first, as "type period value units multiple cost". */
	public synchronized List<String> schemes(String name) {
		List<String> r = new ArrayList<>();
		for (Scheme s : schemes)
			if (s.userId.equals(byName(name).id))
				r.add(s.type + " " + s.period + " " + s.value + " " + s.units + " " + s.multiple + " " + s.cost);
		return r;
	}

	public static void main(String[] args) throws IOException {
		HbcpServer s = start(Integer.parseInt(System.getProperty("hbcp.port", "8080")));
		System.out.println("hbcp stand-in server on 127.0.0.1:" + s.getPort());
	}

	// ---------------------------------------------------------------- transport

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), reply;
		boolean png = path.endsWith(".png");
		if (png || path.endsWith(".apk")) { // pictures from img/, the update file (data.json version url) beside the data
			String name = path.substring(path.lastIndexOf('/') + 1);
			byte[] file = Files.readAllBytes(png ? img.resolve(name) : img.resolveSibling(name));
			ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/vnd.android.package-archive");
			ex.sendResponseHeaders(200, file.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(file);
			}
			return;
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		boolean dotDo = path.endsWith(".do");
		synchronized (this) {
			try {
				if (dotDo)
					reply = doPath(path.substring(path.lastIndexOf('/') + 1), form(body), ex.getRequestHeaders().getFirst("Authorization"));
				else if (path.startsWith("/admin/draw"))
					reply = publish(parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
				else {
					Map<String, String> f = form(body);
					reply = action(or(f.get("action"), ""), parse(or(f.get("params"), "{}")));
				}
			} catch (Err e) {
				reply = dotDo ? "[" + e.code + "," + e.getMessage() + "]" : error(e.code, e.getMessage());
			} catch (RuntimeException e) {
				reply = dotDo ? "[98,请求有误]" : error(98, "请求有误：" + e);
			}
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (dotDo ? "text/plain" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Form body; percent-escapes are UTF-8, raw bytes arrive as ISO-8859-1 (the app sends low bytes). */
	static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static JsonObject parse(String json) {
		JsonElement e = new JsonParser().parse(json);
		if (!e.isJsonObject())
			throw new Err(5, "参数错误");
		return e.getAsJsonObject();
	}

	static String ok(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errorCode", 0);
		m.put("errorMsg", "");
		m.put(key, value);
		return GSON.toJson(tree(m));
	}

	static String error(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errorCode", code);
		m.put("errorMsg", String.format("%02d", code) + msg);
		return GSON.toJson(tree(m));
	}

	/** Maps and lists to JSON, keeping JsonElements as they are (gson 2.2.2 would write their fields). */
	static JsonElement tree(Object v) {
		if (v instanceof JsonElement)
			return (JsonElement) v;
		if (v instanceof Map) {
			JsonObject o = new JsonObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				if (e.getValue() != null)
					o.add((String) e.getKey(), tree(e.getValue()));
			return o;
		}
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v)
				a.add(tree(x));
			return a;
		}
		return GSON.toJsonTree(v);
	}

	// ---------------------------------------------------------------- numeric actions

	String action(String a, JsonObject p) {
		switch (a) {
		case "100": return ok("time", time(new Date()));
		case "101": return bet(p);
		case "106": {
			Scheme s = scheme(s(p, "id"));
			if (s == null)
				throw new Err(7, "方案不存在");
			return ok("scheme", schemeDetail(s));
		}
		case "107": {
			List<Object> out = new ArrayList<>();
			for (String type : types()) {
				JsonObject last = null;
				for (JsonObject d : draws)
					if (type.equals(s(d, "lotteryType")) && (last == null || s(d, "periodNumber").compareTo(s(last, "periodNumber")) > 0))
						last = d;
				if (last != null)
					out.add(last);
			}
			return ok("resultList", out);
		}
		case "108": {
			String type = typeOf(s(p, "wLotteryId"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject d : draws)
				if (s(d, "lotteryType").equals(type))
					out.add(d);
			out.sort((x, y) -> s(y, "periodNumber").compareTo(s(x, "periodNumber")));
			return ok("resultList", page(out, p, 10));
		}
		case "109":
			for (JsonObject d : draws)
				if (s(d, "periodId").equals(s(p, "periodId")))
					return ok("periodData", d);
			throw new Err(7, "开奖信息不存在");
		case "110": {
			User u = auth(p);
			List<Object> out = new ArrayList<>();
			for (Chase c : chases)
				if (c.id.equals(s(p, "id")) && c.userId.equals(u.id))
					for (Scheme s : newest(schemes))
						if (c.id.equals(s.chaseId))
							out.add(schemeRow(s));
			return ok("chaseplanDetail", page(out, p, 15));
		}
		case "201": {
			User u = byName(s(p, "userName"));
			if (u == null || !u.pwd.equals(s(p, "userPwd")))
				throw new Err(1, "用户名或密码错误");
			if (u.locked)
				throw new Err(1, "账户已被锁定");
			return ok("user", userJson(u));
		}
		case "202": return ok("user", userJson(register(p)));
		case "203": return ok("ipsorder", alipayOrder(p));
		case "205": {
			User u = auth(p);
			String status = or(s(p, "winningUpdateStatus"), ""), won = or(s(p, "won"), "");
			List<Object> out = new ArrayList<>();
			for (Scheme s : newest(schemes))
				if (s.userId.equals(u.id) && (status.isEmpty() || status.equals(s.status)) && (won.isEmpty() || won.equals("" + s.won)))
					out.add(schemeRow(s));
			return ok("myScheme", page(out, p, 15));
		}
		case "206": {
			User u = auth(p);
			List<Object> out = new ArrayList<>();
			for (Chase c : newest(chases))
				if (c.userId.equals(u.id))
					out.add(chaseRow(c, u));
			return ok("myChasePlan", page(out, p, 15));
		}
		case "207": {
			String wid = or(s(p, "wLotteryId"), "");
			List<Object> out = new ArrayList<>();
			for (String[] l : LOTTERIES)
				if (wid.isEmpty() || wid.equals(l[1]))
					out.add(periodRow(l));
			return ok("periodList", out);
		}
		case "208": {
			User u = auth(p);
			String group = new String[] { "", "SUBSCRIPTION,CHASE,STOP_CHASE", "DRAWING,DRAWINGFAIL", "SCHEME_BONUS", "PAY,RECHARGEACTIVITY,ADMINPAY" }[Math.max(0,
					Math.min(4, num(or(s(p, "type"), "0"))))];
			List<Object> out = new ArrayList<>();
			for (Fund f : newest(funds))
				if (f.userId.equals(u.id) && (group.isEmpty() || Arrays.asList(group.split(",")).contains(f.type)))
					out.add(fundRow(f, u));
			return ok("fundList", page(out, p, 15));
		}
		case "209": {
			User u = auth(p);
			if ("1".equals(s(p, "update"))) {
				u.realName = or(s(p, "realName"), u.realName);
				u.idcard = or(s(p, "idcard"), u.idcard);
				u.mobile = or(s(p, "mobile"), u.mobile);
				u.bankCard = or(s(p, "bankCard"), u.bankCard);
				u.bankName = or(s(p, "bankName"), u.bankName);
				u.prov = or(s(p, "partBankProvince"), u.prov);
				u.city = or(s(p, "partBankCity"), u.city);
				u.branch = or(s(p, "partBankName"), u.branch);
			}
			return ok("userInfo", userJson(u));
		}
		case "210": return ok("drawingOrder", withdraw(p));
		case "212": return ok("user", userJson(auth(p)));
		case "213": return ok("payWay", arr(data, "payWays"));
		case "214": return ok("newver", data.get("version"));
		case "215": {
			User u = auth(p);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", u.id);
			r.put("report", or(s(p, "report"), ""));
			r.put("errorMsg", "");
			records.add(r);
			return ok("report", r);
		}
		case "217": {
			String type = or(s(p, "type"), "0");
			boolean content = "true".equals(s(p, "needContent"));
			List<Object> out = new ArrayList<>();
			for (JsonElement e : arr(data, "news")) {
				JsonObject n = e.getAsJsonObject(), r = new JsonObject();
				if (!type.equals(s(n, "type")))
					continue;
				for (Map.Entry<String, JsonElement> f : n.entrySet())
					if (!f.getKey().equals("lastContent") && (content || !f.getKey().equals("content")))
						r.add(f.getKey(), f.getValue());
				out.add(r);
			}
			return ok("infoList", page(out, p, 10));
		}
		case "218":
			for (JsonElement e : arr(data, "news"))
				if (s(e.getAsJsonObject(), "id").equals(s(p, "id")))
					return ok("newsInfoData", e);
			throw new Err(7, "资讯不存在");
		case "219":
			records.add(p);
			return ok("phonePopu", p);
		case "220": {
			User u = auth(p);
			if (!u.pwd.equals(s(p, "oldPwd")))
				throw new Err(1, "原密码错误");
			if (or(s(p, "newPwd"), "").isEmpty())
				throw new Err(5, "新密码不能为空");
			u.pwd = s(p, "newPwd");
			return ok("user", userJson(u));
		}
		case "221": {
			String name = or(s(p, "userName"), "");
			User u = byName(name);
			for (User x : users.values())
				if (u == null && !name.isEmpty() && name.equals(x.mobile))
					u = x;
			if (u == null)
				throw new Err(1, "用户不存在");
			if (u.mobile.isEmpty())
				throw new Err(8, "该用户未绑定手机");
			String pwd = String.format("%06d", rnd.nextInt(1000000));
			u.pwd = md5(pwd);
			sms(u.mobile, "您的红彩新密码为" + pwd + "，请登录后修改");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("userName", u.name);
			r.put("errorMsg", "");
			return ok("user", r);
		}
		case "222": {
			User u = auth(p);
			String mobile = or(s(p, "mobile"), "");
			if (mobile.isEmpty())
				throw new Err(5, "手机号不能为空");
			String code = String.format("%06d", rnd.nextInt(1000000));
			codes.put(mobile + "|" + s(p, "messageType"), new String[] { code, u.id });
			sms(mobile, "您的验证码为" + code);
			return ok("user", userJson(u));
		}
		case "223": {
			String mobile = or(s(p, "mobile"), ""), key = mobile + "|" + s(p, "messageType");
			String[] c = codes.get(key);
			if (c == null || !c[0].equals(s(p, "randomWord")))
				throw new Err(6, "验证码错误");
			codes.remove(key);
			User u = users.get(c[1]);
			u.mobile = mobile;
			u.checkPhone = true;
			if (!u.gifted && gift > 0) {
				u.gifted = true;
				u.balance += gift;
				fund(u, "RECHARGEACTIVITY", "IN", gift, "手机验证赠送彩金", null);
			}
			return ok("user", userJson(u));
		}
		case "225": return ok("activityList", arr(data, "activities"));
		default: throw new Err(99, "不支持的请求" + a);
		}
	}

	User register(JsonObject p) {
		String name = or(s(p, "userName"), "").trim(), pwd = or(s(p, "userPwd"), "");
		if (name.isEmpty() || pwd.isEmpty())
			throw new Err(5, "用户名和密码不能为空");
		if (byName(name) != null)
			throw new Err(3, "用户名已存在");
		User u = new User();
		u.id = next("user");
		u.name = name;
		u.pwd = pwd;
		u.mobile = or(s(p, "mobile"), "");
		users.put(u.id, u);
		return u;
	}

	/** 101: one scheme per ticket; a failed ticket answers process "1" with its errorMsg. */
	String bet(JsonObject p) {
		String type = typeOf(s(p, "wLotteryId"));
		List<Object> out = new ArrayList<>();
		for (JsonElement e : arr(p, "ticket")) {
			JsonObject t = e.getAsJsonObject();
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("periodNumber", s(t, "periodNumber"));
			try {
				r.put("orderId", ticket(type, t));
				r.put("process", "0");
				r.put("errorMsg", "");
			} catch (Err x) {
				r.put("process", "1");
				r.put("errorMsg", x.getMessage());
			}
			out.add(r);
		}
		return ok("ticket", out);
	}

	String ticket(String type, JsonObject t) {
		User u = auth(t);
		if (type == null)
			throw new Err(5, "彩种不存在");
		int play = num(s(t, "playType")), units = num(s(t, "units")), multiple = num(s(t, "multiple"));
		String period = s(t, "periodNumber"), value = or(s(t, "value"), "");
		if (!onSale(type)[0].equals(period))
			throw new Err(10, "第" + period + "期已截止销售");
		if (units < 1 || multiple < 1 || value.isEmpty())
			throw new Err(5, "投注内容有误");
		int cost = 2 * units * multiple;
		int periods = "true".equals(s(t, "isChase")) ? Math.max(1, num(s(t, "periodSizeOfChase"))) : 1;
		if (u.balance < cost * periods)
			throw new Err(4, "余额不足");
		String pl = "PL".equals(type) ? (play == 0 ? "P5Direct" : "P3Direct") : "";
		Chase c = null;
		if (periods > 1) {
			c = new Chase();
			c.id = next("chase");
			c.userId = u.id;
			c.type = type;
			c.pl = pl;
			c.value = value;
			c.created = time(new Date());
			c.play = play;
			c.mode = num(s(t, "mode"));
			c.units = units;
			c.multiple = multiple;
			c.cost = cost;
			c.total = periods;
			c.wonStop = !"false".equals(s(t, "wonStopOfChase"));
			chases.add(c);
		}
		Scheme s = buy(u, type, pl, play, num(s(t, "mode")), value, units, multiple, period, c);
		if (c != null) {
			u.balance -= cost * (periods - 1);
			u.frozen += cost * (periods - 1);
			fund(u, "CHASE", "OUT", cost * (periods - 1), name(type, pl) + "追号冻结" + (periods - 1) + "期", type);
		}
		return s.id;
	}

	/** Buys one period: from the balance, or for a running chase from the money it froze. */
	Scheme buy(User u, String type, String pl, int play, int mode, String value, int units, int multiple, String period, Chase chase) {
		Scheme s = new Scheme();
		s.id = next("scheme");
		s.userId = u.id;
		s.type = type;
		s.pl = pl;
		s.play = play;
		s.mode = mode;
		s.value = value;
		s.units = units;
		s.multiple = multiple;
		s.cost = 2 * units * multiple;
		s.period = period;
		s.created = time(new Date());
		s.prizeTime = periodTimes(type, period)[1];
		if (chase != null && chase.done > 0)
			u.frozen -= s.cost;
		else
			u.balance -= s.cost;
		if (chase != null) {
			s.chaseId = chase.id;
			chase.done++;
			chase.last = period;
		}
		schemes.add(s);
		fund(u, "SUBSCRIPTION", "OUT", s.cost, name(type, pl) + period + "期", type);
		return s;
	}

	Map<String, Object> withdraw(JsonObject p) {
		User u = auth(p);
		int amount = num(s(p, "amount"));
		if (u.bankCard.isEmpty() || u.bankName.isEmpty())
			throw new Err(8, "请先绑定银行卡");
		if (amount <= 0 || amount > u.balance)
			throw new Err(4, "提款金额有误或余额不足");
		u.balance -= amount;
		u.frozen += amount;
		fund(u, "DRAWING", "OUT", amount, "提款申请", null);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userId", num(u.id));
		r.put("money", money(amount));
		r.put("createTime", time(new Date()));
		r.put("state", "CHECKING");
		r.put("update", true);
		records.add(r);
		return r;
	}

	Map<String, Object> alipayOrder(JsonObject p) {
		User u = auth(p);
		double amount = Double.parseDouble(or(s(p, "amount"), "0"));
		if (amount <= 0)
			throw new Err(5, "充值金额有误");
		Map<String, Object> r = new LinkedHashMap<>();
		String id = next("order");
		r.put("id", id);
		r.put("userId", u.id);
		r.put("amount", s(p, "amount"));
		r.put("userWay", s(p, "userWay"));
		r.put("payWay", s(p, "payWay"));
		// The partner, seller and sign values in this order string are fixed placeholder text, so
		// this is not a signed Alipay order. A real Alipay secure-pay order is signed with the
		// merchant's RSA private key.
		r.put("memo", "partner=\"YOUR_PARTNER_ID\"&seller=\"YOUR_SELLER_ID\"&out_trade_no=\"" + id
				+ "\"&subject=\"彩票充值\"&body=\"红彩账户充值\"&total_fee=\"" + s(p, "amount")
				+ "\"&notify_url=\"http://203.0.113.10/hbcp/notify.do\"&sign=\"SIGN_PLACEHOLDER\"");
		r.put("userName", u.name);
		r.put("errorMsg", "");
		records.add(r);
		return r;
	}

	// ---------------------------------------------------------------- draws (operator input)

	/** Admin: publishes a draw, marks that period's schemes drawn, credits the winners, moves chases on. */
	String publish(JsonObject d) {
		String type = s(d, "lotteryType"), period = s(d, "periodNumber"), result = s(d, "result");
		if (!types().contains(type) || period == null || result == null)
			throw new Err(5, "需要 lotteryType、periodNumber、result");
		Map<Scheme, double[]> win = new HashMap<>();
		for (JsonElement e : arr(d, "winners")) {
			JsonObject w = e.getAsJsonObject();
			Scheme s = scheme(s(w, "schemeId"));
			if (s == null || !s.type.equals(type) || !s.period.equals(period))
				throw new Err(7, "方案" + s(w, "schemeId") + "不属于" + type + "第" + period + "期");
			double prize = w.get("prize").getAsDouble();
			win.put(s, new double[] { prize, w.has("prizeAfterTax") ? w.get("prizeAfterTax").getAsDouble() : prize });
		}
		JsonObject draw = putDraw(d);
		for (Scheme s : schemes) {
			if (!s.type.equals(type) || !s.period.equals(period))
				continue;
			s.status = "PRICE_UPDATED";
			s.remark = result;
			s.prizeTime = s(draw, "prizeTime");
			double[] w = win.get(s);
			if (w != null && !s.sended) {
				User u = users.get(s.userId);
				s.won = s.sended = true;
				s.prize = w[0];
				s.afterTax = w[1];
				u.balance += w[1];
				u.awardCount++;
				fund(u, "SCHEME_BONUS", "IN", w[1], name(type, s.pl) + period + "期中奖", type);
				for (Chase c : chases)
					if (c.id.equals(s.chaseId))
						c.prize += w[1];
			}
		}
		for (Chase c : chases) {
			if (!c.type.equals(type) || !period.equals(c.last) || !"RUNNING".equals(c.state))
				continue;
			User u = users.get(c.userId);
			boolean won = false;
			for (Scheme s : schemes)
				won |= s.chaseId.equals(c.id) && s.period.equals(period) && s.won;
			if ((won && c.wonStop) || c.done >= c.total) {
				int rest = c.cost * (c.total - c.done);
				c.state = "STOPED";
				if (rest > 0) {
					u.frozen -= rest;
					u.balance += rest;
					fund(u, "STOP_CHASE", "IN", rest, name(type, c.pl) + "中奖停止追号", type);
				}
			} else {
				String n = nextPeriod(type, period), sale = onSale(type)[0];
				buy(u, type, c.pl, c.play, c.mode, c.value, c.units, c.multiple, n.compareTo(sale) < 0 ? sale : n, c);
			}
		}
		return ok("periodData", draw);
	}

	/** Stores (or replaces) a draw in the wire form of 107/108/109: every tier field present, "0" if not given. */
	JsonObject putDraw(JsonObject in) {
		JsonObject d = null;
		for (JsonObject x : draws)
			if (s(x, "lotteryType").equals(s(in, "lotteryType")) && s(x, "periodNumber").equals(s(in, "periodNumber")))
				d = x;
		if (d == null) {
			d = new JsonObject();
			d.addProperty("periodId", next("draw"));
			draws.add(d);
		}
		String prizeTime = or(s(in, "prizeTime"), time(new Date()));
		d.addProperty("lotteryType", s(in, "lotteryType"));
		d.addProperty("periodNumber", s(in, "periodNumber"));
		d.addProperty("periodTitle", or(s(in, "periodTitle"), ""));
		d.addProperty("result", s(in, "result"));
		d.addProperty("prizeTime", prizeTime);
		d.addProperty("endCashTime", or(s(in, "endCashTime"), time(new Date(parseTime(prizeTime).getTime() + 60L * 86400000))));
		d.addProperty("totalSales", or(s(in, "totalSales"), "0"));
		d.addProperty("prizePool", or(s(in, "prizePool"), "0"));
		d.add("winUnit", tiers(in, "winUnit", WIN_UNITS));
		d.add("prize", tiers(in, "prize", PRIZES));
		return d;
	}

	static JsonArray tiers(JsonObject in, String key, String names) {
		JsonObject given = in.has(key) && in.get(key).isJsonObject() ? in.getAsJsonObject(key) : new JsonObject(), t = new JsonObject();
		for (String n : names.split(","))
			t.addProperty(n, or(s(given, n), "0"));
		JsonArray a = new JsonArray();
		a.add(t);
		return a;
	}

	// ---------------------------------------------------------------- periods, from the clock

	/** Period on sale: number, sale end, draw time. 重庆时时彩 every 10 minutes; the others once a day. */
	static String[] onSale(String type) {
		Calendar c = Calendar.getInstance();
		if ("SSC".equals(type)) {
			int slot = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 10 + 1;
			return period(type, new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + String.format("%03d", slot));
		}
		Calendar end = (Calendar) c.clone();
		end.set(Calendar.HOUR_OF_DAY, SALE_END_HOUR);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		if (!c.before(end))
			end.add(Calendar.DATE, 1);
		return period(type, daily(type, end));
	}

	/**
	 * Period numbers here are the year followed by the day of the year, so every daily lottery
	 * gets a period every day: day 45 of 2013 gives 2013045 for 双色球 and 13045 for 大乐透. The real
	 * 双色球 and 大乐透 draw only three days a week and number their periods by draw count within the
	 * year, so their real numbers and dates differ from these.
	 */
	static String daily(String type, Calendar day) {
		boolean fc = type.equals("SSQ") || type.equals("WELFARE3D") || type.equals("SEVEN");
		return new SimpleDateFormat(fc ? "yyyy" : "yy").format(day.getTime()) + String.format("%03d", day.get(Calendar.DAY_OF_YEAR));
	}

	static String[] period(String type, String number) {
		String[] t = periodTimes(type, number);
		return new String[] { number, t[0], t[1] };
	}

	/** Sale end and draw time of a period number. */
	static String[] periodTimes(String type, String number) {
		Calendar c = periodDay(type, number);
		if ("SSC".equals(type)) {
			c.add(Calendar.MINUTE, 10 * Integer.parseInt(number.substring(8)));
			return new String[] { time(c.getTime()), time(c.getTime()) };
		}
		c.set(Calendar.HOUR_OF_DAY, SALE_END_HOUR);
		String end = time(c.getTime());
		c.add(Calendar.MINUTE, 30);
		return new String[] { end, time(c.getTime()) };
	}

	static Calendar periodDay(String type, String number) {
		Calendar c = Calendar.getInstance();
		c.clear();
		if ("SSC".equals(type))
			c.set(Integer.parseInt(number.substring(0, 4)), Integer.parseInt(number.substring(4, 6)) - 1, Integer.parseInt(number.substring(6, 8)));
		else {
			int y = Integer.parseInt(number.substring(0, number.length() - 3));
			c.set(Calendar.YEAR, y < 100 ? 2000 + y : y);
			c.set(Calendar.DAY_OF_YEAR, Integer.parseInt(number.substring(number.length() - 3)));
		}
		return c;
	}

	static String nextPeriod(String type, String number) {
		Calendar c = periodDay(type, number);
		if ("SSC".equals(type)) {
			int n = Integer.parseInt(number.substring(8));
			if (n < 144)
				return number.substring(0, 8) + String.format("%03d", n + 1);
			c.add(Calendar.DATE, 1);
			return new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "001";
		}
		c.add(Calendar.DATE, 1);
		return daily(type, c);
	}

	static Map<String, Object> periodRow(String[] l) {
		String[] p = onSale(l[0]);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("wLotteryId", l[1]);
		r.put("lotteryType", l[0]);
		r.put("playType", l[2]);
		r.put("periodNumber", p[0]);
		r.put("periodTitle", "");
		r.put("state", "Started");
		r.put("endedTime", p[1]);
		r.put("prizeTime", p[2]);
		for (String k : "endJoinTime_single,endJoinTime_compound,selfEndInitTime_single,selfEndInitTime_compound,shareEndInitTime_single,shareEndInitTime_compound".split(","))
			r.put(k, p[1]);
		return r;
	}

	// ---------------------------------------------------------------- *.do paths

	String doPath(String name, Map<String, String> f, String authorization) {
		User u = authByHeader(authorization);
		switch (name) {
		case "getuseraccinfo.do":
			if (u == null)
				throw new Err(1, "用户名或密码错误");
			return "[0,ok," + money(u.balance) + "," + money(u.frozen) + "," + u.awardCount + "]";
		case "yeepay.do": { // billing: the order is recorded; the Yeepay plug-in stand-in reports not paid
			if (u == null)
				return "[]";
			double bal = Double.parseDouble(or(f.get("bal"), "0"));
			String id = "Y" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next("order");
			records.add(Arrays.asList("yeepay", u.id, id, bal));
			return "[" + time(new Date()) + "," + id + "," + bal + "]";
		}
		case "bankpost.do": { // billing: the order is recorded; the UnionPay plug-in stand-in reports not paid
			if (u == null)
				throw new Err(1, "用户名或密码错误");
			String id = "U" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next("order");
			long fen = Math.round(Double.parseDouble(or(f.get("bal"), "0")) * 100);
			records.add(Arrays.asList("bankpost", u.id, id, fen));
			// Merchant id and sign are fixed placeholder text, whereas a real UnionPay
			// LanchPay.Req carries the merchant's signature. No code in this server ever marks a
			// recorded order as paid or adds its amount to the balance.
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\"><merchantId>YOUR_MERCHANT_ID</merchantId>"
					+ "<merchantOrderId>" + id + "</merchantOrderId><merchantOrderTime>" + id.substring(1, 15) + "</merchantOrderTime><merchantOrderAmt>" + fen
					+ "</merchantOrderAmt><sign>SIGN_PLACEHOLDER</sign></upomp>";
		}
		default:
			throw new Err(1, "不支持的请求");
		}
	}

	/** Authorization: "Hbcp " + base64(name + " " + plain password). */
	User authByHeader(String h) {
		if (h == null || !h.startsWith("Hbcp "))
			return null;
		String s;
		try {
			s = new String(Base64.getMimeDecoder().decode(h.substring(5).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int i = s.indexOf(' ');
		User u = i < 0 ? null : byName(s.substring(0, i));
		return u != null && u.pwd.equals(md5(s.substring(i + 1))) ? u : null;
	}

	// ---------------------------------------------------------------- rows (JSON keys as the app's beans)

	static Map<String, Object> userJson(User u) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userId", u.id);
		r.put("userName", u.name);
		r.put("userPwd", u.pwd);
		r.put("remainMoney", round(u.balance));
		r.put("freezeMoney", round(u.frozen));
		r.put("mobile", u.mobile);
		r.put("checkPhone", u.checkPhone);
		r.put("active", u.active);
		r.put("newUser", u.newUser);
		r.put("locked", u.locked);
		r.put("version", "1");
		r.put("errorMsg", "");
		r.put("realName", u.realName);
		r.put("idcard", u.idcard);
		r.put("bankCard", u.bankCard);
		r.put("bankName", u.bankName);
		r.put("partBankProvince", u.prov);
		r.put("partBankCity", u.city);
		r.put("partBankName", u.branch);
		r.put("awardCount", u.awardCount);
		return r;
	}

	static Map<String, Object> schemeRow(Scheme s) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("schemeId", s.id);
		r.put("lotteryType", s.type);
		r.put("plPlayType", s.pl);
		r.put("periodNumber", s.period);
		r.put("schemeCost", "" + s.cost);
		r.put("createTimeStr", s.created);
		r.put("schemePrintState", "SUCCESS");
		r.put("winningUpdateStatus", s.status);
		r.put("won", s.won);
		r.put("prize", money(s.prize));
		r.put("prizeAfterTax", money(s.afterTax));
		r.put("multiple", s.multiple);
		r.put("units", "" + s.units);
		r.put("userId", num(s.userId));
		r.put("isLook", 0);
		return r;
	}

	static Map<String, Object> schemeDetail(Scheme s) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("periodNumber", s.period);
		r.put("lotteryType", s.type);
		r.put("playType", s.pl);
		r.put("playTypeOrdinal", s.play);
		r.put("won", s.won);
		r.put("winningUpdateStatus", s.status);
		r.put("remark", s.remark);
		r.put("schemePrintState", "SUCCESS");
		r.put("prizeSendTimeStr", s.prizeTime);
		r.put("prizeAfterTax", money(s.afterTax));
		r.put("prizeSended", s.sended);
		r.put("multiple", s.multiple);
		r.put("chaseId", s.chaseId);
		r.put("schemeCost", "" + s.cost);
		r.put("createTimeStr", s.created);
		boolean single = s.mode == 1;
		r.put("mode", single ? "SINGLE" : "COMPOUND");
		r.put("content", single ? s.value.replaceAll("[,|\\-]", " ") : "");
		r.put("compoundContentStr", single ? new ArrayList<>() : Collections.singletonList(compound(s)));
		return r;
	}

	/** The bet value (as 101 sends it) as the lists that the scheme detail (106) reads for its lottery. */
	static Map<String, List<String>> compound(Scheme s) {
		String x = ",baoChuanList,directKuaduList,directSumList,g3KuaduList,g6KuaduList,group3List,group6List,groupSumList";
		String keys = Map.of("SSQ", "redList,redDanList,blueList", "DLT", "redList,redDanList,blueList,blueDanList", "SEVEN", "ballList,danList",
				"TC22TO5", "betList,danList", "SEVENSTAR", areas(7), "WELFARE3D", areas(3) + x, "PL", areas(5) + x, "SSC",
				areas(5) + ",betDanList,betList,directSumList,group3List,group6List,groupSumList,groupTwoList").getOrDefault(s.type, "");
		Map<String, List<String>> m = new LinkedHashMap<>();
		for (String k : keys.split(","))
			m.put(k, new ArrayList<>());
		String v = s.value, group = null;
		if (s.type.equals("SSQ") || s.type.equals("DLT")) {
			String[] a = v.split("\\|");
			m.put("redList", list(a[0]));
			if (a.length > 1)
				m.put("blueList", list(a[1]));
			return m;
		}
		if (s.type.equals("SEVEN") || s.type.equals("TC22TO5")) {
			m.put(s.type.equals("SEVEN") ? "ballList" : "betList", list(v));
			return m;
		}
		if (s.type.equals("WELFARE3D"))
			group = new String[] { null, "group3List", "group6List", "directSumList", "groupSumList" }[Math.min(s.play, 4)];
		if (s.type.equals("PL"))
			group = new String[] { null, null, "group3List", "group6List", "directSumList", "groupSumList" }[Math.min(s.play, 5)];
		if (s.type.equals("SSC") && s.play == 11)
			group = "groupTwoList";
		if (group != null) {
			m.put(group, list(v));
			return m;
		}
		String[] pos = v.split("-");
		int from = s.type.equals("SSC") ? 6 - pos.length : 1; // 时时彩 positions end at 个位
		for (int i = 0; i < pos.length; i++)
			m.put("area" + (from + i) + "List", list(pos[i]));
		return m;
	}

	static String areas(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i <= n; i++)
			b.append(i > 1 ? "," : "").append("area").append(i).append("List");
		return b.toString();
	}

	static List<String> list(String csv) {
		return new ArrayList<>(Arrays.asList(csv.split(",")));
	}

	static Map<String, Object> chaseRow(Chase c, User u) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", num(c.id));
		r.put("userId", num(u.id));
		r.put("userName", u.name);
		r.put("lotteryType", c.type);
		r.put("createTimeStr", c.created);
		r.put("state", c.state);
		r.put("chaseTotalSize", "" + c.total);
		r.put("chasedSize", "" + c.done);
		r.put("chasedCost", "" + c.cost * c.done);
		r.put("totalCost", c.cost * c.total);
		r.put("totalPrize", (int) c.prize);
		r.put("curPeriodId", c.last);
		r.put("wonStop", c.wonStop);
		r.put("canStop", "RUNNING".equals(c.state));
		r.put("multiples", "" + c.multiple);
		r.put("nextMultiple", "" + c.multiple);
		return r;
	}

	static Map<String, Object> fundRow(Fund f, User u) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", f.id);
		r.put("type", f.type);
		r.put("mode", f.mode);
		r.put("money", money(f.money));
		r.put("resultMoney", money(f.result));
		r.put("createTimeStr", f.created);
		r.put("remarkString", f.remark);
		r.put("lotteryType", f.lotteryType);
		r.put("userId", num(u.id));
		r.put("userName", u.name);
		return r;
	}

	// ---------------------------------------------------------------- helpers

	void fund(User u, String type, String mode, double money, String remark, String lotteryType) {
		Fund f = new Fund();
		f.id = next("fund");
		f.userId = u.id;
		f.type = type;
		f.mode = mode;
		f.money = money;
		f.result = u.balance;
		f.remark = remark;
		f.lotteryType = lotteryType;
		f.created = time(new Date());
		funds.add(f);
	}

	/** The SMS gateway's stand-in: the message goes to the server's console. */
	static void sms(String mobile, String text) {
		System.out.println("[SMS to " + mobile + "] " + text);
	}

	User auth(JsonObject p) {
		User u = users.get(or(s(p, "userId"), ""));
		if (u == null || !u.pwd.equals(s(p, "userPwd")))
			throw new Err(2, "登录已失效，请重新登录");
		if (u.locked)
			throw new Err(2, "账户已被锁定");
		return u;
	}

	User byName(String name) {
		for (User u : users.values())
			if (u.name.equals(name))
				return u;
		return null;
	}

	Scheme scheme(String id) {
		for (Scheme s : schemes)
			if (s.id.equals(id))
				return s;
		return null;
	}

	static String typeOf(String wid) {
		for (String[] l : LOTTERIES)
			if (l[1].equals(wid))
				return l[0];
		return null;
	}

	static List<String> types() {
		List<String> t = new ArrayList<>();
		for (String[] l : LOTTERIES)
			if (!t.contains(l[0]))
				t.add(l[0]);
		return t;
	}

	static String name(String type, String pl) {
		for (String[] l : LOTTERIES)
			if (l[0].equals(type) && (pl.isEmpty() || l[2].equals(pl)))
				return "PL".equals(type) && pl.isEmpty() ? "排列三/五" : l[3];
		return type;
	}

	String next(String kind) {
		return "" + seq.merge(kind, 1, Integer::sum);
	}

	static <T> List<T> newest(List<T> l) {
		List<T> r = new ArrayList<>(l);
		Collections.reverse(r);
		return r;
	}

	static <T> List<T> page(List<T> l, JsonObject p, int defCount) {
		int start = Math.max(0, num(or(s(p, "start"), "0"))), count = num(or(s(p, "count"), "" + defCount));
		return new ArrayList<>(l.subList(Math.min(start, l.size()), Math.min(l.size(), start + Math.max(0, count))));
	}

	static JsonArray arr(JsonObject o, String k) {
		return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
	}

	static String s(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}

	static String or(String s, String def) {
		return s == null ? def : s;
	}

	static int num(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	static Date parseTime(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
		} catch (java.text.ParseException e) {
			throw new Err(5, "时间格式应为 yyyy-MM-dd HH:mm:ss：" + s);
		}
	}

	/** The app's MD5EnCode: lower-case hex MD5 of the UTF-8 bytes. */
	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
