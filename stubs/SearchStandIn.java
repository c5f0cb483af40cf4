/*
 * Stand-in for the search engines' hosts (the names of the types of SearchEngineListImpl): /search and /api
 * answer a query with the number and links of the pages of stubs/search.data whose URL contains the query
 * (a "site:" prefix and the protocol are dropped), 10 per page; /list gives those links one a line.
 * A site marked captcha gets a captcha image until its answer is sent; a site marked busy gets 500;
 * /api refuses keys that the data does not hold with 403.
 */
package stubs;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SearchStandIn {
	private static final String[] HOSTS = {"google.test", "bing.test", "backlinks.google.test", "backlinks.bing.test",
			"default.search.test", "default2.search.test", "fixed.search.test", "named.search.test",
			"simple.search.test", "custom.search.test", "wrapped.search.test", "listed.search.test"};

	private SearchStandIn() {
	}

	static void register(StandInServer server) {
		for (String host : HOSTS) {
			server.register(host, SearchStandIn::answer);
		}
	}

	private static StandInServer.Response answer(StandInServer.Request request) throws IOException {
		List<String[]> data = StandInServer.readData("search.data");
		boolean list = request.path.equals("/list");
		String query = list ? request.parameter("site") : request.parameter("q");
		if (query == null || !(list || request.path.equals("/search") || request.path.equals("/api"))) {
			return null;
		}
		query = query.replaceFirst("^site:", "").replaceFirst("^https?://", "");
		if (request.path.equals("/api") && find(data, "key", request.parameter("key")) == null) {
			return new StandInServer.Response(403, "unknown API key");
		}
		if (find(data, "busy", query) != null) {
			return new StandInServer.Response(500, "try again later");
		}
		String[] captcha = find(data, "captcha", query);
		if (captcha != null && !captcha[2].equals(request.parameter("captcha"))) {
			BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().drawString(captcha[2], 5, 15);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return new StandInServer.Response(200, "image/png", png.toByteArray());
		}
		List<String> links = new ArrayList<>();
		for (String[] row : data) {
			if (row[0].equals("page") && row[1].replaceFirst("^https?://", "").contains(query)) {
				links.add(row[1]);
			}
		}
		if (list) {
			return new StandInServer.Response(200, "text/plain", String.join("\n", links).getBytes("UTF-8"));
		}
		String page = request.parameter("page");
		int first = (page == null ? 0 : Integer.parseInt(page) - 1) * 10;
		StringBuilder html = new StringBuilder("<html><body><p>About " + links.size() + " results</p>\n");
		for (String link : links.subList(Math.min(first, links.size()), Math.min(first + 10, links.size()))) {
			html.append("<div class=\"r\"><a href=\"").append(link).append("\">").append(link).append("</a></div>\n");
		}
		return new StandInServer.Response(200, html.append("</body></html>").toString());
	}

	private static String[] find(List<String[]> data, String kind, String value) {
		for (String[] row : data) {
			if (row[0].equals(kind) && value != null && value.startsWith(row[1])) {
				return row;
			}
		}
		return null;
	}
}
