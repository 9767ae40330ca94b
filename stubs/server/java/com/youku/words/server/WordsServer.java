package com.youku.words.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (the "words server"): a small working replacement on the JDK's HTTP
 * server, state in memory, content from stubs/server/seed.json. Requests match on the path only.
 * Replies are {"code":1,"msg":..,"data":..}, or code 0 with a msg on refusal. Sessions are the
 * words_sid cookie; SMS and captcha codes are printed to the log. Images (seed, uploads) are served
 * back under /files/. active_app is a licence check and always refuses.
 */
public final class WordsServer implements HttpHandler {
	record User(int uid, int ytid, String name, String pswd) {}

	static final String SEED = "stubs/server/seed.json";
	static final String[] WORD = {"wid", "word", "word_name", "word_desc", "play_url"},
			ADV = {"posid", "poster_name", "image", "url", "ext"}, PHOTO = {"photo_name", "photo_url", "status"},
			WORKS = {"behavid", "behav_img", "behav_all_img", "status", "create_time"};
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private final HttpServer http;
	private final Random random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>(), failures = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>(), captchas = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<Integer, Set<Integer>> learned = new HashMap<>();
	private final List<Map<String, Object>> behaviours = new ArrayList<>(), fonts = new ArrayList<>();
	private List<Map<String, Object>> adverts, words, photos;
	private int nextBehav = 1, nextFont = 1, nextFile = 1;
	private String lastCaptcha;

	private WordsServer(int port) throws IOException {
		Map<String, Object> seed = GSON.fromJson(Files.readString(Paths.get(SEED), UTF_8), 
				new TypeToken<Map<String, Object>>() {}.getType());
		for (Map<String, Object> u : list(seed, "users"))
			addUser((String) u.get("username"), md5((String) u.get("password")));
		adverts = images(list(seed, "adverts"), "image", 720, 300);
		photos = images(list(seed, "albumphotos"), "photo_url", 480, 640);
		words = list(seed, "words");
		long now = System.currentTimeMillis() / 1000;
		for (Map<String, Object> b : list(seed, "behaviours")) {
			String img = (String) b.get("image");
			behaviour(n(b.get("uid")), n(b.get("behav_type")), (String) b.get("behav_desc"), (String) b.get("behav_title"),
					n(b.get("pid")), img == null ? null : png(img, 480, 360), now - n(b.get("ago")));
		}
		for (Map<String, Object> f : list(seed, "fonts"))
			font(n(f.get("uid")), png((String) f.get("image"), 200, 200), now - n(f.get("ago")));
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this);
	}

	/** Starts a server on port (0 = a free port); base() gives its URL for the words.server property. */
	public static WordsServer start(int port) throws IOException {
		WordsServer server = new WordsServer(port);
		server.http.start();
		return server;
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The SMS code last sent to a mobile, and the last captcha code: what the log shows. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	public synchronized String lastCaptcha() {
		return lastCaptcha;
	}

	public static void main(String[] args) throws IOException {
		WordsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		log("listening on " + server.base() + " (run the app with -Dwords.server=" + server.base() + ")");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8", path = ex.getRequestURI().getPath();
		try {
			log(ex.getRequestMethod() + " " + ex.getRequestURI());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = host == null ? base() : "http://" + host;
			Map<String, List<String>> p = new HashMap<>();
			Map<String, byte[]> f = new HashMap<>();
			form(p, ex.getRequestURI().getRawQuery());
			body(p, f, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
			Map<String, String> cookies = new HashMap<>();
			for (String c : String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of())).split(";"))
				if (c.contains("="))
					cookies.put(c.substring(0, c.indexOf('=')).trim(), c.substring(c.indexOf('=') + 1).trim());
			synchronized (this) {
				if (path.startsWith("/files/")) {
					out = files.get(path);
					type = path.endsWith(".png") ? "image/png" : "image/jpeg";
					if (out == null) {
						status = 404;
						out = new byte[0];
					}
				} else if (path.endsWith("/public/verify_code")) {
					String id = token(), code = String.format("%04d", random.nextInt(10000));
					captchas.put(id, code);
					lastCaptcha = code;
					log("captcha " + id + ": " + code);
					ex.getResponseHeaders().add("Set-Cookie", "youkuedu_verify=" + id + "; Path=/");
					out = captcha(code);
					type = "image/png";
				} else {
					int at = path.indexOf("/api/app/write/");
					Map<String, Object> reply = call(at < 0 ? "" : path.substring(at + 15).split("/")[0], p, f, cookies, ex);
					if (reply == null) {
						status = 404;
						reply = no("no such path: " + path);
					}
					out = GSON.toJson(absolute(reply, base)).getBytes(UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = GSON.toJson(no(String.valueOf(e))).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Map<String, Object> call(String name, Map<String, List<String>> p, Map<String, byte[]> f,
			Map<String, String> cookies, HttpExchange ex) throws IOException {
		Integer uid = sessions.get(cookies.get("words_sid"));
		long now = System.currentTimeMillis() / 1000;
		switch (name) {
		case "get_adv": {
			String spid = one(p, "spid");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> a : adverts)
				if (spid == null || spid.equals(String.valueOf(a.get("spid"))))
					list.add(pick(a, ADV));
			return ok(Map.of("sqllist", list));
		}
		case "get_index": {
			List<Object> push = new ArrayList<>(), share = new ArrayList<>(), homework = new ArrayList<>();
			Set<Integer> done = learned.getOrDefault(uid, Set.of());
			for (Map<String, Object> w : words)
				if (push.size() < 4 && !done.contains(n(w.get("wid"))))
					push.add(pick(w, WORD));
			for (Map<String, Object> b : newest()) {
				int type = n(b.get("behav_type"));
				if (type == 1 && share.size() < 4) {
					Map<String, Object> wish = new LinkedHashMap<>();
					wish.put("shareid", b.get("behavid"));
					wish.put("share_title", "".equals(b.get("behav_title")) ? b.get("behav_desc") : b.get("behav_title"));
					wish.put("share_img", b.get("behav_img"));
					wish.put("share_time", b.get("create_time"));
					share.add(wish);
				} else if (type == 4 && uid != null && uid == n(b.get("uid")) && homework.size() < 4)
					homework.add(pick(b, WORKS));
			}
			return ok(Map.of("pushword_list", push, "share_list", share, "homework_list", homework));
		}
		case "login": {
			String user = one(p, "user"), code = one(p, "verify_code"), msg = null;
			String captcha = null;
			for (Map.Entry<String, String> c : cookies.entrySet())
				if (c.getKey().contains("youkuedu"))
					captcha = captchas.remove(c.getValue());
			int errs = failures.getOrDefault(user, 0);
			User u = users.get(user);
			if (errs >= 3 && (code == null || !code.equalsIgnoreCase(captcha)))
				msg = "验证码错误";
			else if (u == null || !u.pswd().equalsIgnoreCase(one(p, "password")))
				msg = "用户名或密码错误";
			if (msg != null) {
				failures.put(user, ++errs);
				return no(msg, Map.of("err_num", errs));
			}
			failures.remove(user);
			return session(ex, u);
		}
		case "send_code": {
			String mobile = one(p, "mobile");
			if (mobile == null || !mobile.matches("\\d{11}"))
				return no("手机号码格式不正确");
			if ("1".equals(one(p, "type")) && users.containsKey(mobile))
				return no("该手机号已注册");
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(mobile, code);
			log("SMS code for " + mobile + ": " + code);
			return ok(Map.of("mobile", mobile));
		}
		case "register": {
			String mobile = one(p, "mobile"), code = one(p, "code"), password = one(p, "password");
			if (code == null || !code.equals(smsCodes.get(mobile)))
				return no("验证码错误");
			if (users.containsKey(mobile))
				return no("该手机号已注册");
			if (password == null || password.isEmpty())
				return no("密码不能为空");
			smsCodes.remove(mobile);
			return session(ex, addUser(mobile, password));
		}
		case "get_word_list":
			return ok(Map.of("word_list", page(words, p, WORD)));
		case "get_word_info": {
			Map<String, Object> w = word(one(p, "word_name"), one(p, "wordid"));
			return w == null ? no("没有找到这个字") : ok(pick(w, WORD));
		}
		case "create_learn_info": {
			if (uid == null)
				return no("请先登录");
			Map<String, Object> w = word(null, one(p, "wordid"));
			if (w == null)
				return no("没有找到这个字");
			learned.computeIfAbsent(uid, k -> new HashSet<>()).add(n(w.get("wid")));
			return ok(Map.of("wordid", w.get("wid")));
		}
		case "get_user_behaviour": {
			int node = n(one(p, "node_type")), size = size(p), last = n(one(p, "last_time"));
			if (node != 0 && uid == null)
				return no("请先登录");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> b : newest()) {
				int type = n(b.get("behav_type"));
				if (type == 2 || node != 0 && (type != node || uid != n(b.get("uid")))
						|| last > 0 && n(b.get("create_time")) >= last)
					continue;
				if (list.size() == size)
					break;
				list.add(withReplay(b));
			}
			return ok(Map.of("behav_list", list));
		}
		case "delete_behaviour": {
			Map<String, Object> b = find(behaviours, "behavid", n(one(p, "behavid")));
			if (uid == null)
				return no("请先登录");
			if (b == null)
				return no("动态不存在");
			if (uid != n(b.get("uid")))
				return no("只能删除自己的动态");
			behaviours.removeIf(x -> x == b || n(x.get("pid")) == n(b.get("behavid")));
			return ok(Map.of("behavid", b.get("behavid")));
		}
		case "create_behaviour": {
			int type = n(one(p, "behav_type")), pid = n(one(p, "pid"));
			byte[] img = f.isEmpty() ? null : f.values().iterator().next();
			if (uid == null)
				return no("请先登录");
			if (type < 1 || type > 4)
				return no("行为类型错误");
			if (type == 2 && find(behaviours, "behavid", pid) == null)
				return no("动态不存在");
			if (type == 4 && img == null)
				return no("请上传作品图片");
			Map<String, Object> b = behaviour(uid, type, one(p, "behav_desc"), one(p, "behav_title"), pid,
					img, now);
			return ok(type == 2 ? b : withReplay(b));
		}
		case "get_albumphoto":
			return ok(Map.of("list", page(photos, p, PHOTO)));
		case "get_user_font": {
			if (uid == null)
				return no("请先登录");
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> font : fonts)
				if (uid == n(font.get("uid")))
					mine.add(0, font);
			return ok(page(mine, p, null));
		}
		case "save_user_font": {
			byte[] img = f.containsKey("font_image") ? f.get("font_image") : f.isEmpty() ? null : f.values().iterator().next();
			if (uid == null)
				return no("请先登录");
			if (img == null)
				return no("请上传字体图片");
			return ok(font(uid, img, now));
		}
		case "del_user_fonts": {
			List<String> ids = p.getOrDefault("ufid_list[]", p.getOrDefault("ufid_list", List.of()));
			if (uid == null)
				return no("请先登录");
			if (!fonts.removeIf(x -> uid == n(x.get("uid")) && ids.contains(String.valueOf(x.get("ufid")))))
				return no("没有可删除的字体");
			return ok(Map.of("ufid_list", ids));
		}
		case "active_app":
			// The licence check: no activation code is accepted.
			return no("激活码无效");
		default:
			return null;
		}
	}

	private User addUser(String name, String pswd) {
		User u = new User(users.size() + 1, 10000 + users.size() + 1, name, pswd);
		users.put(name, u);
		return u;
	}

	private Map<String, Object> session(HttpExchange ex, User u) {
		String sid = token();
		sessions.put(sid, u.uid());
		ex.getResponseHeaders().add("Set-Cookie", "words_sid=" + sid + "; Path=/");
		return ok(Map.of("uid", u.uid(), "ytid", u.ytid(), "username", u.name()));
	}

	/** Stores a behaviour; a works picture gets a "deal" (corrected) copy, and status 3 when it is no image. */
	private Map<String, Object> behaviour(int uid, int type, String desc, String title, int pid, byte[] img, long time)
			throws IOException {
		Map<String, Object> b = new LinkedHashMap<>();
		b.put("behavid", nextBehav++);
		b.put("uid", uid);
		b.put("behav_type", type);
		b.put("behav_desc", desc == null ? "" : desc);
		b.put("behav_title", title == null ? "" : title);
		b.put("create_time", time);
		b.put("status", 1);
		if (type == 2)
			b.put("pid", pid);
		if (img != null) {
			String init = store(img), deal = "";
			if (type == 4) {
				byte[] dealt = deal(img);
				b.put("status", dealt == null ? 3 : 1);
				deal = dealt == null ? "" : store(dealt);
			}
			b.put("behav_img", init);
			b.put("behav_all_img", Map.of("init", init, "deal", deal));
		}
		behaviours.add(b);
		return b;
	}

	private Map<String, Object> font(int uid, byte[] img, long time) {
		String url = store(img);
		Map<String, Object> font = new LinkedHashMap<>(Map.of("ufid", nextFont++, "uid", uid, "thumb", url,
				"origin", url, "status", 1, "update_time", time));
		fonts.add(font);
		return font;
	}

	private Map<String, Object> withReplay(Map<String, Object> b) {
		Map<String, Object> d = new LinkedHashMap<>(b);
		List<Object> replay = new ArrayList<>();
		for (Map<String, Object> r : behaviours)
			if (n(r.get("behav_type")) == 2 && n(r.get("pid")) == n(b.get("behavid")))
				replay.add(r);
		d.put("replay", replay);
		return d;
	}

	private List<Map<String, Object>> newest() {
		List<Map<String, Object>> list = new ArrayList<>(behaviours);
		list.sort(Comparator.comparingLong((Map<String, Object> b) -> ((Number) b.get("create_time")).longValue())
				.thenComparingInt(b -> n(b.get("behavid"))).reversed());
		return list;
	}

	/** By word_name (the word's name, its character, or its number, as the scanner reads it), else by wordid. */
	private Map<String, Object> word(String name, String wordid) {
		for (Map<String, Object> w : words)
			if (name != null ? name.trim().equals(w.get("word_name")) || name.trim().equals(w.get("word"))
					|| name.trim().equals(String.valueOf(w.get("wid"))) : String.valueOf(w.get("wid")).equals(wordid))
				return w;
		return null;
	}

	private List<Object> page(List<Map<String, Object>> all, Map<String, List<String>> p, String[] keys) {
		int size = size(p), page = Math.max(1, n(one(p, "page")));
		List<Object> list = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			list.add(keys == null ? all.get(i) : pick(all.get(i), keys));
		return list;
	}

	/** pre_page, the page size; 10 when absent. */
	static int size(Map<String, List<String>> p) {
		return n(one(p, "pre_page")) > 0 ? n(one(p, "pre_page")) : 10;
	}

	private String store(byte[] img) {
		String path = "/files/u" + nextFile++ + (img.length > 0 && img[0] == (byte) 0x89 ? ".png" : ".jpg");
		files.put(path, img);
		return path;
	}

	private List<Map<String, Object>> images(List<Map<String, Object>> list, String key, int w, int h) {
		for (Map<String, Object> m : list) {
			String path = "/files/" + m.get(key) + ".png";
			files.put(path, png((String) m.get(key), w, h));
			m.put(key, path);
		}
		return list;
	}

	/** Makes a picture from a name: a tinted ground with a few discs, the same for the same name. */
	static byte[] png(String name, int w, int h) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		Random r = new Random(name.hashCode());
		g.setColor(Color.getHSBColor(r.nextFloat(), .3f, .95f));
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < 6; i++) {
			g.setColor(Color.getHSBColor(r.nextFloat(), .7f, .4f + r.nextFloat() / 2));
			g.fillOval(r.nextInt(w), r.nextInt(h), w / 4, h / 4);
		}
		g.dispose();
		return encode(im);
	}

	/** The corrected works picture: ink in black on white inside a red frame; null when no image. */
	static byte[] deal(byte[] img) throws IOException {
		BufferedImage src = ImageIO.read(new ByteArrayInputStream(img));
		if (src == null)
			return null;
		BufferedImage im = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++) {
				int c = src.getRGB(x, y);
				int lum = (((c >> 16) & 255) * 3 + ((c >> 8) & 255) * 6 + (c & 255)) / 10;
				im.setRGB(x, y, lum < 128 ? 0 : 0xffffff);
			}
		Graphics2D g = im.createGraphics();
		g.setColor(Color.RED);
		for (int i = 0; i < 4; i++)
			g.drawRect(i, i, im.getWidth() - 1 - 2 * i, im.getHeight() - 1 - 2 * i);
		g.dispose();
		return encode(im);
	}

	/** The code's digits in seven segments, with noise lines. */
	static byte[] captcha(String code) {
		final int[] mask = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
		BufferedImage im = new BufferedImage(26 * code.length() + 12, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		Random r = new Random();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, im.getWidth(), im.getHeight());
		for (int i = 0; i < code.length(); i++) {
			int m = mask[code.charAt(i) - '0'], x = 8 + 26 * i, y = 8, w = 16, h = 28, t = 3;
			g.setColor(Color.getHSBColor(r.nextFloat(), .8f, .5f));
			int[][] seg = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
					{x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, w, t}};
			for (int s = 0; s < 7; s++)
				if ((m >> s & 1) == 1)
					g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
		}
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i < 4; i++)
			g.drawLine(0, r.nextInt(44), im.getWidth(), r.nextInt(44));
		g.dispose();
		return encode(im);
	}

	static byte[] encode(BufferedImage im) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Form fields from a query string or an urlencoded body, repeated names kept in order. */
	static void form(Map<String, List<String>> p, String raw) {
		if (raw != null && !raw.isEmpty())
			for (String kv : raw.split("&"))
				if (!kv.isEmpty()) {
					int eq = kv.indexOf('=');
					p.computeIfAbsent(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), k -> new ArrayList<>())
							.add(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
				}
	}

	/** Reads an urlencoded or multipart body: text parts into p, file parts into f. */
	static void body(Map<String, List<String>> p, Map<String, byte[]> f, String type, byte[] body) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type == null || !type.startsWith("multipart/") || !bm.find()) {
			form(p, new String(body, UTF_8));
			return;
		}
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
			if (!name.find())
				continue;
			String head = part.substring(0, end), content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
			Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(head);
			byte[] bytes = content.getBytes(ISO_8859_1);
			if (head.contains("filename="))
				f.put(name.group(1), bytes);
			else
				p.computeIfAbsent(name.group(1), k -> new ArrayList<>())
						.add(new String(bytes, cs.find() ? Charset.forName(cs.group(1)) : UTF_8));
		}
	}

	/** Copies the reply, making every /files/ path a URL on the host the client called. */
	static Object absolute(Object o, String base) {
		if (o instanceof Map<?, ?> m) {
			Map<Object, Object> copy = new LinkedHashMap<>();
			m.forEach((k, v) -> copy.put(k, absolute(v, base)));
			return copy;
		}
		if (o instanceof List<?> l) {
			List<Object> copy = new ArrayList<>();
			l.forEach(v -> copy.add(absolute(v, base)));
			return copy;
		}
		return o instanceof String s && s.startsWith("/files/") ? base + s : o;
	}

	static Map<String, Object> ok(Object data) {
		return Map.of("code", 1, "msg", "ok", "data", data);
	}

	static Map<String, Object> no(String msg) {
		return Map.of("code", 0, "msg", msg);
	}

	static Map<String, Object> no(String msg, Object data) {
		return Map.of("code", 0, "msg", msg, "data", data);
	}

	static Map<String, Object> pick(Map<String, Object> m, String[] keys) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : keys)
			if (m.get(k) != null)
				out.put(k, m.get(k));
		return out;
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, int id) {
		for (Map<String, Object> m : list)
			if (n(m.get(key)) == id)
				return m;
		return null;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> seed, String key) {
		return seed.containsKey(key) ? (List<Map<String, Object>>) seed.get(key) : new ArrayList<>();
	}

	static String one(Map<String, List<String>> p, String key) {
		List<String> v = p.get(key);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	/** A number from a seed value or a param; 0 when absent or not a number. */
	static int n(Object o) {
		if (o instanceof Number num)
			return num.intValue();
		try {
			return o == null ? 0 : (int) Long.parseLong(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void log(String line) {
		System.out.println("[words-server] " + line);
	}
}
