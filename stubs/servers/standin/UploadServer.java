/*
 * Stand-in for the log-upload service that com.welbetec.cufsdk posts to: a small local HTTP server, not the real one.
 * POST /upload checks the "Authorization: Signature" header (Base64 HMAC-SHA256 over the request target and the
 * Date header, with the key it holds for the game id), stores the multipart "file" part and answers 200 text/plain
 * with the URL that serves the stored bytes back (GET /files/<id>). A bad or missing signature gets 401.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UploadServer {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final HttpServer server;
	private final Map<String, String> keys = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger();

	public UploadServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/upload", this::upload);
		server.createContext("/files/", this::serve);
		server.start();
	}

	/** Holds the signing key of one game id. */
	public UploadServer key(String game, String key) {
		keys.put(game, key);
		return this;
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String uploadUrl() {
		return base() + "/upload";
	}

	public void stop() {
		server.stop(0);
	}

	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		if (!"POST".equals(ex.getRequestMethod()) || !signed(ex)) {
			answer(ex, 401, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] file = type == null ? null : filePart(body, type.substring(type.indexOf("boundary=") + 9));
		if (file == null) {
			answer(ex, 400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String id = String.valueOf(ids.incrementAndGet());
		files.put(id, file);
		answer(ex, 200, "text/plain", (base() + "/files/" + id).getBytes(StandardCharsets.UTF_8));
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] file = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
		if (file == null) {
			answer(ex, 404, "text/plain", new byte[0]);
		} else {
			answer(ex, 200, "application/octet-stream", file);
		}
	}

	private boolean signed(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String date = ex.getRequestHeaders().getFirst("Date");
		if (auth == null || date == null || !auth.startsWith("Signature ")) {
			return false;
		}
		Map<String, String> fields = new ConcurrentHashMap<>();
		Matcher m = FIELD.matcher(auth);
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		String key = fields.get("keyId") == null ? null : keys.get(fields.get("keyId"));
		if (key == null || fields.get("signature") == null) {
			return false;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			String expected = Base64.getEncoder().encodeToString(mac.doFinal(
					("(request-target): post /upload\ndate: " + date + "\n").getBytes(StandardCharsets.UTF_8)));
			return expected.equals(fields.get("signature"));
		} catch (Exception e) {
			return false;
		}
	}

	/** The bytes of the part named "file", or null. Works on ISO-8859-1 text so every byte maps to one char. */
	private static byte[] filePart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
				continue;
			}
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			return content.getBytes(StandardCharsets.ISO_8859_1);
		}
		return null;
	}

	static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
