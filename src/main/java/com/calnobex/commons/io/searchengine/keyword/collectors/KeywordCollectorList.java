/*
 * Names the known collector types and maps a type to a collector. getInstance lazily creates one
 * KeywordCollectorListImpl. getKeywordCollector routes a type by class or by identity to one of
 * the abstract factory methods the implementation supplies, passing the user settings only to
 * Wordtracker and the project settings only to the AdWords tool.
 */
package com.calnobex.commons.io.searchengine.keyword.collectors;

import com.calnobex.commmons.io.searchengine.keywords.KeywordCollectorListImpl;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.util.StringKey;

import java.util.List;

/** The registry of keyword collectors: their types, and a collector per type. */
public abstract class KeywordCollectorList {
	/**
	 * The three AdWords constants are routed by their class, so any GoogleKeywordToolCollectorType
	 * reaches the AdWords collector.
	 */
	public static final GoogleKeywordToolCollectorType GOOGLE_ADWORDS_KEYWORD_TOOL = new GoogleKeywordToolCollectorType("google-adwords", "Google AdWords keyword tool");
	public static final GoogleKeywordToolCollectorType GOOGLE_ADWORDS_PHRASE_KEYWORD_TOOL = new GoogleKeywordToolCollectorType("google-adwords-phrase", "Google AdWords keyword tool (phrase)");
	public static final GoogleKeywordToolCollectorType GOOGLE_ADWORDS_EXACT_KEYWORD_TOOL = new GoogleKeywordToolCollectorType("google-adwords-exact", "Google AdWords keyword tool (exact)");
	/**
	 * These types are routed by identity, not by their key strings.
	 */
	public static final KeywordCollectorType KEYWORD_DISCOVERY = new KeywordCollectorType("keyword-discovery", "KeywordDiscovery");
	public static final KeywordCollectorType WORDTRACKER_API = new KeywordCollectorType("wordtracker", "Wordtracker");
	public static final KeywordCollectorType YANDEX_WORDSTAT = new KeywordCollectorType("yandex", "Yandex");
	public static final KeywordCollectorType NONE = new KeywordCollectorType("none", "None");

	private static KeywordCollectorList instance;

	/**
	 * Synchronized so that concurrent first calls create only one implementation.
	 */
	public static synchronized KeywordCollectorList getInstance() {
		if (instance == null) {
			instance = new KeywordCollectorListImpl();
		}
		return instance;
	}

	public abstract List<KeywordCollectorType> getKeywordCollectorTypes();

	public abstract StringKey createStringKey(KeywordCollectorType type);

	/**
	 * NONE, null and any type that is not one of these constants fall through to the none
	 * collector. For example, a new KeywordCollectorType("wordtracker", "Wordtracker") is not ==
	 * WORDTRACKER_API, so it gets the none collector.
	 */
	public KeywordCollector getKeywordCollector(KeywordCollectorType type, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings) {
		if (type instanceof GoogleKeywordToolCollectorType) {
			// Synonyms are always off on this path.
			return getGoogleKeywordToolKeywordCollector((GoogleKeywordToolCollectorType) type, projectSettings, false);
		}
		if (type == WORDTRACKER_API) {
			return getWordtrackerKeywordCollector(settings);
		}
		if (type == KEYWORD_DISCOVERY) {
			return getKeywordDiscoveryKeywordCollector();
		}
		if (type == YANDEX_WORDSTAT) {
			return getYandexKeywordCollector();
		}
		return getNoneKeywordCollector();
	}

	protected abstract KeywordCollector getWordtrackerKeywordCollector(IKeywordCollectorsSettings settings);

	protected abstract KeywordCollector getKeywordDiscoveryKeywordCollector();

	protected abstract KeywordCollector getYandexKeywordCollector();

	protected abstract KeywordCollector getGoogleKeywordToolKeywordCollector(GoogleKeywordToolCollectorType type, IProjectKeywordCollectorsSettings settings, boolean includeSynonyms);

	protected abstract KeywordCollector getNoneKeywordCollector();
}
