// Stand-in web service: a plain-Java HTTP server (JDK httpserver + Gson) that replaces the remote service ServiceShell calls.
package webservice;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * POST /<operation> with a JSON array of the arguments answers the operation's reply;
 * GET /files/<name> serves an uploaded or a seeded file.
 */
public class ServiceServer {
	private final HttpServer server;
	private final Store store = new Store();
	/** The operations of each area of the app; a request goes to the first that has its name. */
	private final List<Operations> areas = new ArrayList<Operations>();
	/** The operations asked for, in order. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private ServiceServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://localhost:" + port + "/";
		areas.add(new Operations(store, base));
		areas.add(new PlaceOperations(store, base));
		areas.add(new AccountOperations(store, base));
		areas.add(new HealthOperations(store, base));
		areas.add(new UserOperations(store, base));
		areas.add(new SponsorOperations(store, base));
		areas.add(new RemindOperations(store, base));
		areas.add(new DiaryOperations(store, base));
		areas.add(new DoctorOperations(store, base));
		areas.add(new TradeOperations(store, base));
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				operation(ex);
			}
		});
		server.createContext("/files/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				file(ex);
			}
		});
	}

	/** Starts a server with a freshly seeded store on port. */
	public static ServiceServer start(int port) throws IOException {
		ServiceServer s = new ServiceServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public Store store() {
		return store;
	}

	private void operation(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		calls.add(name);
		Method m = null;
		Operations area = null;
		for (Operations o : areas) {
			try {
				m = o.getClass().getDeclaredMethod(name, JsonArray.class);
				area = o;
				break;
			} catch (NoSuchMethodException e) {
				// not this area's
			}
		}
		if (m == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), "UTF-8"));
		JsonArray args = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
		String reply;
		try {
			synchronized (store) {
				reply = m.invoke(area, args).toString();
			}
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
			return;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		send(ex, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] data = store.files.get(name);
		if (data == null) {
			InputStream in = ServiceServer.class.getResourceAsStream("/webservice/files/" + name);
			if (in != null) {
				data = read(in);
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
					: "application/octet-stream", data);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** Port from args[0], else from the app's setting src/main/res/raw/service_metadata. */
	public static void main(String[] args) throws IOException {
		int port;
		if (args.length > 0) {
			port = Integer.parseInt(args[0]);
		} else {
			BufferedReader r = new BufferedReader(new InputStreamReader(
					new FileInputStream("src/main/res/raw/service_metadata"), "UTF-8"));
			port = new URL(r.readLine().trim()).getPort();
			r.close();
		}
		start(port);
		System.out.println("webservice listening on http://localhost:" + port + "/");
	}
}
