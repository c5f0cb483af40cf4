/*
 * Reads a count for a URL's host from one fetched page. check builds the page address from
 * messages[0] and the IDN host, takes the first countPattern match and keeps only its digits
 * through NonDigitEraser. Fetch failures go through handleException, which maps HTTP status codes
 * and error text to the retry, blocked and broken-parser exceptions before deferring to
 * FactorAnalyzer. The strings and patterns are built once at class load with DecodeChars and then
 * DecodeString.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiggCountParser extends FactorAnalyzer<Integer> {
	private static final Pattern countPattern;
	private static final Pattern temporaryErrorPattern;
	private static final Pattern parserBrokenPattern;
	/**
	 * messages[0] is the query URL prefix; messages[1] is text whose presence in a 403 error body
	 * marks the service as blocked.
	 */
	private static final String[] messages;

	static {
		messages = new String[]{DecodeString(DecodeChars("")), DecodeString(DecodeChars(""))};
		countPattern = Pattern.compile(DecodeString(DecodeChars("")));
		temporaryErrorPattern = Pattern.compile(DecodeString(DecodeChars("")));
		parserBrokenPattern = Pattern.compile(DecodeString(DecodeChars("")));
	}

	public DiggCountParser() {
		super(SearchEngineFactorsList.DIGG_NUMBER_FACTOR_TYPE);
	}

	@Override
	public Integer check(PageReader http, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean userAgent, Date sedate) throws IOException, InterruptedException {
		UnicodeURL queryUrl = new UnicodeURL(messages[0] + url.getIDNHost());
		String page = null;

		try {
			page = http.getContent(queryUrl).createPage();
		} catch (IOException e) {
			// Any IOException from the fetch is routed here; an exception thrown by
			// handleException ends check at this point.
			this.handleException(e, queryUrl, page);
		}

		Matcher countMatcher = countPattern.matcher(page);
		if (countMatcher.find()) {
			// Non-digit characters are erased before parsing, so a group of 1,234 becomes 1234; a
			// group with no digits, or a value past Integer.MAX_VALUE, makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(StringUtil.remove(countMatcher.group(1), new NonDigitEraser(this)));
		} else {
			// A page without the count pattern is reported as a blocked service, not as zero.
			throw new ServiceBlockedException(queryUrl);
		}
	}

	@Override
	protected Integer handleException(Exception t, UnicodeURL url, String queryResult) throws IOException {
		if (t instanceof HttpResponseIOExeption) {
			HttpResponseIOExeption e = (HttpResponseIOExeption) t;
			int code = e.getResponseCode();
			String errorText = StringUtil.getStringOrEmpty(e.getErrorContent());
			// && binds tighter than ||, so a 503 always means try later, while a 408 does only
			// when the error text matches temporaryErrorPattern.
			if (code == 503 || code == 408 && temporaryErrorPattern.matcher(errorText).find()) {
				throw new TryAgainLaterException(errorText);
			}

			if (code == 403 && errorText != null && errorText.contains(messages[1])) {
				throw new ServiceBlockedException(url);
			}

			// Checked for any status code, once the two cases above have not thrown.
			if (parserBrokenPattern.matcher(errorText).find()) {
				throw new ParserBrokenException();
			}
		}

		// Exceptions that are not HTTP errors, and HTTP errors that match none of the cases above,
		// fall through to FactorAnalyzer's default handling.
		return super.handleException(t, url, queryResult);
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

			chars[0] = (char) (chars[0] ^ 99);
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
				return 91;
			case 1:
				return 88;
			case 2:
				return 94;
			case 3:
				return 66;
			default:
				return 99;
		}
	}
}
