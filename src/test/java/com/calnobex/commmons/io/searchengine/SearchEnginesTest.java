/*
 * Runs the search engine types against a local StandInServer that the class starts once and sets
 * as the HTTP proxy, so every engine request gets a canned page. Each test builds engines from the
 * shared settings, whose API key lambda reads the mutable apiKey field, and runs a site-indexed
 * query through the search helper. The anonymous manager records expired-key and captcha callbacks
 * in asked, which tests compare afterwards. It also declines every retry, so a failure surfaces as
 * an exception at once. JUnit makes a new instance for each test, so asked starts empty and apiKey
 * starts as "good-key" every time.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineAPIKeyInvalidException;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery.SiteIndexed;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.WebBasedSearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.StandInServer;

import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class SearchEnginesTest {
	private static StandInServer server;
	/**
	 * Manager callbacks in call order, each written as the callback kind followed by its key or
	 * keyword, e.g. "expired old-key".
	 */
	private final List<String> asked = new ArrayList<>();
	/**
	 * Given for every engine type by the settings' API keys; the lambda reads the field on each
	 * call, so reassigning it changes the key sent by the next search.
	 */
	private String apiKey = "good-key";
	private final ISearchEngineSettings settings = new ISearchEngineSettings() {
		// An implementation that overrides nothing, so engines get only the interface's own
		// behaviour from it.
		public ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy() {
			return new ISearchEngineHumanEmulationStrategy() {
			};
		}

		public ISearchEnginesAPIKeys getAPIKeys() {
			return type -> apiKey;
		}
	};
	private final SearchEngineManager manager = new SearchEngineManager() {
		public void requestAPIKeyExpired(String key, StringKey message) {
			asked.add("expired " + key);
		}

		// Answering false makes an engine that asks whether to retry give up on its first failure,
		// so error paths end in the exception a test expects.
		public boolean isShouldTryAgain(int tryCount) {
			return false;
		}

		// Records the keyword and answers with an empty string; skippedCaptcha expects that empty
		// answer to end the search with CaptchaSkippedException.
		public String requestCaptcha(Image captcha, String keyword, StringKey prompt) {
			asked.add("captcha " + keyword);
			return "";
		}

		public void reportBad(Image captcha) {
		}
	};
	private final Logger logger = line -> {
	};

	@BeforeClass
	public static void startStandIn() throws IOException {
		server = StandInServer.start(0);
		server.useAsProxy();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/**
	 * A fresh PageReader per search keeps cookies from carrying over between searches; the
	 * trailing date argument is null.
	 */
	private SearchResults search(SearchEngine engine, String site) throws Exception {
		return engine.search(new PageReader(), manager, logger, new SiteIndexed(new UnicodeURL(site)), null);
	}

	/**
	 * The registry's default engine queries default.search.test, and its page shows three results,
	 * yet reading the count throws ParserBrokenException. The custom and listed-pattern engines
	 * are expected to fail with MalformedURLException because the search URL they build has no
	 * host.
	 */
	@Test
	public void registryTypeEngineSearchesSiteIndexed() throws Exception {
		SearchEngine engine = SearchEngineList.getInstance().get(settings, SearchEngineListImpl.DEFAULT);
		SearchResults results = search(engine, "http://example.com/");
		assertEquals("default.search.test", results.getUrl().getHost());
		assertTrue(results.getPageText(), results.getPageText().contains("About 3 results"));
		try {
			results.getNumberOfResults();
			fail("the hidden count pattern is empty");
		} catch (ParserBrokenException e) {
			// the empty pattern has no group to read
		}
		// the pattern engines ask the host they hide: it is empty
		for (SearchEngine hidden : Arrays.asList(SearchEngineListImpl.CUSTOM.createSearchEngine(settings),
				SearchEngineListImpl.LISTED_PATTERN_ENGINE.createSearchEngine(settings))) {
			try {
				search(hidden, "http://example.com/");
				fail();
			} catch (MalformedURLException e) {
				// no host
			}
		}
	}

	/**
	 * The backlink page must hold both the result count and the linking URL. Collecting backlinks
	 * from that page is expected to throw ParserBrokenException. The Bing backlink engine is
	 * checked only for its parser types and parser host.
	 */
	@Test
	public void backLinkEngineParsersAndCollector() throws Exception {
		GoogleBackLinkSearchEngine engine = (GoogleBackLinkSearchEngine) SearchEngineListImpl.GOOGLE_BACKLINKS.createSearchEngine(settings);
		String page = search(engine, "http://other.org/").getPageText();
		assertTrue(page, page.contains("About 2 results") && page.contains("http://other.org/news"));
		assertTrue(engine.getBackLinksParser() instanceof GoogleBackLinksParser);
		try {
			engine.getBacklinksCollector().collect(engine.getBackLinksParser(), page);
			fail("the hidden title pattern is empty");
		} catch (ParserBrokenException e) {
			// the empty pattern has no group to read
		}
		BingBackLinkSearchEngine bing = (BingBackLinkSearchEngine) SearchEngineListImpl.BING_BACKLINKS.createSearchEngine(settings);
		assertTrue(bing.getQueryParser() instanceof BingQueryParser);
		assertEquals("backlinks.bing.test", bing.getBackLinksParser().getHost());
	}

	/**
	 * The page reports three results, but with ListSearchRequest(2) the engine returns only two
	 * records, the second being the site's about page.
	 */
	@Test
	public void listResults() throws Exception {
		ListSearchEngine engine = new ListSearchEngine(SearchEngineListImpl.SIMPLE, new ListSearchRequest(2));
		SearchResults results = search(engine, "http://example.com/");
		assertEquals(3, results.getNumberOfResults());
		assertEquals(2, results.getRecords().size());
		assertEquals("http://example.com/about", results.getRecords().get(1).getValue());
	}

	/**
	 * One provider builds both kinds of engine: false gives a BasicSearchEngine, true a
	 * LocalizedApiSearchEngine. With "good-key" the API search succeeds. With "old-key" it throws
	 * SearchEngineAPIKeyInvalidException after requestAPIKeyExpired has been called exactly once,
	 * with that key.
	 */
	@Test
	public void apiAndHumanEmulationEnginesOfOneType() throws Exception {
		SearchEngineProvider type = (SearchEngineProvider) SearchEngineList.GOOGLE;
		SearchEngine human = type.createSearchEngine(false, settings);
		SearchEngine api = type.createSearchEngine(true, settings);
		assertTrue(human instanceof BasicSearchEngine && !human.isUseAPI());
		assertTrue(api instanceof LocalizedApiSearchEngine && api.isUseAPI());
		assertTrue(search(api, "http://example.com/").getPageText().contains("About 3 results"));
		apiKey = "old-key";
		try {
			search(api, "http://example.com/");
			fail();
		} catch (SearchEngineAPIKeyInvalidException e) {
			assertEquals(Arrays.asList("expired old-key"), asked);
		}
	}

	@Test(expected = TryAgainLaterException.class)
	public void googleBackLinkEngineTurns500IntoTryAgainLater() throws Exception {
		search(SearchEngineListImpl.GOOGLE_BACKLINKS.createSearchEngine(settings), "http://busy.example/");
	}

	/**
	 * The manager must have been asked for a captcha exactly once, with the site's host as the
	 * keyword, before the search gives up.
	 */
	@Test
	public void skippedCaptcha() throws Exception {
		try {
			search(SearchEngineListImpl.SIMPLE.createSearchEngine(settings), "http://captcha.example/");
			fail();
		} catch (WebBasedSearchEngine.CaptchaSkippedException e) {
			assertEquals(Arrays.asList("captcha captcha.example"), asked);
		}
	}
}
