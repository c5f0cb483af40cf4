/*
 * Base for factors whose query URL carries the current date and the encoded domain. buildUrl joins
 * getFactorServiceDomain, two fixed pieces, the time formatted by the shared dateFormat and the
 * output of QueryUrlEncoder.buildSearchUrl. An HTTP 502 reply becomes ServiceBlockedException, and
 * a page matching blockedPattern is reported as blocked, so the parent returns a no-data factor
 * instead of throwing ParserBrokenException.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TimestampedFactorParser<T extends Comparable<T>> extends SearchEngineFactorParser<T> {

    /**
     * Compiled with MULTILINE and DOTALL, the same flags the parent uses for factor patterns.
     */
    private static final Pattern blockedPattern;
    /**
     * Shared by every instance; it is built with the default locale and time zone, so the date in
     * the URL follows the host's settings.
     */
    private static final SimpleDateFormat dateFormat;
    private static final String[] strings;


    protected TimestampedFactorParser(SearchEngineFactorType<T> type) {
        super(type);
    }

    @Override
    protected UnicodeURL buildUrl(UnicodeURL domainUrl) throws MalformedURLException, UnsupportedEncodingException, UnknownHostException {
        // The domain is turned into a string and then passed through
        // QueryUrlEncoder.buildSearchUrl before it is joined into the URL.
        String encodedDomain = StringUtil.toString(domainUrl);
        encodedDomain = QueryUrlEncoder.buildSearchUrl(encodedDomain);
        String date = dateFormat.format(new Date());
        // Joined in this order: service domain, strings[0], formatted date, strings[1], encoded
        // domain.
        return new UnicodeURL(getFactorServiceDomain() + strings[0] + date + strings[1] + encodedDomain);
    }

    @Override
    protected T handleException(Exception e, UnicodeURL factorUrl, String data) throws IOException {
        // Only a 502 from HttpResponseIOExeption is mapped here; other codes and exception types
        // go to the parent handler.
        if (e instanceof HttpResponseIOExeption && ((HttpResponseIOExeption) e).getResponseCode() == 502) {
            throw new ServiceBlockedException(factorUrl);
        }

        return super.handleException(e, factorUrl, data);
    }

    @Override
    protected boolean isBlocked(CharSequence page) {
        // A match anywhere in the page counts as blocked, because find is used rather than
        // matches.
        Matcher matcher = blockedPattern.matcher(page);

        return matcher.find();

    }

    static {
        // strings must be filled before dateFormat is built, since the format text is strings[2].
        strings = new String[]{ decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
        blockedPattern = Pattern.compile(decodeString(decodeChars("")), Pattern.MULTILINE | Pattern.DOTALL);
        dateFormat = new SimpleDateFormat(strings[2]);
    }
    /**
     * Only a one-character input is XORed with 109; any other length is returned unchanged.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        if (length == 1) {
            chars[0] = (char)(chars[0] ^ 109);
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for(int i = 0; length > i; ++i) {
            char c = chars[i];
            byte key;
            // Keys repeat every five positions: 107, 73, 65, 12, 109.
            switch(i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 109;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
