package com.calnobex.commmons.io.searchengine.keywords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IWordtrackerSettings;

import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StandInServer;

public class KeywordCollectorsTest {
	private static StandInServer server;
	/**
	 * The registry singleton, shared by every test of the class.
	 */
	private static final KeywordCollectorList REGISTRY = KeywordCollectorList.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		server = StandInServer.start(0);
		server.useAsProxy();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * useApiKey decides which collector the Wordtracker type gets: true gives
	 * WordtrackerKeywordCollector, false CaptchaKeywordCollector.
	 */
	public static IKeywordCollectorsSettings settings(final boolean useApiKey) {
		return new IKeywordCollectorsSettings() {
			public IWordtrackerSettings getWordtrackerSettings() {
				return new IWordtrackerSettings() {
					public boolean isUseAPIKey() {
						return useApiKey;
					}

					public String getApiKey() {
						return "key-1";
					}
				};
			}
		};
	}

	/**
	 * Each list holds exactly the one value passed, and global search volume is always off.
	 */
	public static IProjectKeywordCollectorsSettings project(final String language, final String country) {
		return new IProjectKeywordCollectorsSettings() {
			public List<String> getGoogleAdwordsLanguage() {
				return Arrays.asList(language);
			}

			public List<String> getGoogleAdwordsCountries() {
				return Arrays.asList(country);
			}

			public boolean getGlobalSearchVolume() {
				return false;
			}
		};
	}

	/**
	 * Uses settings without the API key and a fresh PageReader per call.
	 */
	private static String collect(KeywordCollectorType type, String language, String country, String keyword) throws Exception {
		KeywordCollector collector = REGISTRY.getKeywordCollector(type, settings(false), project(language, country));
		return collector.getKeywords(new PageReader(), null, s -> { }, keyword).toString();
	}

	private static Class<?> classOf(KeywordCollectorType type, boolean useApiKey) {
		return REGISTRY.getKeywordCollector(type, settings(useApiKey), project("en", "us")).getClass();
	}

	/**
	 * getKeywordCollectorTypes must list these five types in this order. The AdWords exact variant
	 * is not among them, yet getKeywordCollector still builds a GoogleAdwordsCollector for it.
	 */
	@Test
	public void registryGivesEachTypeItsCollector() {
		assertTrue(REGISTRY instanceof KeywordCollectorListImpl);
		assertEquals(Arrays.asList(KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, KeywordCollectorList.KEYWORD_DISCOVERY,
				KeywordCollectorList.WORDTRACKER_API, KeywordCollectorList.YANDEX_WORDSTAT, KeywordCollectorList.NONE), REGISTRY.getKeywordCollectorTypes());
		assertEquals("yandex", REGISTRY.createStringKey(KeywordCollectorList.YANDEX_WORDSTAT).getString());
		assertEquals(GoogleAdwordsCollector.class, classOf(KeywordCollectorList.GOOGLE_ADWORDS_EXACT_KEYWORD_TOOL, false));
		assertEquals(KeywordDiscoveryCollector.class, classOf(KeywordCollectorList.KEYWORD_DISCOVERY, false));
		assertEquals(WordtrackerKeywordCollector.class, classOf(KeywordCollectorList.WORDTRACKER_API, true));
		assertEquals(CaptchaKeywordCollector.class, classOf(KeywordCollectorList.WORDTRACKER_API, false));
		assertEquals(YandexCollector.class, classOf(KeywordCollectorList.YANDEX_WORDSTAT, false));
		assertEquals(NoneCollector.class, classOf(KeywordCollectorList.NONE, false));
	}

	/**
	 * The match type narrows the same results. Broad gives all four. Phrase keeps only the two
	 * that contain "flights london" in that order, dropping "cheap flights to london" and "london
	 * flights". Exact keeps only the keyword itself.
	 */
	@Test
	public void adwordsKeywordToolByMatchType() throws Exception {
		assertEquals("[cheap flights london (90500), cheap flights to london (60500), london flights (74000), flights london (33100)]",
				collect(KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, "en", "us", "flights london"));
		assertEquals("[cheap flights london (90500), flights london (33100)]",
				collect(KeywordCollectorList.GOOGLE_ADWORDS_PHRASE_KEYWORD_TOOL, "en", "us", "flights london"));
		assertEquals("[flights london (33100)]", collect(KeywordCollectorList.GOOGLE_ADWORDS_EXACT_KEYWORD_TOOL, "en", "us", "flights london"));
	}

	@Test
	public void yandexSumsTheCountries() throws Exception {
		assertEquals("[дешевые авиабилеты (1268000), дешевые авиабилеты москва (165000)]",
				collect(KeywordCollectorList.YANDEX_WORDSTAT, "en", "us", "дешевые авиабилеты"));
	}

	@Test
	public void noneGivesNoKeywords() throws Exception {
		assertEquals("[]", collect(KeywordCollectorList.NONE, "en", "us", "cheap flights"));
	}

	// the URL encoding is hidden and empty: CaptchaKeywordCollector:62 stops before any page
	@Test(expected = UnsupportedEncodingException.class)
	public void wordtrackerScrape() throws Exception {
		collect(KeywordCollectorList.WORDTRACKER_API, "en", "us", "cheap flights");
	}

	// the search URL is hidden and empty: the constructor (:64) leaves it null, the read at :94 fails
	@Test(expected = NullPointerException.class)
	public void keywordDiscovery() throws Exception {
		collect(KeywordCollectorList.KEYWORD_DISCOVERY, "en", "us", "cheap flights");
	}

	@Test
	public void secondRequestOfAKeyReadsNoPage() throws Exception {
		KeywordCollector collector = REGISTRY.getKeywordCollector(KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, settings(false), project("en", "gb"));
		List<CollectedKeyword> first = collector.getKeywords(new PageReader(), null, s -> { }, "london hotels");
		assertEquals("[london hotels (368000)]", first.toString());
		int closedPort;
		// try-with-resources closes the socket at once, leaving a port that nothing listens on, so
		// connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// Any page read from here on would go to the closed port and fail, so the second call
		// passes only if it reads no page.
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		try {
			assertSame(first, collector.getKeywords(new PageReader(), null, s -> { }, "london hotels"));
		} finally {
			server.useAsProxy();
		}
	}
}
