/*
 * Example, not part of the library: runs each job of the library for a site and a keyword, against the stand-in
 * server of stubs/ (see README). One line per job: the job, then its result or the exception that stopped it.
 */
package example;

import com.calnobex.commmons.io.searchengine.SearchEngineListImpl;
import com.calnobex.commmons.io.searchengine.analyzers.BingCacheDateParser;
import com.calnobex.commmons.io.searchengine.analyzers.BingCacheDateParser2;
import com.calnobex.commmons.io.searchengine.analyzers.BingIndexedPagesParser;
import com.calnobex.commmons.io.searchengine.analyzers.DiggCountParser;
import com.calnobex.commmons.io.searchengine.analyzers.DmozPresenceFactor;
import com.calnobex.commmons.io.searchengine.analyzers.GoogleAnalyticsVisitsParser;
import com.calnobex.commmons.io.searchengine.analyzers.GoogleCacheDateFactor;
import com.calnobex.commmons.io.searchengine.analyzers.GoogleIndexedPagesFactor;
import com.calnobex.commmons.io.searchengine.analyzers.IndexedCountParser;
import com.calnobex.commmons.io.searchengine.analyzers.IndexedCountVariantsFactor;
import com.calnobex.commmons.io.searchengine.analyzers.SiteLinkedParser;
import com.calnobex.commmons.io.searchengine.analyzers.SiteLoadTimeParser;
import com.calnobex.commmons.io.searchengine.suggestors.SwappedCharactersSuggestor;
import com.calnobex.commmons.io.searchengine.suggestors.WordTrackerApiSuggestor;
import com.calnobex.commmons.io.searchengine.suggestors.WordTrackerFreeSuggestor;
import com.calnobex.commmons.io.searchengine.suggestors.WordmixSuggestor;
import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IWordtrackerSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.SingleWordKeywordSuggestor;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringKey;
import com.calnobex.commons.util.UnicodeURL;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class Example {
	/**
	 * Like Callable, but takes the site URL, so run can build that URL inside the guarded call.
	 */
	private interface Job {
		Object run(UnicodeURL site) throws Exception;
	}

	/**
	 * One reader over standard input serves every captcha prompt; nothing here closes it, and
	 * closing it would also close System.in.
	 */
	private static final BufferedReader CONSOLE = new BufferedReader(new InputStreamReader(System.in));
	private static final PageReader READER = new PageReader();
	/**
	 * Discards every message, so the jobs' logging prints nothing.
	 */
	private static final Logger LOGGER = message -> { };

	/** The person at the console answers captchas. */
	private static final SearchEngineManager MANAGER = new SearchEngineManager() {
		// Allows another try while the count is below 3: a count of 2 gives true, and 3 gives
		// false.
		public boolean isShouldTryAgain(int tryCount) {
			return tryCount < 3;
		}

		// Saves the captcha as a PNG in a new temporary file, prints its path with the keyword,
		// and returns the line typed back, trimmed. End of input or an I/O failure returns an
		// empty string, the same answer as a blank line.
		public String requestCaptcha(Image captcha, String keyword, StringKey prompt) {
			try {
				File file = File.createTempFile("captcha", ".png");
				// ImageIO.write needs a RenderedImage, so the captcha is first drawn onto a
				// BufferedImage of the same size; this RGB type has no alpha channel.
				BufferedImage image = new BufferedImage(captcha.getWidth(null), captcha.getHeight(null), BufferedImage.TYPE_INT_RGB);
				image.getGraphics().drawImage(captcha, 0, 0, null);
				ImageIO.write(image, "png", file);
				System.out.print("captcha for '" + keyword + "' in " + file + ", its text (empty skips): ");
				String answer = CONSOLE.readLine();
				return answer == null ? "" : answer.trim();
			} catch (java.io.IOException e) {
				return "";
			}
		}

		// Only prints a notice; the image passed in is not used.
		public void reportBad(Image captcha) {
			System.out.println("the captcha's answer was wrong");
		}

		// Prints the key and ignores the message; LocalizedApiSearchEngine calls this on a 403
		// reply just before it throws.
		public void requestAPIKeyExpired(String apiKey, StringKey message) {
			System.out.println("API key " + apiKey + " has no credits left");
		}
	};

	/**
	 * Shared by every engine and every factor built in main.
	 */
	private static final ISearchEngineSettings SEARCH_SETTINGS = new ISearchEngineSettings() {
		public ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy() {
			// Returns a new strategy with no overrides on each call, so the interface's own
			// behaviour applies.
			return new ISearchEngineHumanEmulationStrategy() { };
		}

		public ISearchEnginesAPIKeys getAPIKeys() {
			// Gives the same key for every engine type.
			return type -> "example-key";
		}
	};

	/**
	 * Limits keyword collectors to one language and one country, with global search volume off.
	 */
	private static final IProjectKeywordCollectorsSettings PROJECT_SETTINGS = new IProjectKeywordCollectorsSettings() {
		public List<String> getGoogleAdwordsLanguage() {
			return Arrays.asList("en");
		}

		public List<String> getGoogleAdwordsCountries() {
			return Arrays.asList("us");
		}

		public boolean getGlobalSearchVolume() {
			return false;
		}
	};

	public static void main(String[] args) throws Exception {
		// Only the site URL is required. The keyword and the port are positional, so giving a port
		// needs a keyword before it.
		if (args.length < 1) {
			System.out.println("usage: Example <site URL> [keyword, empty when left out] [stand-in port, 8089]");
			return;
		}
		String site = args[0];
		String keyword = args.length > 1 ? args[1] : "";
		// These standard Java properties send plain-HTTP URL connections through a proxy on the
		// local machine at the given port; they do not cover HTTPS.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", args.length > 2 ? args[2] : "8089");
		// One date serves as the cut-off for every job, so all of them use the same moment.
		Date date = new Date();

		// Each suggestor runs with Wordtracker settings that use the API key.
		suggest(new SwappedCharactersSuggestor(), "swapped characters", keyword, date);
		suggest(new WordmixSuggestor(), "word mix", keyword, date);
		suggest(new WordmixSuggestor(true), "word mix with subsets", keyword, date);
		suggest(new WordTrackerApiSuggestor(), "Wordtracker API", keyword, date);
		suggest(new WordTrackerFreeSuggestor(), "Wordtracker free", keyword, date);

		KeywordCollectorList collectors = KeywordCollectorList.getInstance();
		// Each collector type runs once with the API key; the Wordtracker API type runs a second
		// time without it, labelled with the scrape suffix.
		for (KeywordCollectorType type : collectors.getKeywordCollectorTypes()) {
			collect(collectors, type, "", true, keyword);
			if (type == KeywordCollectorList.WORDTRACKER_API) {
				collect(collectors, type, " (scrape)", false, keyword);
			}
		}

		// getFields returns only public fields. Each field is read with get(null) and searched
		// only if it holds a SearchEngineType, so other constants are skipped.
		for (java.lang.reflect.Field field : SearchEngineListImpl.class.getFields()) {
			if (field.get(null) instanceof SearchEngineType) {
				SearchEngineType type = (SearchEngineType) field.get(null);
				// The engine is created inside the job, so a failing factory or search stops only
				// this output line; the query is a SiteIndexed query for the site's URL.
				run("search " + field.getName(), site, url -> describe(type.createSearchEngine(SEARCH_SETTINGS)
						.search(READER, MANAGER, LOGGER, new SearchEngineQuery.SiteIndexed(url), date)));
			}
		}

		factor(new GoogleIndexedPagesFactor(SEARCH_SETTINGS), "Google indexed pages", site, date);
		factor(new BingIndexedPagesParser(SEARCH_SETTINGS), "Bing indexed pages", site, date);
		factor(new GoogleCacheDateFactor(SEARCH_SETTINGS), "Google cache date", site, date);
		factor(new BingCacheDateParser(SEARCH_SETTINGS), "Bing cache date", site, date);
		factor(new BingCacheDateParser2(SEARCH_SETTINGS), "Bing cache date (2)", site, date);
		factor(new DiggCountParser(), "Digg count", site, date);
		factor(new DmozPresenceFactor(), "DMOZ presence", site, date);
		// A factor type made here and shared by the two indexed-count factors that follow.
		SearchEngineFactorType<Integer> indexedCount = new SearchEngineFactorType<Integer>("Indexed count", "http://indexed.count.test/");
		factor(new IndexedCountParser(indexedCount), "indexed count", site, date);
		factor(new IndexedCountVariantsFactor(indexedCount), "indexed count variants", site, date);
		// SiteLinkedParser is given the DMOZ presence factor type rather than a type of its own.
		factor(new SiteLinkedParser(SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE), "site linked", site, date);
		factor(new SiteLoadTimeParser(), "site load time", site, date);
		// The Analytics settings have a fixed login, password and table id.
		factor(new GoogleAnalyticsVisitsParser(new IGoogleAnalyticsSettings() {
			public String getLogin() {
				return "owner@example.com";
			}

			public String getPassword() {
				return "secret";
			}

			public String getTableId() {
				return "ga:1001";
			}
		}), "Analytics page visits", site, date);
	}

	/**
	 * The settings are built for each call, always with the API key on.
	 */
	private static void suggest(SingleWordKeywordSuggestor suggestor, String name, String keyword, Date date) {
		IKeywordCollectorsSettings settings = collectorSettings(true);
		print("suggest " + name, () -> suggestor.suggest(READER, SEARCH_SETTINGS, LOGGER, MANAGER, settings, PROJECT_SETTINGS, keyword, date));
	}

	/**
	 * The printed name joins the text of the collector type's string key with the variant suffix,
	 * which is empty for the first run.
	 */
	private static void collect(KeywordCollectorList collectors, KeywordCollectorType type, String variant, boolean useAPIKey, String keyword) {
		IKeywordCollectorsSettings settings = collectorSettings(useAPIKey);
		print("collect " + collectors.createStringKey(type).getString() + variant,
				() -> collectors.getKeywordCollector(type, settings, PROJECT_SETTINGS).getKeywords(READER, MANAGER, LOGGER, keyword));
	}

	/**
	 * Passes false as the check's flag for every factor.
	 */
	private static <T> void factor(FactorAnalyzer<T> factor, String name, String site, Date date) {
		run("factor " + name, site, url -> factor.check(READER, MANAGER, LOGGER, url, false, date));
	}

	/**
	 * A lambda implements IKeywordCollectorsSettings and returns a new Wordtracker settings object
	 * that captures useAPIKey; the key itself is fixed.
	 */
	private static IKeywordCollectorsSettings collectorSettings(boolean useAPIKey) {
		return () -> new IWordtrackerSettings() {
			public boolean isUseAPIKey() {
				return useAPIKey;
			}

			public String getApiKey() {
				return "example-key";
			}
		};
	}

	/**
	 * The records are printed through the list's toString.
	 */
	private static String describe(SearchResults results) throws Exception {
		return results.getUrl() + ": " + results.getNumberOfResults() + " results " + results.getRecords();
	}

	/**
	 * The UnicodeURL is built inside the callable, so a malformed site argument is printed as this
	 * job stopping instead of ending main.
	 */
	private static void run(String name, String site, Job job) {
		print(name, () -> job.run(new UnicodeURL(site)));
	}

	/**
	 * Catches Exception only, so an Error still ends main; a null result prints as null through
	 * String.valueOf.
	 */
	private static void print(String name, Callable<Object> job) {
		String result;
		try {
			result = String.valueOf(job.call());
		} catch (Exception e) {
			result = "stopped: " + e;
		}
		System.out.println(name + ": " + result);
	}
}
