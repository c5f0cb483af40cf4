/*
 * Counts the pages a search service reports for a URL. check asks fetchCount for the full URL and,
 * if that gives 0, makes one retry with the host prefix in urlParts[5] added or removed.
 * fetchCount builds the query URL, logs before and after the fetch, maps status 500 or 999 to
 * ServiceBlockedException and reads the first countPattern match. The shared static flag
 * SearchEngineFactorParser.singleMatch changes both the retry host and whether a found count skips
 * the page check.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexedCountParser extends FactorAnalyzer<Integer> {
	private static final Pattern countPattern;
	private static final Pattern hostPattern;
	/**
	 * Each entry has one role: 0 is the query URL prefix, 1 and 2 are log message keys, 3 is a
	 * regex the whole page is tested against, 4 is the charset name for URLEncoder, and 5 is the
	 * host prefix.
	 */
	private static final String[] urlParts;

	static {
		urlParts = new String[]{DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars(""))};
		countPattern = Pattern.compile(DecodeString(DecodeChars("")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		hostPattern = Pattern.compile(DecodeString(DecodeChars("")));
	}

	public IndexedCountParser(SearchEngineFactorType<Integer> searchEngineFactorType) {
		super(searchEngineFactorType);
	}

	@Override
	public Integer check(PageReader http, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean userAgent, Date sedate) throws IOException, InterruptedException {
		String query = url.toIDNString();
		int count = this.fetchCount(http, query, logger);
		if (count == 0) {
			// retry with the host prefix added or removed
			Matcher countMatcher = hostPattern.matcher(query);
			if (countMatcher.find()) {
				String protocol = countMatcher.group(1);

				String host = countMatcher.group(2);
				// A host without the prefix gets it prepended. A host that has it loses its first
				// four characters, and under singleMatch the prefix is then put back on.
				if (!host.startsWith(urlParts[5])) {
					host = urlParts[5] + host;
				} else {
					host = host.substring(4);
					if (SearchEngineFactorParser.singleMatch) {
						host = urlParts[5] + host;
					}
				}

				// The retry result is returned as it is, even when it is also 0.
				count = this.fetchCount(http, protocol + host, logger);
			}
		}

		return count;
	}

	private Integer fetchCount(PageReader http, String query, Logger logger) throws IOException, InterruptedException {
		// An unknown charset name in urlParts[4] makes URLEncoder.encode throw
		// UnsupportedEncodingException, which is an IOException.
		UnicodeURL queryUrl = new UnicodeURL(urlParts[0] + URLEncoder.encode(query, urlParts[4]));
		logger.log((new CommonsStringKey(urlParts[2])).getString());

		String page;
		try {
			page = http.getContent(queryUrl).createPage();
		} catch (HttpResponseIOExeption responseException) {
			int responseCode = responseException.getResponseCode();
			if (responseCode == 500 || responseCode == 999) {
				throw new ServiceBlockedException(queryUrl);
			}

			// Other HTTP errors reach the caller unchanged.
			throw responseException;
		}

		logger.log((new CommonsStringKey(urlParts[1])).getString());
		int count = 0;
		Matcher countMatcher = countPattern.matcher(page);
		if (countMatcher.find()) {
			count = Integer.parseInt(countMatcher.group(1));
			// Without singleMatch, a found count is returned at once; with it, the page check
			// below still runs.
			if (!SearchEngineFactorParser.singleMatch) {
				return count;
			}
		}

		// String.matches must match the whole page. A blank page is accepted and yields the count,
		// which is 0 if nothing matched. Any other page that does not match throws
		// ParserBrokenException, even when a count was found under singleMatch.
		if (!page.matches(urlParts[3]) && page.trim().length() != 0) {
			throw new ParserBrokenException();
		} else {
			return count;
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

			chars[0] = (char) (chars[0] ^ 119);
			tempChars = chars;
			break;
		}

		return tempChars;
	}

	// decodes the obfuscated string constants with a repeating five-value XOR key
	private static String DecodeString(char[] key) {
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
				return 57;
			case 1:
				return 104;
			case 2:
				return 61;
			case 3:
				return 39;
			default:
				return 119;
		}
	}
}
