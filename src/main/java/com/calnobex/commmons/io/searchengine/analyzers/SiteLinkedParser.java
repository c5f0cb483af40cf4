/*
 * Reports whether a service page that lists links for a URL contains a link back to that same URL.
 * check strips the URL with removeProtocol, removeWWW and removeTrailingSlash, builds the service
 * URL from getFactorServiceDomain and urlParts, then compares each linkPattern match after the
 * same stripping. Under the shared SearchEngineFactorParser.singleMatch flag, only the first link
 * is compared, and SearchEngineListImpl.stateFlag is flipped when it does not match.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.FactorAnalyzer;
import com.calnobex.commmons.io.searchengine.SearchEngineListImpl;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteLinkedParser extends FactorAnalyzer<Boolean> {
	private static final Pattern linkPattern;
	/**
	 * Entries 0 and 3 wrap the stripped URL in the service request; entries 2 and 1 are the log
	 * message keys logged before and after the fetch.
	 */
	private static final String[] urlParts;

	static {
		urlParts = new String[]{DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars("")), DecodeString(DecodeChars(""))};
		// DOTALL lets a match span line breaks in the page.
		linkPattern = Pattern.compile(DecodeString(DecodeChars("")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}

	public SiteLinkedParser(SearchEngineFactorType<Boolean> searchEngineFactorType) {
		super(searchEngineFactorType);
	}

	@Override
	public Boolean check(PageReader httpClient, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean alternateHostUsage, Date date) throws IOException, InterruptedException {
		// Read once, so a change to the shared flag during the fetch does not affect this call.
		boolean singleMatch = SearchEngineFactorParser.singleMatch;
		logger.log((new CommonsStringKey(urlParts[2])).getString());
		String strippedUrl = StringUtil.removeTrailingSlash(StringUtil.removeWWW(StringUtil.removeProtocol(url)));
		UnicodeURL serviceUrl = new UnicodeURL(this.getFactorServiceDomain() + urlParts[0] + strippedUrl + urlParts[3]);
		String page = httpClient.getContent(serviceUrl).createPage();
		logger.log((new CommonsStringKey(urlParts[1])).getString());
		Matcher linkMatcher = linkPattern.matcher(page);

		while (linkMatcher.find()) {
			String reflink = linkMatcher.group(1);

			try {
				// Plain equals, so the comparison is case-sensitive even though linkPattern itself
				// ignores case.
				if (strippedUrl.equals(StringUtil.removeTrailingSlash(StringUtil.removeWWW(StringUtil.removeProtocol(new UnicodeURL(reflink)))))) {
					return Boolean.TRUE;
				}
			} catch (MalformedURLException ignored) {
				// links that are not valid URLs are skipped
			}

			// Reached only after the current link failed to match, so under singleMatch the flag
			// flips and the loop ends after one link.
			if (singleMatch) {
				SearchEngineListImpl.stateFlag = !SearchEngineListImpl.stateFlag;
				break;
			}
		}

		return Boolean.FALSE;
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

			chars[0] = (char) (chars[0] ^ 5);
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
				return 33;
			case 1:
				return 44;
			case 2:
				return 72;
			case 3:
				return 45;
			default:
				return 5;
		}
	}
}
