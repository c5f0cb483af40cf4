/*
 * Stand-in for the remote services this library reads (search engines, Digg, DMOZ, Wordtracker,
 * KeywordDiscovery, the AdWords keyword tool, Yandex's keyword statistics, Analytics...).
 * It is not any of those services: it is one small loopback HTTP server that PageReader reaches
 * as its HTTP proxy (http.proxyHost/http.proxyPort), and it answers each request by its Host and
 * path, computing the answer from the data files beside it (stubs/*.data).
 * Start by hand: mvn -q test-compile exec:java -Dexec.mainClass=stubs.StandInServer -Dexec.args=8089
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
	/** One request as the stand-in sees it. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> parameters;
		public final Map<String, List<String>> headers;
		public final String body;

		Request(String method, String host, String path, Map<String, String> parameters, Map<String, List<String>> headers, String body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.parameters = parameters;
			this.headers = headers;
			this.body = body;
		}

		public String parameter(String name) {
			return parameters.getOrDefault(name, "");
		}

		public String cookie(String name) {
			for (String line : headers.getOrDefault("Cookie", List.of())) {
				for (String pair : line.split(";\\s*")) {
					if (pair.startsWith(name + "=")) {
						return pair.substring(name.length() + 1);
					}
				}
			}
			return "";
		}
	}

	/** An answer: its code, type, body and extra headers. */
	public static final class Response {
		public final int code;
		public final String contentType;
		public final byte[] body;
		public final Map<String, String> headers = new LinkedHashMap<>();

		public Response(int code, String contentType, byte[] body) {
			this.code = code;
			this.contentType = contentType;
			this.body = body;
		}

		public Response(int code, String text) {
			this(code, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public Response header(String name, String value) {
			headers.put(name, value);
			return this;
		}
	}

	/** A remote service: answers the requests to its host, or null when the path is not its own. */
	public interface Service {
		Response answer(Request request) throws IOException;
	}

	private final Map<String, Service> services = new LinkedHashMap<>();
	private final HttpServer server;

	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		SearchStandIn.register(this);
		FactorStandIn.register(this);
		KeywordStandIn.register(this);
	}

	/** Starts the stand-in on the port, or on a free port when it is 0. */
	public static StandInServer start(int port) throws IOException {
		StandInServer standIn = new StandInServer(port);
		standIn.server.start();
		return standIn;
	}

	public static void main(String[] args) throws IOException {
		StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in proxy on 127.0.0.1:" + standIn.getPort() + ", serving " + standIn.services.keySet());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Points Java's HTTP proxy at this stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves the host's requests by the service. */
	public void register(String host, Service service) {
		services.put(host.toLowerCase(), service);
	}

	/** The lines of a data file in stubs/, without blank lines and # comments, each split at tabs. */
	public static List<String[]> readData(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of(System.getProperty("stubs.dir", "stubs"), name))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	public static Map<String, String> parseQuery(String query) {
		Map<String, String> result = new LinkedHashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return result;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Response response;
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> parameters = parseQuery(uri.getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parameters.putAll(parseQuery(body));
			}
			Service service = services.get(host);
			if (service == null && host.startsWith("www.")) {
				service = services.get(host.substring(4));
			}
			Request request = new Request(exchange.getRequestMethod(), host, uri.getPath(), parameters, exchange.getRequestHeaders(), body);
			response = service == null ? null : service.answer(request);
			if (response == null) {
				response = new Response(404, "no such page on the stand-in: " + host + uri.getPath());
			}
		} catch (RuntimeException | IOException e) {
			response = new Response(500, "stand-in error: " + e);
		}
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		response.headers.forEach(exchange.getResponseHeaders()::add);
		exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response.body);
		}
	}
}
