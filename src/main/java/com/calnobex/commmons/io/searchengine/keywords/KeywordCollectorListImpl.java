/*
 * Hands out one keyword collector per collector type, creating each lazily on first request and
 * reusing it afterwards. Wordtracker requests get an API-based collector or a scraping one,
 * depending on whether the settings ask to use an API key. Google requests keep one collector per
 * tool type in a map, but reapply languages, countries, synonyms, global volume and settings on
 * every call. The getters are synchronized on the instance, so concurrent callers still share a
 * single collector per type.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.application.modules.popularity.util.PopularityStringKey;
import com.calnobex.commons.io.searchengine.keyword.collectors.GoogleKeywordToolCollectorType;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.util.StringKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordCollectorListImpl extends KeywordCollectorList {

	private static final String keyPrefix;
	/**
	 * Holds five types in a fixed order, which is the order getKeywordCollectorTypes reports.
	 */
	private static final KeywordCollectorType[] collectorTypes;

    private KeywordCollector wordtrackerApiCollector;
    private KeywordCollector wordtrackerScrapeCollector;
    private KeywordCollector keywordDiscoveryCollector;
    private KeywordCollector yandexCollector;
    private KeywordCollector noneCollector;
    /**
     * Keyed by Google tool type and written only inside getGoogleKeywordToolKeywordCollector while
     * it holds the instance lock.
     */
    private Map<KeywordCollectorType, GoogleAdwordsBaseCollector> googleCollectors = new HashMap<>();

    static {
        keyPrefix = decryptString("".toCharArray());

        collectorTypes = new KeywordCollectorType[] { KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL,
                KeywordCollectorList.KEYWORD_DISCOVERY, KeywordCollectorList.WORDTRACKER_API, YANDEX_WORDSTAT,
                KeywordCollectorList.NONE };
    }

    public List<KeywordCollectorType> getKeywordCollectorTypes() {
        // Arrays.asList returns a fixed-size view over the shared static array, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(collectorTypes);
    }

    protected KeywordCollector getWordtrackerKeywordCollector(IKeywordCollectorsSettings keywordCollectorsSettings) {
        KeywordCollector c = null;
        // The API collector is built from the settings passed on its first use only, so later
        // calls with different Wordtracker settings still get that first instance.
        if(keywordCollectorsSettings.getWordtrackerSettings().isUseAPIKey()) {
            c = getWordtrackerApiCollector(keywordCollectorsSettings);
        } else {
            c = getWordtrackerScrapeCollector();
        }
        return c;
    }

    private synchronized KeywordCollector getWordtrackerApiCollector(IKeywordCollectorsSettings keywordCollectorsSettings) {
        if(wordtrackerApiCollector == null) {
            wordtrackerApiCollector = new WordtrackerKeywordCollector(keywordCollectorsSettings.getWordtrackerSettings());
        }
        return wordtrackerApiCollector;

    }

    private synchronized KeywordCollector getWordtrackerScrapeCollector() {
        if(wordtrackerScrapeCollector == null) {
            wordtrackerScrapeCollector = new CaptchaKeywordCollector();
        }
        return wordtrackerScrapeCollector;
    }

    protected synchronized KeywordCollector getKeywordDiscoveryKeywordCollector() {
        if(keywordDiscoveryCollector == null) {
            keywordDiscoveryCollector = new KeywordDiscoveryCollector();
        }
        return keywordDiscoveryCollector;
    }

    protected synchronized KeywordCollector getYandexKeywordCollector() {
        if(yandexCollector == null) {
            yandexCollector = new YandexCollector();
        }
        return yandexCollector;
    }

    protected synchronized KeywordCollector getGoogleKeywordToolKeywordCollector(GoogleKeywordToolCollectorType googleCollectorType, IProjectKeywordCollectorsSettings keywordCollectorsSettings, boolean includeSynonyms) {
        // Read once, so the match-type choice below sees a single value even if the static flag
        // changes meanwhile.
        int flag = GoogleAdwordsBaseCollector.flag;
        GoogleAdwordsBaseCollector collector = googleCollectors.get(googleCollectorType);
        if (collector == null) {
            MatchType matchType;
            // Phrase becomes PHRASE only when flag is zero, and exact becomes EXACT when flag is
            // zero and BROAD otherwise. Every other type, and phrase with a nonzero flag, gets
            // BROAD. The choice is made once per type, because the new collector is then kept in
            // the map.
            if (googleCollectorType.equals(GOOGLE_ADWORDS_PHRASE_KEYWORD_TOOL) && flag == 0) {
                matchType = MatchType.PHRASE;
            } else if (googleCollectorType.equals(GOOGLE_ADWORDS_EXACT_KEYWORD_TOOL)) {
                matchType = flag == 0 ? MatchType.EXACT : MatchType.BROAD;
            } else {
                matchType = MatchType.BROAD;
            }
            collector = new GoogleAdwordsCollector(matchType);
            googleCollectors.put(googleCollectorType, collector);
        }
        // Runs for cached collectors too, so each request refreshes keywords and options from the
        // current project settings, with prepareKeywords called before finishKeywords.
        collector.prepareKeywords(keywordCollectorsSettings.getGoogleAdwordsLanguage());
        collector.finishKeywords(keywordCollectorsSettings.getGoogleAdwordsCountries());
        collector.setIncludeSynonyms(includeSynonyms);
        collector.setGlobalSearchVolume(keywordCollectorsSettings.getGlobalSearchVolume());
        collector.setSettings(keywordCollectorsSettings);
        return collector;
    }

    protected synchronized KeywordCollector getNoneKeywordCollector() {
        if(noneCollector == null) {
            noneCollector = new NoneCollector();
        }
        return noneCollector;
    }

    /**
     * Per-character XOR by index modulo 5 with this class's own masks, returning the interned
     * string.
     */
    private static String decryptString(char[] arr) {
        for (int i = 0; i < arr.length; i++){
            switch (i % 5) {
                case 0:
                    arr[i] ^= 0x55;
                    break;
                case 1:
                    arr[i] ^= 0x6a;
                    break;
                case 2:
                    arr[i] ^= 0x1e;
                    break;
                case 3:
                    arr[i] ^= 0x9;
                    break;
                default:
                    arr[i] ^= 0x23;
            }
        }
        return (new String(arr)).intern();

    }

    /**
     * The key text is keyPrefix followed by type.getType(), so two types with the same type string
     * map to the same key.
     */
    public StringKey createStringKey(KeywordCollectorType type) {
        return new PopularityStringKey(keyPrefix + type.getType());
    }
}
