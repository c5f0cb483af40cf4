/*
 * Base for factors read by fetching one URL and matching a regex against the page. check asks the
 * subclass for the URL through buildUrl, fetches it, and passes the text to parse, which compiles
 * getPatternString once per instance and hands the matcher to parseMatches, where each match's
 * groups become a String array for createFactor. When nothing matches, a page that isBlocked
 * accepts yields createFactor(null), and otherwise ParserBrokenException is thrown. IOExceptions
 * caught in check go to handleException together with the URL and any page text already read.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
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
import java.net.UnknownHostException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SearchEngineFactorParser<T extends Comparable<T>> extends FactorAnalyzer<T> {

    /**
     * Compiled on the first parse and then reused, so getPatternString must return the same
     * pattern for the life of the instance.
     */
    private Pattern pattern;
    /**
     * When true, matches are combined through merge instead of returning at the first one.
     */
    private boolean aggregateResults;
    /**
     * Static, so setting it changes parsing for every parser instance at once.
     */
    public static boolean singleMatch;
    private static final String PARSING;
    private static final String BUILDING_URL;

    static {
        PARSING = decodeString("".toCharArray());
        BUILDING_URL = decodeString("".toCharArray());
    }

    /**
     * Without aggregation, the factor comes from the first match alone.
     */
    protected SearchEngineFactorParser(SearchEngineFactorType<T> type) {
        this(type, false);
    }

    protected SearchEngineFactorParser(SearchEngineFactorType<T> type, boolean aggregateResults) {
        super(type);
        this.aggregateResults = aggregateResults;
    }

    @Override
    public T check(PageReader reader, SearchEngineManager captchaWebEngine, Logger log, UnicodeURL url, boolean incognito, Date fetchDateBackward) throws IOException, InterruptedException {
        // buildUrl runs outside the try, so its exceptions propagate from check without reaching
        // handleException.
        UnicodeURL factorUrl = buildUrl(url);
        log.log(new CommonsStringKey(BUILDING_URL).getString());

        // Stays null if the fetch throws, so handleException then receives null for the page.
        String page = null;
        try {
            page = reader.getContent(factorUrl).createPage();
            log.log(new CommonsStringKey(PARSING).getString());
            return parse(page, reader);
        } catch (IOException e) {
            return handleException(e, factorUrl, page);
        }
    }

    protected T parse(CharSequence page, PageReader httpPageReader) throws IOException, InterruptedException {
        if (pattern == null) {
            pattern = Pattern.compile(getPatternString(), Pattern.MULTILINE | Pattern.DOTALL);
        }

        Matcher matcher = pattern.matcher(page);
        T results = parseMatches(matcher);
        if (results == null) {
            // A blocked page passes null data, so every createFactor must accept null as the
            // no-data case.
            if (isBlocked(page))
                return createFactor(null);
            else
                throw new ParserBrokenException();
        } else
            return results;
    }

    /**
     * By default nothing counts as blocked, so any page without a match ends in
     * ParserBrokenException.
     */
    protected boolean isBlocked(CharSequence page) throws TryAgainLaterException {
        return false;
    }

    private T parseMatches(Matcher matcher) throws ParserBrokenException {
        T mergedResults = null;
        while (matcher.find()) {
            // One slot per capture group, filled from groups 1..n; with singleMatch set, only
            // data[0] is filled and the rest stay null.
            String[] data = new String[matcher.groupCount()];
            for (int i = 0; i < data.length; i++) {
                data[i] = StringUtil.remove(matcher.group(i + 1), ',');
                if (singleMatch)
                    break;
            }
            // When aggregating with singleMatch false, every match is merged in order; with
            // singleMatch true, the first match's factor is returned.
            if (aggregateResults) {
                mergedResults = mergedResults != null ? merge(mergedResults, createFactor(data)) : createFactor(data);
                if (!singleMatch)
                    continue;
            }
            return createFactor(data);
        }

        // Null only when the loop never found a match, provided createFactor never returns null.
        return mergedResults;
    }

    /**
     * Keeps the first result, so aggregation without an override gives the same factor as the
     * first match.
     */
    protected T merge(T first, T second) {
        return first;
    }

    protected abstract T createFactor(String[] data);

    /**
     * Compiled with MULTILINE and DOTALL, so '.' also crosses line breaks.
     */
    protected abstract String getPatternString();

    protected abstract UnicodeURL buildUrl(UnicodeURL domainUrl) throws MalformedURLException, UnsupportedEncodingException, UnknownHostException;

    // XOR-decodes an obfuscated string constant
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char c = chars[i];
            byte key;
            // Keys repeat every five positions: 52, 86, 77, 63, 76.
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 76;
            }

            chars[i] = (char) (c ^ key);
        }

        return (new String(chars)).intern();
    }

}
