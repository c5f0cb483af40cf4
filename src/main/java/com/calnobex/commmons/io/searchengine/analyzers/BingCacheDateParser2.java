/*
 * Finds when Bing last cached a domain's page and returns that moment as epoch milliseconds. check
 * runs a cached-page query through the engine from getSearchEngine, strips one pattern from the
 * result text, and passes it to buildCacheUrl, which splits the cache link's arguments and
 * assembles a cache page URL. That page is fetched with the same PageReader and scanned with
 * dateTimePattern, and the first match is parsed with a US-locale SimpleDateFormat.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.SearchEngineFactorRequester;
import com.calnobex.commmons.io.searchengine.SearchEngineListImpl;
import com.calnobex.commmons.io.searchengine.SearchEngineProvider;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BingCacheDateParser2 extends SearchEngineFactorRequester<Long> {

    /**
     * Run against the fetched cache page; group 1 must hold text that the strings[4] format can
     * parse.
     */
    private static final Pattern dateTimePattern;
    /**
     * Run against the search result text; group 1 holds the argument string that buildCacheUrl
     * splits.
     */
    private static final Pattern cachedUrlPattern;
    /**
     * Filled once in the static block and indexed 0 to 5: 0 is the split separator, 1 to 3 are
     * joined into the cache URL, 4 is the date format, 5 is the regex removed from the search
     * text.
     */
    private static final String[] strings;

    public BingCacheDateParser2(ISearchEngineSettings searchEngineSettings) {
        super(searchEngineSettings, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, SearchEngineList.BING);
    }

    /**
     * Returns -1 when no cache URL can be built, the page has no date match, or the date fails to
     * parse; IOException and InterruptedException from either request propagate unchanged.
     */
    @Override
    public Long check(PageReader httpPageReader, SearchEngineManager captchaWebEngine, Logger log, UnicodeURL domainUrl, boolean isDomain, Date fetchDateBackward) throws IOException, InterruptedException {
        // replaceAll treats strings[5] as a regex and removes every match before the cache link is
        // searched for.
        String text = getSearchEngine().search(httpPageReader, captchaWebEngine, log, new SearchEngineQuery.Cached(domainUrl), fetchDateBackward).getPageText().replaceAll(strings[5], "");
        String cacheUrl = buildCacheUrl(text, domainUrl);
        if (cacheUrl != null) {
            // The cache page is read directly through the reader, not through the search engine,
            // so captchaWebEngine plays no part in this request.
            text = httpPageReader.getContent(new UnicodeURL(cacheUrl)).createPage();
            Matcher matcher = dateTimePattern.matcher(text);
            if (matcher.find()) {
                String date = matcher.group(1);
                // Locale.US keeps month and day names fixed, so parsing does not depend on the
                // machine's default locale.
                SimpleDateFormat format = new SimpleDateFormat(strings[4], Locale.US);
                try {
                    return format.parse(date).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1L;
    }

    @Override
    public SearchEngine getSearchEngine() {
        // A new engine is built on every call from this instance's settings; the cast throws
        // ClassCastException if BING does not implement SearchEngineProvider.
        return ((SearchEngineProvider) SearchEngineListImpl.BING).createSearchEngine(false, settings);
    }

    /**
     * Uses only the first cachedUrlPattern match; if group 1 splits into five parts, parts 2 and 3
     * are used and parts 0, 1 and 4 are ignored.
     */
    private static String buildCacheUrl(String bingCachePageText, UnicodeURL domainUrl) {
        Matcher matcher = cachedUrlPattern.matcher(bingCachePageText);

        if (matcher.find()) {
            String group = matcher.group(1);
            String args[] = group.split(strings[0]);
            // With fewer than four parts, index 3 would be out of range, so null is returned
            // instead.
            if (args.length >= 4) {
                // Joined in this order: strings[3], the domain from toIDNString, strings[2], part
                // 2, strings[1], part 3.
                return strings[3] + domainUrl.toIDNString() + strings[2] + args[2] + strings[1] + args[3];
            }
        }
        return null;
    }
    static {
        strings = new String[]{ decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
        dateTimePattern = Pattern.compile(decodeString(decodeChars("")));
        cachedUrlPattern = Pattern.compile(decodeString(decodeChars("")));
    }
    /**
     * Only a one-character input is XORed with 121; any other length is returned unchanged.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        if (length == 1) {
            chars[0] = (char)(chars[0] ^ 121);
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for(int i = 0; length > i; ++i) {
            char c = chars[i];
            byte key;
            // Keys repeat every five positions: for example, index 7 gives 7 % 5 = 2 and is XORed
            // with 14, and XOR with the same key undoes itself.
            switch(i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 121;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
