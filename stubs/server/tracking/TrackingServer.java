// Stand-in for the tracking server at tracking.example:8080, which can't be had here. It serves
// the two calls the app makes, checkIds and divisions, from the parcels and branches of
// stubs/tracking-data.json. The hosts file stubs/hosts points tracking.example at this machine.
package tracking;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TrackingServer {
	private final HttpServer server;
	private final JsonArray parcels;
	private final JsonArray branches;

	public TrackingServer(int port, Path dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			JsonObject data = new Gson().fromJson(reader, JsonObject.class);
			parcels = data.getAsJsonArray("parcels");
			branches = data.getAsJsonArray("branches");
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/parcel_tnt/service/tnt/checkIds", this::checkIds);
		server.createContext("/parcel_tnt/service/cms/divisions", this::divisions);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Every parcel whose reference or package number was sent in an id parameter, wrapped in
	 * {"packageItem":[...]}.
	 */
	private void checkIds(HttpExchange exchange) throws IOException {
		Set<String> numbers = new HashSet<String>();
		for (Map.Entry<String, String> param : query(exchange).entrySet()) {
			if (param.getKey().startsWith("id")) {
				numbers.add(param.getValue());
			}
		}
		JsonArray found = new JsonArray();
		for (JsonElement parcel : parcels) {
			JsonObject p = parcel.getAsJsonObject();
			if (numbers.contains(p.get("referenceNumber").getAsString())
					|| numbers.contains(p.get("packageNumber").getAsString())) {
				found.add(p);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("packageItem", found);
		send(exchange, answer);
	}

	/**
	 * The branches' checksum, with the branches themselves only when the client's differs.
	 */
	private void divisions(HttpExchange exchange) throws IOException {
		String checksum = checksum(branches.toString());
		JsonObject answer = new JsonObject();
		answer.addProperty("checksum", checksum);
		answer.add("divisions", checksum.equals(query(exchange).get("checksum")) ? new JsonArray() : branches);
		send(exchange, answer);
	}

	private static String checksum(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
