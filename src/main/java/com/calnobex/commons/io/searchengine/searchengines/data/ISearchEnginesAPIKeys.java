package com.calnobex.commons.io.searchengine.searchengines.data;

/** The caller's API keys, one per search engine type. */
public interface ISearchEnginesAPIKeys {
	String getAPIKey(SearchEngineType type);
}
