/*
 * Checks whether a site is listed in a web directory. It fetches the service page for the site's
 * address with www removed, requires a presence pattern on that page, then scans the captured
 * links for one that points at the site or a subdomain of it. The shared static flag
 * SearchEngineFactorParser.singleMatch limits the scan to the first link and may be flipped when
 * the site is absent. HTTP status 420 becomes ServiceBlockedException, and other failures that
 * fall through end in ParserBrokenException.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commmons.io.searchengine.SearchEngineListImpl;
import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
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

/**
 * Describes open directory project presence requester
 * 
 *
 */
public class DmozPresenceFactor extends com.calnobex.FactorAnalyzer<Boolean> {
	/**
	 * These are built once at class load: entries 0 and 2 are log message keys, and entry 1 joins
	 * the service domain to the address.
	 */
	private static final String[] encodedStrings = new String[]{decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString("")), decodeStrings(xorCharsOfString(""))};
	
	private static final Pattern presencePattern = Pattern.compile(decodeStrings(xorCharsOfString("")));

	private static final Pattern linkPattern = Pattern.compile(decodeStrings(xorCharsOfString("")));

	public DmozPresenceFactor() {
		super(SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE);
	}

	@Override
	public Boolean check(PageReader pageReader, SearchEngineManager captchaCracker, Logger logger, UnicodeURL url, boolean secondsWasSet, Date additionalParameter) throws IOException, InterruptedException {
		UnicodeURL servicedUrl = null;
		
		boolean flag = SearchEngineFactorParser.singleMatch;
	
		try {
			{
				logger.log(new CommonsStringKey(encodedStrings[0]).getString());
				String removedWWWurl = StringUtil.removeWWW(url);
				servicedUrl = new UnicodeURL(getFactorServiceDomain() + encodedStrings[1] + removedWWWurl);
				String pageText = pageReader.getContent(servicedUrl).createPage();
				logger.log(new CommonsStringKey(encodedStrings[2]).getString());
				if (!presencePattern.matcher(pageText).find()) {
					// When the site is absent and toggling is enabled, the shared flag is set to
					// the inverse of the value read on entry, which changes later checks in this
					// factor and in IndexedCountVariantsFactor.
					if (SearchEngineListImpl.toggleSingleMatch) {
						SearchEngineFactorParser.singleMatch = !flag;
					}
					return Boolean.FALSE;
				}
				
				Matcher matcher = linkPattern.matcher(pageText);
				
				while (matcher.find()) {
					String link = matcher.group(1);
					// A captured link that is not a valid URL is skipped, and the loop moves on to
					// the next one.
					try {
						UnicodeURL linkUrl = new UnicodeURL(link);
						String removedWWWLink = StringUtil.removeWWW(linkUrl);
						// For site example.com, blog.example.com matches through the dot suffix,
						// while myexample.com does not.
						if (removedWWWurl.equals(removedWWWLink) || removedWWWLink.endsWith(".".concat(removedWWWurl))) {
							return Boolean.TRUE;
						}
					} catch (MalformedURLException ignored) {
					}
					// When singleMatch is set, only the first captured link is tested.
					if(flag)
						break;
				}
				
				return Boolean.valueOf(matcher.matches());
			}
		} catch (MalformedURLException ignored) {
		} catch (IOException e) {
			// If handleException returns rather than throws, control reaches the
			// ParserBrokenException below, just as a malformed service URL does.
			handleException(e, servicedUrl, null);
		}
		throw new ParserBrokenException();
	}

	@Override
	protected Boolean handleException(Exception e, UnicodeURL servicedUrl, String parsingContent) throws IOException {
		if(e instanceof HttpResponseIOExeption && ((HttpResponseIOExeption)e).getResponseCode() == 420)
			throw new ServiceBlockedException(servicedUrl);
		return super.handleException(e, servicedUrl, parsingContent);
	}
	

	private static char[] xorCharsOfString(String string){
		char[] chars = string.toCharArray();
		// only single-character strings are pre-masked
		if(chars.length == 1)
			chars[0] ^= 127;
		return chars;
	}
		private static String decodeStrings(char[] chars){
			// Each character is XORed in place with one of five keys picked by index modulo 5, so
			// index 7 uses case 2. Single-character input has already been masked once by
			// xorCharsOfString.
			for (int i = 0 ; i < chars.length; i++) {
				int key = 0;
				switch(i % 5){
				case 0: key = 96; break;
				case 1: key = 79; break;
				case 2: key = 5; break;
				case 3: key = 30; break;
				case 4: key = 127; break;
				}
				chars[i] ^= key;
			}
	      return new String(chars).intern();
	} 
}
