package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;

/** A search engine type that creates either its API engine or its human-emulation engine; see ScrapingEngineSource. */
public interface SearchEngineProvider {
	SearchEngine createSearchEngine(boolean useAPI, ISearchEngineSettings settings);
}
