/*
 * Counts indexed pages for a URL in two spellings and returns their sum. check builds the second
 * spelling by replacing one fixed substring with another, choosing the direction from a pattern
 * test and the shared singleMatch flag. countForUrl fetches two result pages, parses a number from
 * each with getCountRegex and keeps the larger. Certain HTTP 403 and 500 responses, and SSL
 * handshake failures, are mapped to blocked or retry-later exceptions before generic handling.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public class IndexedCountVariantsFactor extends com.calnobex.FactorAnalyzer<Integer> {

	/**
	 * Entries 0 to 2 build the search URL, 3 and 4 are log keys, 5 and 6 are the replaced
	 * substrings, 7 is the test pattern and 8 is the default count regex.
	 */
	private static final String[] encodedStrings = new String[]{decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString(""))};
	private static final Pattern countPattern = Pattern.compile(decodeStrings(xorCharsOfString("")));


	public IndexedCountVariantsFactor(SearchEngineFactorType<Integer> searchEngineFactorType) {
		super(searchEngineFactorType);
	}

	@Override
	public Integer check(PageReader pageReader, SearchEngineManager captchaCracker, Logger logger, UnicodeURL url, boolean secondsWasSet, Date additionalParameter) throws IOException, InterruptedException {
		String urlTmp = url.getIDNURL().toString();

		String variant1;
		// When the URL matches entry 7, entry 5 is replaced by entry 6. If singleMatch is set, the
		// replacement runs the other way instead, as in the non-matching branch.
		if (urlTmp.matches(encodedStrings[7])) {
			variant1 = urlTmp.replace(encodedStrings[5], encodedStrings[6]);
			if(SearchEngineFactorParser.singleMatch)
				variant1 = urlTmp.replace(encodedStrings[6], encodedStrings[5]);
		} else {
			variant1 = urlTmp.replace(encodedStrings[6], encodedStrings[5]);
		}

		Integer count1 = countForUrl(pageReader, logger, urlTmp);
		Integer count2 = countForUrl(pageReader, logger, variant1);
		// The result is the sum of both spellings, so counts of 120 and 45 give 165; either call
		// may contribute 0 when an error is handled without throwing.
		return count1  + count2;
	}

	private Integer countForUrl(PageReader pageReader, Logger logger, String urlTmp) throws IOException,
	InterruptedException {
		String variant;
		if (urlTmp.endsWith("")) {
			variant = urlTmp.substring(0, urlTmp.length());
		} else {
			variant = urlTmp + "/";
		}
		
		UnicodeURL searchUrl = null;
		int count = 0;
		
		try {
			{
				logger.log(new CommonsStringKey(encodedStrings[3]).getString());
				searchUrl = buildSearchUrl(urlTmp);
				String pageText1 = pageReader.getContent(searchUrl).createPage();
				String pageText2 = pageReader.getContent(buildSearchUrl(variant)).createPage();
				logger.log(new CommonsStringKey(encodedStrings[4]).getString());
			
				// The larger parsed count wins, so 80 and 95 give 95.
				count = Math.max(parseCount(pageText1), parseCount(pageText2));
			}
		} catch (IOException e) {
			if(e instanceof HttpResponseIOExeption){
				HttpResponseIOExeption httpException = (HttpResponseIOExeption)e;
				int responseCode = httpException.getResponseCode();
				String errorContent = httpException.getErrorContent();
				// An empty body becomes an empty string and any other body is trimmed, so a
				// whitespace-only body counts as empty in the checks below.
				if (StringUtil.isEmpty(errorContent)) {
					errorContent = "";
				} else {
					errorContent = errorContent.trim();
				}
				if (responseCode == 403 && errorContent.length() == 0) {
					throw new ServiceBlockedException(searchUrl);
				}
				// A 500 with no body, or with a body matched by countPattern, is treated as a
				// temporary failure to retry later.
				if (responseCode == 500 && (errorContent.length() == 0 || countPattern.matcher(errorContent).find())) {
					throw new TryAgainLaterException(errorContent);
				}
			} else if(e instanceof SSLHandshakeException){
				throw new TryAgainLaterException(e.getMessage());
			}
			// If handleException returns without throwing, count keeps its initial 0 and that is
			// what is returned.
			handleException(e, searchUrl, null);
		}
		return count;
	}

	private Integer parseCount(String pageText1) throws ParserBrokenException {
		// The regex is compiled on each call from getCountRegex, so a subclass can change it.
		// Group 1 must hold digits within int range, otherwise Integer.parseInt throws
		// NumberFormatException; a null group ends in ParserBrokenException.
		Matcher matcher = Pattern.compile(getCountRegex()).matcher(pageText1);
		if (matcher.find()) {
			String countStr = matcher.group(1);
			if (countStr != null) {
				return Integer.parseInt(countStr);
			}
		}
		throw new ParserBrokenException();
	}

	protected String getCountRegex() {
		return encodedStrings[8];
	}

	/**
	 * The URL is built from a prefix, then the target URL form-encoded with the charset named by
	 * entry 2, then a suffix. An unknown charset name throws UnsupportedEncodingException.
	 */
	protected UnicodeURL buildSearchUrl(String urlTmp) throws MalformedURLException, UnsupportedEncodingException, UnknownHostException {
		return new UnicodeURL(encodedStrings[1] + URLEncoder.encode(urlTmp, encodedStrings[2]) + encodedStrings[0]);
	}
	
	private static char[] xorCharsOfString(String string){
		char[] chars = string.toCharArray();
		// only single-character strings are pre-masked
		if(chars.length == 1)
			chars[0] ^= 20;
		return chars;
	}
	/**
	 * Each character is XORed in place with one of five keys chosen by index modulo 5, and the
	 * result is interned.
	 */
	private static String decodeStrings(char[] chars){
		for (int i = 0 ; i < chars.length; i++) {
			int key = 0;
			switch(i % 5){
			case 0: key = 23; break;
			case 1: key = 91; break;
			case 2: key = 82; break;
			case 3: key = 98; break;
			case 4: key = 20; break;
			}
			chars[i] ^= key;
		}
        return new String(chars).intern();
} 
}
