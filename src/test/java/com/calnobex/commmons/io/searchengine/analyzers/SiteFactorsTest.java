package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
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
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.*;

/** The site factor checks against the stand-in (stubs/factor.data, stubs/search.data). Most stop on a hidden empty constant of their own. */
public class SiteFactorsTest {
	private static StandInServer server;
	private final ISearchEngineSettings settings = new ISearchEngineSettings() {
		public ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy() {
			return new ISearchEngineHumanEmulationStrategy() {
			};
		}

		public ISearchEnginesAPIKeys getAPIKeys() {
			// Every key type gets the same key.
			return type -> "good-key";
		}
	};
	private final SearchEngineManager manager = new SearchEngineManager() {
		public void requestAPIKeyExpired(String key, StringKey message) {
		}

		// No retries, so each failure reaches the test as the first exception thrown.
		public boolean isShouldTryAgain(int tryCount) {
			return false;
		}

		public String requestCaptcha(Image captcha, String keyword, StringKey prompt) {
			return "";
		}

		public void reportBad(Image captcha) {
		}
	};
	private final Logger logger = message -> {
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
	 * A fresh PageReader per check keeps cookies of one check out of the next.
	 */
	private <T> T check(FactorAnalyzer<T> factor, String url) throws Exception {
		return factor.check(new PageReader(), manager, logger, new UnicodeURL(url), false, new Date());
	}

	/** The check throws the exception at the given line (file:line). */
	private void stops(Class<? extends Throwable> type, String at, FactorAnalyzer<?> factor) {
		// assertThrows is given Throwable so it catches anything; the exact class is compared on
		// the next line, where a subclass of the expected type would fail.
		Throwable t = assertThrows(Throwable.class, () -> check(factor, "http://example.com/"));
		assertEquals(type, t.getClass());
		// Each frame is turned into "file:line", e.g. "DiggCountParser.java:39", and compared as
		// text; a frame without debug data gives "null:-1" or a negative line and never matches.
		assertTrue(at + " in " + Arrays.toString(t.getStackTrace()), Arrays.stream(t.getStackTrace()).anyMatch(e -> at.equals(e.getFileName() + ":" + e.getLineNumber())));
	}

	/**
	 * Both indexed-page factors are expected to fail with ParserBrokenException, each inside its
	 * own class file.
	 */
	@Test
	public void indexedPagesStopOnTheEnginesEmptyCountPattern() {
		// the search reaches google.test/bing.test; the results count is read with the engine's hidden (empty) pattern: no group to read
		stops(ParserBrokenException.class, "GoogleIndexedPagesFactor.java:30", new GoogleIndexedPagesFactor(settings));
		stops(ParserBrokenException.class, "BingIndexedPagesParser.java:24", new BingIndexedPagesParser(settings));
	}

	/**
	 * Each cache date factor is expected to fail with IndexOutOfBoundsException at its own line.
	 */
	@Test
	public void cacheDatesStopOnTheEmptyCacheLinkPattern() {
		stops(IndexOutOfBoundsException.class, "GoogleCacheDateFactor.java:61", new GoogleCacheDateFactor(settings));
		stops(IndexOutOfBoundsException.class, "BingCacheDateParser.java:69", new BingCacheDateParser(settings));
		stops(IndexOutOfBoundsException.class, "BingCacheDateParser2.java:63", new BingCacheDateParser2(settings));
	}

	/**
	 * The factor's engine is replaced by one whose search only reads a page and returns null
	 * results; given that, the factor must report -1 for the cache date.
	 */
	@Test
	public void googleCacheDateOfAPageTheEngineDoesNotHaveIsMinusOne() throws Exception {
		GoogleCacheDateFactor factor = new GoogleCacheDateFactor(settings) {
			@Override
			public SearchEngine getSearchEngine() {
				return new SearchEngine(SearchEngineList.GOOGLE, false) {
					public SearchResults search(PageReader reader, SearchEngineManager m, Logger l, SearchEngineQuery query, Date date) throws IOException, InterruptedException {
						reader.getContent(new UnicodeURL("http://uncached.test/" + query.getSearchQuery().getHost()));
						return null;
					}

					public SearchEngineParser getQueryParser() {
						return null;
					}
				};
			}
		};
		// The boxed result is cast to long so it compares with -1L as a number.
		assertEquals(-1L, (long) check(factor, "http://example.com/"));
	}

	@Test
	public void diggStopsOnItsEmptyServiceUrl() {
		stops(MalformedURLException.class, "DiggCountParser.java:39", new DiggCountParser());
	}

	/**
	 * handleException maps response codes to exceptions: 503 gives TryAgainLaterException, 403
	 * gives ServiceBlockedException, and a 404 with empty content gives ParserBrokenException. The
	 * remaining two arguments are null here.
	 */
	@Test
	public void diggErrorAnswers() {
		DiggCountParser digg = new DiggCountParser();
		assertThrows(TryAgainLaterException.class, () -> digg.handleException(new HttpResponseIOExeption("u", 503, "busy"), null, null));
		assertThrows(ServiceBlockedException.class, () -> digg.handleException(new HttpResponseIOExeption("u", 403, "denied"), null, null));
		// its parser-broken pattern is hidden and empty: it finds every other error text
		assertThrows(ParserBrokenException.class, () -> digg.handleException(new HttpResponseIOExeption("u", 404, ""), null, null));
	}

	/**
	 * For example.com the factor fails with IndexOutOfBoundsException at the given line; for
	 * blocked.example it must throw ServiceBlockedException.
	 */
	@Test
	public void dmoz() throws Exception {
		// the stand-in's listing is read, then the hidden (empty) link pattern has no group 1
		stops(IndexOutOfBoundsException.class, "DmozPresenceFactor.java:60", new DmozPresenceFactor());
		assertThrows(ServiceBlockedException.class, () -> check(new DmozPresenceFactor(), "http://blocked.example/"));
	}

	@Test
	public void indexedCountStopsOnItsEmptyCharsetName() {
		stops(UnsupportedEncodingException.class, "IndexedCountParser.java:63", new IndexedCountParser(new SearchEngineFactorType<Integer>("Indexed count", null)));
	}

	/**
	 * The unchanged factor is expected to fail inside its default handleException. The overridden
	 * one sends its search to indexed.count.test, which answers "N results" or the error code of a
	 * refuse row. blocked.example must then give ServiceBlockedException and busy.example
	 * TryAgainLaterException.
	 */
	@Test
	public void indexedCountVariants() throws Exception {
		SearchEngineFactorType<Integer> type = new SearchEngineFactorType<Integer>("Indexed count variants", null);
		// thrown on by the default handleException
		stops(UnsupportedEncodingException.class, "IndexedCountVariantsFactor.java:116", new IndexedCountVariantsFactor(type));
		IndexedCountVariantsFactor served = new IndexedCountVariantsFactor(type) {
			@Override
			protected UnicodeURL buildSearchUrl(String url) throws MalformedURLException {
				return new UnicodeURL("http://indexed.count.test/count?url=" + url);
			}
		};
		assertThrows(ServiceBlockedException.class, () -> check(served, "http://blocked.example/"));
		assertThrows(TryAgainLaterException.class, () -> check(served, "http://busy.example/"));
	}

	@Test
	public void siteLinkedStopsOnItsEmptyLinkPattern() {
		stops(IndexOutOfBoundsException.class, "SiteLinkedParser.java:43", new SiteLinkedParser(new SearchEngineFactorType<Boolean>("Linked from DMOZ", "http://www.dmoz.org/")));
	}

	@Test
	public void siteLoadTime() {
		// the empty pattern matches with no groups: createFactor reads data[0] of an empty array
		stops(ArrayIndexOutOfBoundsException.class, "SiteLoadTimeParser.java:21", new SiteLoadTimeParser());
		// blocked.example must make the load time check throw ServiceBlockedException.
		assertThrows(ServiceBlockedException.class, () -> check(new SiteLoadTimeParser(), "http://blocked.example/"));
	}

	private static IGoogleAnalyticsSettings account(String password) {
		return new IGoogleAnalyticsSettings() {
			public String getLogin() {
				return "owner@example.com";
			}

			public String getPassword() {
				return password;
			}

			public String getTableId() {
				return "ga:1001";
			}
		};
	}

	/**
	 * Visits are counted per page of the same site: 42 for the root and 7 for /about. A wrong
	 * password makes the sign-in answer 403, which reaches the caller as an HttpResponseIOExeption
	 * that keeps that code.
	 */
	@Test
	public void analyticsPageVisits() throws Exception {
		assertEquals(42, (int) check(new GoogleAnalyticsVisitsParser(account("secret")), "http://example.com/"));
		assertEquals(7, (int) check(new GoogleAnalyticsVisitsParser(account("secret")), "http://example.com/about"));
		HttpResponseIOExeption refused = assertThrows(HttpResponseIOExeption.class, () -> check(new GoogleAnalyticsVisitsParser(account("wrong")), "http://example.com/"));
		assertEquals(403, refused.getResponseCode());
	}
}
