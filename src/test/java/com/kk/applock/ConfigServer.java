/*
 * Runs a JDK HttpServer on a free localhost port and answers each request by looking its path up
 * in an in-memory map. It points HttpClient2 at itself through the applock.server property; close
 * stops the server and removes the property.
 */
package com.kk.applock;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The config server on 127.0.0.1 for the tests: serves the files a test puts in it (404 for the
 * rest), with "applock.server" pointing at it until close.
 */
public final class ConfigServer implements AutoCloseable {
	private final Map<String, byte[]> files = new HashMap<>();
	private final HttpServer server;

	public ConfigServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = files.get(ex.getRequestURI().getPath());
			// A length of -1 sends the 404 with no body; query strings never affect the lookup,
			// which uses only the path.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		// Port 0 above let the system pick a free port, read back here.
		System.setProperty("applock.server", "127.0.0.1:" + server.getAddress().getPort());
	}

	public void serve(String path, String body) {
		serve(path, body.getBytes(StandardCharsets.UTF_8));
	}

	public void serve(String path, byte[] body) {
		files.put(path, body);
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("applock.server");
	}
}
