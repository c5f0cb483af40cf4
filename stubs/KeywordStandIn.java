/*
 * Stand-in for the keyword statistics of two ad services: the AdWords keyword tool
 * (adwords.google.com/select/KeywordToolExternal, a POST of keywords, language, country and match type,
 * answered with "keyword<TAB>searches" lines) and Yandex's keyword statistics (wordstat.yandex.ru/?words=,
 * answered with a table of Russian-language keywords). Answers are computed from stubs/keyword.data:
 * the rows of the language and countries (all countries when none is given) whose keyword matches,
 * their searches summed per keyword. See StandInServer.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KeywordStandIn {
	private KeywordStandIn() {
	}

	static void register(StandInServer server) {
		server.register("adwords.google.com", request -> {
			if (!request.path.equals("/select/KeywordToolExternal")) {
				return null;
			}
			StringBuilder page = new StringBuilder("Keyword\tMonthly searches\n");
			searches(request.parameter("keywords").split("\n"), request.parameter("language"), request.parameter("country"), request.parameter("match"))
					.forEach((keyword, count) -> page.append(keyword).append('\t').append(String.format("%,d", count)).append('\n'));
			return new StandInServer.Response(200, "text/plain; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.register("wordstat.yandex.ru", request -> {
			StringBuilder page = new StringBuilder("<html><body><table>");
			searches(new String[] { request.parameter("words") }, "ru", "", "broad")
					.forEach((keyword, count) -> page.append("<tr><td>").append(keyword).append("</td><td>").append(String.format("%,d", count).replace(',', ' ')).append("</td></tr>"));
			return new StandInServer.Response(200, page.append("</table></body></html>").toString());
		});
	}

	/** The searches per keyword of the data rows in the languages and countries that match one of the queries. */
	private static Map<String, Integer> searches(String[] queries, String languages, String countries, String match) throws IOException {
		List<String> languageList = Arrays.asList(languages.split(","));
		List<String> countryList = Arrays.asList(countries.split(","));
		Map<String, Integer> result = new LinkedHashMap<>();
		for (String[] row : StandInServer.readData("keyword.data")) {
			if (languageList.contains(row[0]) && (countries.isEmpty() || countryList.contains(row[1]))) {
				for (String query : queries) {
					if (matches(row[2], query.trim(), match)) {
						result.merge(row[2], Integer.parseInt(row[3]), Integer::sum);
						break;
					}
				}
			}
		}
		return result;
	}

	private static boolean matches(String keyword, String query, String match) {
		if (match.equals("exact")) {
			return keyword.equals(query);
		}
		if (match.equals("phrase")) {
			return (" " + keyword + " ").contains(" " + query + " ");
		}
		return Arrays.asList(keyword.split(" ")).containsAll(Arrays.asList(query.split(" ")));
	}
}
