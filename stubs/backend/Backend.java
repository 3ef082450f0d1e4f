/*
 * Stand-in for the app's own HTTP backend, which can't be had here: a small working replacement on this
 * machine (JDK com.sun.net.httpserver). The app reaches it through the system property kuaiji.backend
 * (host:port, read by app/ApiUrls.local): every address the code names, http://HOST/path, becomes
 * http://host:port/HOST/path, so a call is dispatched by HOST + "/" + path and, for form posts, by "act".
 * State lives in memory (Store), seeded from data.json beside this file. Each area registers its calls
 * in its own *Api class.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

	/** One call of the app, answered by a reply object (see Call.reply). */
	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	public final Store store;

	private Backend(int port, Store store) throws IOException {
		this.store = store;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::serve);
		AccountApi.register(this);
		ShellApi.register(this);
		PlanApi.register(this);
		TikuApi.register(this);
		DownloadApi.register(this);
		FaqApi.register(this);
		ZhiboApi.register(this);
		FileApi.register(this);
	}

	/** Starts on the port (0: any free one), seeded from data.json. */
	public static Backend start(int port) throws Exception {
		Backend b = new Backend(port, Store.load());
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** host:port, the value of the kuaiji.backend setting that points the app here. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Registers a call: path is HOST/path as the app writes it (e.g. "api.example/Members"), act the
	 * form's "act" value, or null for a call answered whatever its act (GETs, files); a path without
	 * act also answers the paths below it.
	 */
	public void on(String path, String act, Handler h) {
		handlers.put(act == null ? path : path + "#" + act, h);
	}

	private void serve(HttpExchange ex) throws IOException {
		Call call = null;
		try {
			call = new Call(this, ex);
			Handler h = call.act() == null ? null : handlers.get(call.path + "#" + call.act());
			// then the path itself and its parents, so "files" answers "files/12-a.jpg"
			for (String p = call.path; h == null && !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
				h = handlers.get(p);
			}
			if (h == null) {
				System.out.println("[backend] no such call: " + call.path + " act=" + call.act());
				call.send(404, "text/plain", ("no such call: " + call.path).getBytes("UTF-8"));
				return;
			}
			Object reply = h.handle(call);
			if (reply != null) {
				call.sendReply(reply);
			}
		} catch (Call.Refused r) {
			call.sendReply(r.reply);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The start command: runs the stand-in on the given port until stopped. */
	public static void main(String[] args) throws Exception {
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[backend] listening on " + b.address() + " (set -Dkuaiji.backend=" + b.address() + ")");
	}
}
