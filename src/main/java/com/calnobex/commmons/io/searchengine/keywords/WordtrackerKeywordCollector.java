/*
 * Collects keywords and their search counts through an XML-RPC client. Each getNewKeywords call
 * sets the server URL, then sends one query for the first keyword with the configured API key. The
 * returned map becomes CollectedKeyword entries. When the query fails, the remaining credits are
 * checked: zero credits reports the key as expired to the manager and throws a key-expired
 * exception, and otherwise the failure is rethrown as an IOException. Both remote calls hold the
 * static queryLock.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.application.modules.popularity.util.PopularityStringKey;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.CacheKeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IWordtrackerSettings;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineAPIKeyInvalidException;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class WordtrackerKeywordCollector extends CacheKeywordCollector {
    /**
     * Static, so remote calls from all instances of this class run one at a time.
     */
    private static final Object queryLock = new Object();

    private IWordtrackerSettings settings;

    private XmlRpcClient xmlRpcClient;
    private Integer maxResults;
    private String database;

    /**
     * Public table; the constructor uses index 2 as the default database.
     */
    public static final String[] DEFAULT_VALUES = new String[] {
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))
    };

    /**
     * Index 0 is the server URL, 3 and 5 are the query and credits method names, 4 is a request
     * parameter, and 1 and 2 are keys for the expiry message.
     */
    private static final String[] strings = new String[] {
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))
        };

    /**
     * Creates a fresh client per collector; the server URL is only set later, by
     * configureServerUrl.
     */
    public WordtrackerKeywordCollector(IWordtrackerSettings settings) {
		super(KeywordCollectorList.WORDTRACKER_API, false);
		this.settings = settings;
        this.xmlRpcClient = new XmlRpcClient();
        this.maxResults = 3;
        this.database = DEFAULT_VALUES[2];
	}

	/**
	 * Only keywords[0] is sent. If the credits lookup fails too, its error is thrown instead of
	 * the original. A null or non-zero credit count rethrows the original query error.
	 */
	protected List<CollectedKeyword> getNewKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException {
        configureServerUrl();
        String apiKey = settings.getApiKey();
        final List<CollectedKeyword> collectedKeywords = new ArrayList<CollectedKeyword>();
        try {
            queryKeywords(collectedKeywords, apiKey, keywords[0]);
        } catch (XmlRpcException e) {
            try {
                Double credits = getRemainingCredits(apiKey);
                // Unboxes the Double, so this matches 0.0 only, after the null check.
                if (credits != null && credits == 0) {
                    manager.requestAPIKeyExpired(apiKey, new PopularityStringKey(strings[2]).createExtension(
                        new StringKeyStorage.Fixed(strings[1], this.getType().getName())));
                    throw SearchEngineAPIKeyInvalidException.createAPIKeyExpiredException(new UnicodeURL(strings[0]));
                }
            } catch (XmlRpcException ex) {
                throw IOUtils.throwIOException(ex);
            }

            throw IOUtils.throwIOException(e);
        }

        return collectedKeywords;
	}

    public String getDatabase() {
        return database;
    }

    private void configureServerUrl() {
        // The cast relies on the client's default config being XmlRpcClientConfigImpl. The same
        // config object is set back after its URL changes.
        XmlRpcClientConfigImpl config = (XmlRpcClientConfigImpl) xmlRpcClient.getConfig();
        try {
            config.setServerURL(new URL(strings[0]));
        } catch (MalformedURLException e) {
            // ignore
        }
        xmlRpcClient.setConfig(config);
    }

    /**
     * Expects a HashMap from String keyword to Integer count; any other shape throws
     * ClassCastException. The lock covers only the remote call, not the conversion.
     */
    private void queryKeywords(List<CollectedKeyword> collectedKeywords, String apiKey, String searchTerm) throws XmlRpcException {
        Vector params = buildRequestParams(apiKey, searchTerm);

        HashMap keywords;
        synchronized (queryLock) {
            keywords = (HashMap) xmlRpcClient.execute(strings[3], params);
        }

        for (String keyword : (Set<String>) keywords.keySet()) {
            Integer searches = (Integer) keywords.get(keyword);
            collectedKeywords.add(new CollectedKeyword(keyword, searches));
        }
    }

    /**
     * Sends the API key as the only parameter. The result is cast to Double and may be null.
     */
    private Double getRemainingCredits(String apiKey) throws XmlRpcException {
        Vector params = new Vector();
        params.add(apiKey);

        synchronized (queryLock) {
            return (Double) xmlRpcClient.execute(strings[5], params);
        }
    }

    /**
     * Builds [apiKey, [searchTerm]]; the term is wrapped in its own Vector.
     */
    private Vector<Object> createParams(String apiKey, String searchTerm) {
        Vector<Object> result = new Vector<Object>();
        result.add(apiKey);

        Vector<String> searchTerms = new Vector<String>();
        searchTerms.add(searchTerm);
        result.add(searchTerms);
        return result;
    }

    /**
     * Appends six values after createParams, giving eight in this fixed order. For example, an
     * empty API key puts 15 in the seventh slot, and any other key puts 0 there.
     */
    private Vector<Object> buildRequestParams(String apiKey, String searchTerm) {
        Vector<Object> result = createParams(apiKey, searchTerm);


        result.add(strings[4]);
        result.add(Boolean.FALSE);
        result.add(Boolean.TRUE);
        result.add(this.getDatabase());
        result.add( StringUtil.isEmpty(apiKey) ? 15 : 0);
        result.add(10);
        return result;
    }

    // Masks the first char of single-char constants before decoding.
    private static char[] prepareChars(String s) {
        // The loop exits on its first check for every length. Only a one-char array is changed, by
        // XOR with 3.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 3;
        return chars;
    }

    // Restores a masked string constant with a repeating five-value xor key.
    private static String decodeChars(char[] chars) {
        // The key cycles 104, 17, 66, 27, 3 by index mod 5. For example, index 9 gives 9 % 5 = 4,
        // so key 3. The result is interned.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
