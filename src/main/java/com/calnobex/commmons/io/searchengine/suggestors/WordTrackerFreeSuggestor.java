/*
 * Fetches suggestions for one keyword from a web page and scrapes them out of the returned HTML.
 * It builds the URL from the urlParts pieces around the URL-encoded keyword and the inherited
 * label, then reads it with the PageReader. It turns a matching HTTP 500 into
 * ServiceBlockedException. It cuts the page down to the region between two markers and collects
 * the suggestion group of each regex match. All constants are built once at class load by
 * decodeChars followed by decodeString.
 */
package com.calnobex.commmons.io.searchengine.suggestors;

import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.PageReaderContent;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordTrackerFreeSuggestor extends NamedSingleWordSuggestor {

    /**
     * Each match must supply group 1, which is checked as a base-10 integer, and group 2, which is
     * the suggestion text that is kept.
     */
    private static final Pattern suggestionPattern = Pattern.compile(decodeString(decodeChars("")));

    /**
     * Checked only against the error body of a 500 response.
     */
    private static final Pattern blockedPattern = Pattern.compile(decodeString(decodeChars("")));

    /**
     * Index 0 and 1 are the start and end markers used by parseSuggestions. Index 2, 3 and 5 are
     * URL fragments. Index 4 is the charset name passed to URLEncoder.
     */
    private static final String[] urlParts = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public WordTrackerFreeSuggestor() {
        super(KeywordSuggestorList.WORDTRACKER_FREE_SUGGESTOR_TYPE);
    }

    @Override
    public Collection<String> suggest(PageReader reader, ISearchEngineSettings searchEngineSettings, Logger log, SearchEngineManager captchaHelper, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings, String keyword, Date date) throws IOException, InterruptedException {
        // URLEncoder encodes spaces as '+'. An unknown charset name makes it throw
        // UnsupportedEncodingException, which the declared IOException covers.
        String encodedKeyword = URLEncoder.encode(keyword, urlParts[4]);
        // Layout is part 2, encoded keyword, part 3, label, part 5, joined with no separators.
        UnicodeURL url = new UnicodeURL(urlParts[2] + encodedKeyword + urlParts[3] + getLabel() + urlParts[5]);
        PageReaderContent output;
        try {
            output = reader.getContent(url);
        } catch (HttpResponseIOExeption ex) {
            String message = StringUtil.getStringOrEmpty(ex.getErrorContent());
            // Only a 500 whose body matches blockedPattern counts as blocked. Any other HTTP
            // error, or a 500 without the match, is rethrown as the original exception.
            if (ex.getResponseCode() == 500 && blockedPattern.matcher(message).find())
                throw new ServiceBlockedException(url);
            throw ex;
        }
        return parseSuggestions(output.createPage());
    }

    private static Collection<String> parseSuggestions(String text) {
        List<String> list = new ArrayList<String>();
        // If the start marker is missing the result is empty. The end marker is searched only in
        // the text after the start marker, so an earlier copy of it is ignored.
        int pos = text.indexOf(urlParts[0]);
        if (pos == -1)
            return list;
        text = text.substring(pos + urlParts[0].length());
        int end = text.indexOf(urlParts[1]);
        if (end == -1)
            return list;
        text = text.substring(0, end);
        // Matching runs only inside the cut-out region, so matches elsewhere on the page are not
        // collected.
        Matcher matcher = suggestionPattern.matcher(text);
        while (matcher.find()) {
            String salesText = matcher.group(1);
            try {
                // The parsed number is not kept. A non-numeric group 1 only prints a stack trace,
                // and the group 2 text is still added.
                Integer.parseInt(salesText, 10);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            list.add(matcher.group(2));
        }
        return list;
    }

    /**
     * Returns the string's characters unchanged, except that a one-character string has that
     * character XORed with 0x6e. Empty input gives an empty array.
     */
    private static char[] decodeChars(String param) {
        char[] result = param.toCharArray();
        // single-character strings get an extra mask
        if (result.length == 1) {
            result[0] ^= 0x6e;
        }
        return result;
    }

    /**
     * XORs the array in place with a five-character key chosen by index modulo 5. Index 0, 5, 10
     * use 'Y', index 1 uses '"', and index 4 uses 'n'. A one-character input therefore ends as c ^
     * 0x6e ^ 'Y'. The caller's array is overwritten, and intern returns the canonical String
     * instance.
     */
    private static String decodeString(char[] param) {
        char[] result = param;
        for (int i = 0; i < result.length; i++) {
            switch (i % 5) {
                case 0:
                    result[i] = (char) (result[i] ^ 'Y');
                    break;
                case 1:
                    result[i] = (char) (result[i] ^ '"');
                    break;
                case 2:
                    result[i] = (char) (result[i] ^ '*');
                    break;
                case 3:
                    result[i] = (char) (result[i] ^ 'e');
                    break;
                default:
                    result[i] = (char) (result[i] ^ 'n');
            }
        }

        return new String(result).intern();
    }
}
