// Stand-in for the app's server behind CommonUtilities.SERVER_URL (register.php and unregister.php),
// which can't be had here. It runs on 127.0.0.1 on the JDK's HTTP server and becomes the JVM's HTTP
// proxy, so the app's requests for SERVER_URL reach it while SERVER_URL stays as written.
package com.minolin.android.cool.fart.sounds.free.game;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RegistrationServer {
	/** Each registered device's posted fields (name, country, language, devId) by registration id. */
	public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
	private final HttpServer server;

	public RegistrationServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/register.php", exchange -> {
			Map<String, String> fields = form(exchange);
			String regId = fields.remove("regId");
			if (regId == null || regId.isEmpty()) answer(exchange, 400, "no regId");
			else {
				devices.put(regId, fields);
				answer(exchange, 200, "registered");
			}
		});
		server.createContext("/unregister.php", exchange -> {
			boolean known = devices.remove(form(exchange).get("regId")) != null;
			answer(exchange, known ? 200 : 404, known ? "unregistered" : "unknown regId");
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		try (InputStream in = exchange.getRequestBody()) {
			for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
