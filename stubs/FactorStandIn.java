/*
 * Stand-in for the factor services the site factor checks read: the DMOZ directory (www.dmoz.org/<site>: its
 * listed links), the site load time service (www.alexa.com/<encoded URL>: "load time, slower than"), an
 * indexed-count service (indexed.count.test/count?url=: "N results") and the Analytics sign-in and page visits
 * (analytics.google.com: a plain sign-in that accepts the accounts of the data and refuses others).
 * Each answer is computed from stubs/factor.data; "refuse" rows make a host answer a site with an error code.
 */
package stubs;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class FactorStandIn {
	private FactorStandIn() {
	}

	static void register(StandInServer server) {
		server.register("dmoz.org", request -> answer(request, "dmoz.org", request.path.substring(1), (data, site) -> {
			StringBuilder page = new StringBuilder("<html><body><ul>\n");
			for (String[] row : rows(data, "listed", site)) {
				page.append("<li><a href=\"").append(row[2]).append("\">").append(row[2]).append("</a></li>\n");
			}
			return page.append("</ul></body></html>").toString();
		}));
		server.register("alexa.com", request -> answer(request, "alexa.com", URLDecoder.decode(request.path.substring(1), StandardCharsets.UTF_8), (data, site) -> {
			List<String[]> times = rows(data, "loadtime", site);
			return times.isEmpty() ? "<p>No data</p>" : "<p>Load time " + times.get(0)[2] + " ms, slower than " + times.get(0)[3] + "% of sites</p>";
		}));
		server.register("indexed.count.test", request -> answer(request, "indexed.count.test", request.parameter("url"), (data, site) -> {
			int count = 0;
			for (String[] row : rows(data, "indexed", site)) {
				count += Integer.parseInt(row[2]);
			}
			return count + " results";
		}));
		server.register("analytics.google.com", FactorStandIn::analytics);
	}

	private interface Page {
		String of(List<String[]> data, String site);
	}

	/** The page about the site (the host of the URL text, without www.), or the error code that a refuse row gives. */
	private static StandInServer.Response answer(StandInServer.Request request, String host, String url, Page page) throws IOException {
		List<String[]> data = StandInServer.readData("factor.data");
		String site = url.replaceFirst("^https?://", "").replaceFirst("^www\\.", "").replaceFirst("[/?].*$", "");
		for (String[] row : data) {
			if (row[0].equals("refuse") && row[1].equals(host) && row[2].equals(site)) {
				return new StandInServer.Response(Integer.parseInt(row[3]), "");
			}
		}
		return new StandInServer.Response(200, page.of(data, site));
	}

	private static StandInServer.Response analytics(StandInServer.Request request) throws IOException {
		List<String[]> data = StandInServer.readData("factor.data");
		if (request.path.equals("/accounts/ClientLogin")) {
			for (String[] row : rows(data, "account", request.parameter("Email"))) {
				if (row[2].equals(request.parameter("Passwd"))) {
					return new StandInServer.Response(200, "auth=" + token(row));
				}
			}
			return new StandInServer.Response(403, "Error=BadAuthentication");
		}
		if (!request.path.equals("/data/pagevisits")) {
			return null;
		}
		for (String[] account : rows(data, "account", null)) {
			if (token(account).equals(request.parameter("auth"))) {
				int visits = 0;
				for (String[] row : rows(data, "visits", request.parameter("ids"))) {
					visits += row[2].equals(request.parameter("page")) ? Integer.parseInt(row[3]) : 0;
				}
				return new StandInServer.Response(200, String.valueOf(visits));
			}
		}
		return new StandInServer.Response(401, "Error=TokenInvalid");
	}

	private static String token(String[] account) {
		return Integer.toHexString((account[1] + '\t' + account[2]).hashCode());
	}

	/** The rows of the kind, of the key (any key when null). */
	private static List<String[]> rows(List<String[]> data, String kind, String key) {
		return data.stream().filter(row -> row[0].equals(kind) && (key == null || row[1].equals(key))).toList();
	}
}
