/*
 * Finds when a page was last cached, using a Bing search. check runs a cache query for the URL and
 * extractCacheUrl pulls a cache link out of the result text. check then fetches that cached copy
 * and parses a date from it. The date format, patterns and URL pieces are static fields built once
 * when the class loads, by running DecodeChars and then DecodeString on each literal. The result
 * is in epoch milliseconds, or -1 when a step finds nothing.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.SearchEngineFactorRequester;
import com.calnobex.commmons.io.searchengine.ConfigurableSearchEngineType;
import com.calnobex.commmons.io.searchengine.SearchEngineListImpl;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery.Cached;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BingCacheDateParser extends SearchEngineFactorRequester<Long> {
	/**
	 * Six strings, each with one role: 0 is the SimpleDateFormat pattern, 1 is a regex whose
	 * matches are stripped from search results, 2 to 4 are the pieces joined into the cache URL,
	 * and 5 is the regex that splits the cache match.
	 */
	private static final String[] urlParts;
	private static final Pattern cacheDatePattern;
	private static final Pattern cacheUrlPattern;

	static {
		urlParts = new String[]{DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars(""))};
		cacheDatePattern = Pattern.compile(DecodeString(DecodeChars("")));
		cacheUrlPattern = Pattern.compile(DecodeString(DecodeChars("")));
	}

	public BingCacheDateParser(ISearchEngineSettings searchEngineSettings) {
		super(searchEngineSettings, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, SearchEngineList.BING);
	}

	@Override
	public Long check(PageReader http, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean userAgent, Date sedate) throws IOException, InterruptedException {
		// replaceAll treats urlParts[1] as a regex, so every match is removed from the result text
		// before extractCacheUrl looks for the cache link.
		String cacheUrl = extractCacheUrl(this.getSearchEngine().search(http, manager, logger, new Cached(url), sedate).getPageText().replaceAll(urlParts[1], ""), url);
		if (cacheUrl != null) {
			String cachePage = http.getContent(new UnicodeURL(cacheUrl)).createPage();
			Matcher cacheDateMatcher = cacheDatePattern.matcher(cachePage);
			if (cacheDateMatcher.find()) {
				String cacheDateStr = cacheDateMatcher.group(1);
				// Locale.US fixes how month and day names are read, whatever the default locale
				// is; a new formatter on each call avoids sharing a SimpleDateFormat, which is not
				// thread-safe.
				DateFormat formatter = new SimpleDateFormat(urlParts[0], Locale.US);

				try {
					return formatter.parse(cacheDateStr).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached when no cache link is found, when the cached page has no date match, or when the
		// date fails to parse.
		return -1L;
	}

	@Override
	public SearchEngine getSearchEngine() {
		// A new search engine is created on every call, and check calls this once per run.
		return ((ConfigurableSearchEngineType) SearchEngineListImpl.BING).createSearchEngine(false, this.settings);
	}

	private static String extractCacheUrl(String text, UnicodeURL url) {
		Matcher cacheUrlMatcher = cacheUrlPattern.matcher(text);
		if (cacheUrlMatcher.find()) {
			String[] cacheParts = cacheUrlMatcher.group(1).split(urlParts[5]);
			// Only the third and fourth split pieces are used: a match that splits into [a, b, c,
			// d] gives urlParts[4] + the IDN url + urlParts[3] + c + urlParts[2] + d. Fewer than
			// four pieces yields null.
			return cacheParts.length >= 4 ? urlParts[4] + url.toIDNString() + urlParts[3] + cacheParts[2] + urlParts[2] + cacheParts[3] : null;
		} else {
			return null;
		}
	}

	// single-character strings get an extra XOR on their only character
	private static char[] DecodeChars(String keyStr) {
		char[] tempChars = keyStr.toCharArray();
		char[] chars = tempChars;

		int length;
		while ((length = chars.length) < 2) {
			tempChars = chars;
			chars = tempChars;
			if (length == 0) {
				break;
			}

			chars[0] = (char) (chars[0] ^ 12);
			tempChars = chars;
			break;
		}

		return tempChars;
	}

	// decodes the obfuscated string constants with a repeating five-value XOR key
	private static String DecodeString(char[] key) {
		// The character at index i is XORed in place with decodeKey(i), so index 7 uses 29 because
		// 7 % 5 = 2. The string is built and interned once position reaches the length.
		String encryptedMsg = new String();
		int length = key.length;
		int position = 0;
		int remaining = length;
		char[] chars = key;
		boolean initialCheck;
		if (length == 1) {
			initialCheck = false;
		} else {
			initialCheck = true;
		}

		boolean checkEnd = initialCheck;

		while (true) {
			if (checkEnd) {
				if ((length = remaining) <= position) {
					encryptedMsg = (new String(chars)).intern();
					break;
				}

				checkEnd = false;
			} else {
				char[] target = chars;
				int index = position;

				while (true) {
					target[index] = (char) (target[index] ^ decodeKey(position));
					++position;
					if ((length = remaining) != 0) {
						checkEnd = true;
						break;
					}

					target = chars;
					index = remaining;
				}
			}
		}

		return encryptedMsg;
	}

	private static int decodeKey(int position) {
		switch (position % 5) {
			case 0:
				return 19;
			case 1:
				return 5;
			case 2:
				return 29;
			case 3:
				return 23;
			default:
				return 12;
		}
	}
}
