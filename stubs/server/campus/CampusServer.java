/*
 * Stand-in for the campus server (the app's own server cannot be had here): a plain JDK HTTP server
 * that keeps users in memory and answers what the app calls, in the JSON the app parses
 * ({"jsonDataBean":{"code":"1","result":...}}, code "0" with a message on refusal), and plain HTML pages for
 * the pages the app loads. Written from the app's calls.
 *
 * Alone: java stubs/server/campus/CampusServer.java PORT [name:password ...]
 */
package campus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the server in the constructor, after seeding users from "name:password" strings split at
 * the first colon, and sends every request to one handler that picks a branch by path suffix.
 * Login compares the password with the stored record, sendMessage keeps a random six-digit code
 * per phone and prints it, addUsercfg refuses empty or taken names, and any other path gets an
 * HTML page or a 404. The handler's branches hold the instance lock that addUser also takes, so
 * the two maps change one request at a time. Form body keys overwrite query keys of the same name.
 */
public class CampusServer {
	/** user name -> the user's record, as the app's login reply carries it */
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** phone -> the last code sent to it */
	public final Map<String, String> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	public CampusServer(int port, String... seedUsers) throws IOException {
		for (String seed : seedUsers) {
			String[] nameAndPassword = seed.split(":", 2);
			addUser(nameAndPassword[0], nameAndPassword[1]);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		String[] seeds = new String[args.length - 1];
		System.arraycopy(args, 1, seeds, 0, seeds.length);
		new CampusServer(Integer.parseInt(args[0]), seeds);
		System.out.println("campus server on http://127.0.0.1:" + args[0] + "/");
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized Map<String, Object> addUser(String name, String password) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("userid", users.size() + 1);
		user.put("username", name);
		user.put("password", password);
		user.put("realname", "");
		user.put("tel", "");
		user.put("email", "");
		user.put("addr", "");
		user.put("puid", "");
		user.put("score", "0");
		user.put("userType", "1");
		user.put("status", 1);
		user.put("deleted", 0);
		user.put("crttime", now);
		user.put("uptotime", now);
		user.put("loginDate", now);
		user.put("loginip", "127.0.0.1");
		users.put(name, user);
		return user;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> par = parameters(exchange);
		String body;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			if (path.endsWith("/json/appLogin.action")) {
				Map<String, Object> user = users.get(par.get("name"));
				boolean ok = user != null && user.get("password").equals(par.get("password"));
				body = ok ? reply("1", json(user)) : reply("0", json("用户名或密码错误"));
			} else if (path.endsWith("/json/sendMessage.action")) {
				String tel = par.get("tel");
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(tel, code);
				System.out.println("code for " + tel + ": " + code);
				body = reply("1", json(code));
			} else if (path.endsWith("/json/addUsercfg.action")) {
				String name = par.get("usercfg.username");
				if (name == null || name.isEmpty() || users.containsKey(name)) {
					body = reply("0", json("用户名已存在"));
				} else {
					Map<String, Object> user = addUser(name, par.get("usercfg.password"));
					user.put("tel", par.getOrDefault("usercfg.tel", ""));
					body = reply("1", json(user));
				}
			} else {
				body = page(path, par.get("usercfg.userid"));
				type = "text/html; charset=utf-8";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body.startsWith("<h1>404") ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String page(String path, String userid) {
		String title;
		String content = "";
		if (path.endsWith("/app/noticeIndex.action")) {
			title = "首页";
			String name = URLEncoder.encode(URLEncoder.encode("校园卡充值", StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			content = "<a href=\"/app/paySuccess.jsp?obriniaDataExchange=zfb&parameter1=NO" + random.nextInt(100000)
					+ "&parameter2=0.01&parameter3=" + name + "&failUrl=app/payFail.jsp\">支付</a>";
		} else if (path.endsWith("/app/myMessage.action")) {
			title = "我的消息";
		} else if (path.endsWith("/app/me.action")) {
			title = "我的";
		} else if (path.endsWith("/app/regist.action")) {
			title = "注册";
		} else if (path.endsWith("/reception/retriPassword.jsp")) {
			title = "找回密码";
		} else if (path.endsWith("/app/paySuccess.jsp")) {
			title = "支付成功";
		} else if (path.endsWith("/app/payFail.jsp")) {
			title = "支付失败";
		} else {
			return "<h1>404 " + path + "</h1>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ (userid == null ? "" : "<p>用户 " + userid + "</p>") + content + "</body></html>";
	}

	/** the query's and the form body's parameters (multipart bodies are not read) */
	private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
		Map<String, String> par = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		for (String part : ((query == null ? "" : query) + "&"
				+ (contentType != null && contentType.startsWith("application/x-www-form-urlencoded") ? form : "")).split("&")) {
			String[] kv = part.split("=", 2);
			if (kv[0].length() > 0) {
				par.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return par;
	}

	private static String reply(String code, String result) {
		return "{\"jsonDataBean\":{\"code\":\"" + code + "\",\"result\":" + result + "}}";
	}

	private static String json(Object value) {
		if (value instanceof Number) {
			return value.toString();
		}
		if (value instanceof Map) {
			StringBuilder out = new StringBuilder("{");
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
			}
			return out.append('}').toString();
		}
		return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
