/*
 * Stand-in for the GATA analytics collector: a small local HTTP server, not the real one.
 * GET /gata/address answers its own base URL (the collector address), POST /gata/upload takes the form field
 * "content" (a JSON array of events, each with its dataType) and keeps every event, GET /gata/iplist answers an
 * empty list so the SDK's ping never leaves this machine. refuse(true) makes uploads fail with 503.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GataCollector {
	private final HttpServer server;
	private final List<JsonObject> events = new ArrayList<>();
	private volatile boolean refusing;
	private volatile int refused;

	public GataCollector() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/gata/address", ex -> text(ex, 200, base()));
		server.createContext("/gata/iplist", ex -> text(ex, 200, "{\"code\":0,\"data\":[]}"));
		server.createContext("/gata/upload", this::upload);
		server.start();
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void refuse(boolean refuse) {
		refusing = refuse;
	}

	/** How many uploads were refused so far. */
	public int refusedCount() {
		return refused;
	}

	/** Every event received so far, in order. */
	public synchronized List<JsonObject> events() {
		return new ArrayList<>(events);
	}

	public List<JsonObject> events(int dataType) {
		return events().stream().filter(e -> e.get("dataType").getAsInt() == dataType).collect(Collectors.toList());
	}

	public void stop() {
		server.stop(0);
	}

	private void upload(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (refusing) {
			refused++;
			text(ex, 503, "{\"code\":1}");
			return;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && "content".equals(pair.substring(0, eq))) {
				JsonElement content = JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				JsonArray array = content.isJsonArray() ? content.getAsJsonArray() : new JsonArray();
				if (content.isJsonObject()) {
					array.add(content);
				}
				synchronized (this) {
					array.forEach(e -> events.add(e.getAsJsonObject()));
				}
			}
		}
		text(ex, 200, "{\"code\":0}");
	}

	private static void text(HttpExchange ex, int status, String body) throws IOException {
		UploadServer.answer(ex, status, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}
}
