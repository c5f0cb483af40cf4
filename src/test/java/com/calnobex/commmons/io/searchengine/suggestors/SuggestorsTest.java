/*
 * Runs the single-word suggestors on fixed keywords and compares the toString of their suggestion
 * lists, reusing the Wordtracker and project settings built by KeywordCollectorsTest. The two
 * Wordtracker suggestors are expected to fail with the exceptions noted above their tests.
 */
package com.calnobex.commmons.io.searchengine.suggestors;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.keyword.suggestors.SingleWordKeywordSuggestor;
import com.calnobex.commmons.io.searchengine.keywords.KeywordCollectorsTest;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.junit.Test;

public class SuggestorsTest {
	/**
	 * useApiKey only switches the Wordtracker API key setting; the language and country are always
	 * en and us.
	 */
	private static String suggest(SingleWordKeywordSuggestor suggestor, String keyword, boolean useApiKey) throws Exception {
		return suggestor.suggest(new PageReader(), null, s -> { }, null, KeywordCollectorsTest.settings(useApiKey), KeywordCollectorsTest.project("en", "us"), keyword, new Date()).toString();
	}

	@Test
	public void swappedCharacters() throws Exception {
		// Each suggestion swaps one pair of adjacent letters inside one word: ab becomes ba, and
		// cde gives dce and ced, so three suggestions in all.
		assertEquals("[ba cde, ab dce, ab ced]", suggest(new SwappedCharactersSuggestor(), "ab cde", false));
	}

	@Test
	public void wordmix() throws Exception {
		// All 3! = 6 orders of the three words, in this order.
		assertEquals("[a b c, a c b, b a c, b c a, c b a, c a b]", suggest(new WordmixSuggestor(), "a b c", false));
	}

	@Test
	public void wordmixWithSubsets() throws Exception {
		// With true, the suggestions are both orders of each two-word subset, 3 subsets times 2
		// orders, and no three-word order is included.
		assertEquals("[b c, c b, a c, c a, a b, b a]", suggest(new WordmixSuggestor(true), "a b c", false));
	}

	// the XML-RPC server URL is hidden and empty: WordtrackerKeywordCollector:94 leaves it null, the call at :106 fails
	@Test(expected = NullPointerException.class)
	public void wordtrackerApiThroughTheRegistry() throws Exception {
		suggest(new WordTrackerApiSuggestor(), "cheap flights london", true);
	}

	// the URL encoding is hidden and empty: WordTrackerFreeSuggestor:46 stops
	@Test(expected = UnsupportedEncodingException.class)
	public void wordtrackerFree() throws Exception {
		suggest(new WordTrackerFreeSuggestor(), "cheap flights london", false);
	}
}
