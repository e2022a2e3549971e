/*
 * Backend replacement: a small stand-in for the exam server that the app talks to. It serves
 * POST <base>/Exam_builder/<action> with form fields (UTF-8) and answers each action in the JSON
 * shape its caller in the app parses; GET <base>/img/<file> and <base>/Exam_builder/<file> serve
 * the files in files/. Its question bank and lists come from the data files in data/; what users
 * do is kept in memory. Each module's actions are in a class of their own, registered below.
 * Run alone: see README.md.
 */
package examserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ExamServer {

	/** One action of the server: the form fields in, the reply (JSON or text) out. */
	public interface Action {
		Object run(Params p) throws Exception;
	}

	/** The form fields of one request. */
	public static class Params {
		private final Map<String, String> fields;

		Params(Map<String, String> fields) {
			this.fields = fields;
		}

		/** The field's value, "" when it was not sent. */
		public String get(String name) {
			String value = fields.get(name);
			return value == null ? "" : value;
		}
	}

	private final File dir;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, JSONObject> data = new HashMap<String, JSONObject>();
	private HttpServer http;
	private int nextId = 1000;

	/** Users by yh_id; each holds yh_id, account, password (MD5), username, email, phone_num, platform, platform_id. */
	public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** Orders: num, yh_id, zy_id, count, amount, paid ("1" only when a payment was confirmed). */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** What each user keeps (favourites, notes, positions...), by yh_id and then by kind. */
	private final Map<String, Map<String, List<JSONObject>>> kept = new HashMap<String, Map<String, List<JSONObject>>>();

	public ExamServer(File dir) throws Exception {
		this.dir = dir;
		File[] files = new File(dir, "data").listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".json")) {
					try {
						data.put(file.getName().replace(".json", ""),
								new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
					} catch (Exception e) {
						throw new IOException("bad data file " + file, e);
					}
				}
			}
		}
		CoreActions.register(this);
		ScjActions.register(this);
		MnksActions.register(this);
		HyzxActions.register(this);
		BkglActions.register(this);
		ZjlxActions.register(this);
		FxbjActions.register(this);
		ZtzcActions.register(this);
	}

	public void on(String action, Action handler) {
		actions.put(action, handler);
	}

	/** The data file data/<name>.json. */
	public JSONObject data(String name) {
		return data.get(name);
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** The list of the user's kept things of a kind, made when first asked for. */
	public List<JSONObject> kept(String yhId, String kind) {
		Map<String, List<JSONObject>> byKind = kept.get(yhId);
		if (byKind == null) {
			byKind = new HashMap<String, List<JSONObject>>();
			kept.put(yhId, byKind);
		}
		List<JSONObject> list = byKind.get(kind);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			byKind.put(kind, list);
		}
		return list;
	}

	/** Whether the user has a paid order for the profession. */
	public boolean isMember(String yhId, String zyId) throws Exception {
		for (JSONObject order : orders) {
			if (order.optString("yh_id").equals(yhId) && order.optString("zy_id").equals(zyId)
					&& order.optString("paid").equals("1")) {
				return true;
			}
		}
		return false;
	}

	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					reply(exchange, 500, e.toString().getBytes("UTF-8"), "text/plain; charset=utf-8");
				} finally {
					exchange.close();
				}
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return http.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Action action = path.startsWith("/Exam_builder/") ? actions.get(name) : null;
		if (action != null) {
			Object result;
			Params params = new Params(form(exchange));
			synchronized (this) {
				result = action.run(params);
			}
			String type = name.endsWith(".jsp") ? "text/html" : "text/plain";
			reply(exchange, 200, String.valueOf(result).getBytes("UTF-8"), type + "; charset=utf-8");
			return;
		}
		File file = new File(dir, "files/" + name);
		if (name.isEmpty() || !file.isFile()) {
			reply(exchange, 404, new byte[0], "text/plain");
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ends = range.substring(6).split("-");
			int from = Integer.parseInt(ends[0]);
			int to = ends.length > 1 ? Math.min(Integer.parseInt(ends[1]), bytes.length - 1) : bytes.length - 1;
			byte[] part = new byte[to - from + 1];
			System.arraycopy(bytes, from, part, 0, part.length);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			reply(exchange, 206, part, "application/octet-stream");
			return;
		}
		reply(exchange, 200, bytes, "application/octet-stream");
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		String body = new String(bytes.toByteArray(), "UTF-8");
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			body = body.isEmpty() ? query : body + "&" + query;
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Starts the server alone: [port] [folder], by default 10888 and stubs/examserver. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 10888;
		File folder = new File(args.length > 1 ? args[1] : "stubs/examserver");
		port = new ExamServer(folder).start(port);
		System.out.println("ExamServer: http://127.0.0.1:" + port + "/Exam_builder/ and /img/");
	}
}
