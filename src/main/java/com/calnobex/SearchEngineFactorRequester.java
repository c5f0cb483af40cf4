/*
 * Extends FactorAnalyzer with the search engine settings and the engine type that a factor reads
 * from. The constructor passes the factor type up, so getFactorServiceDomain still answers from
 * it, and each subclass supplies its engine through getSearchEngine.
 */
package com.calnobex;

import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/** A factor read from the results of a search engine of a type. */
public abstract class SearchEngineFactorRequester<T> extends FactorAnalyzer<T> {
	protected final ISearchEngineSettings settings;
	protected final SearchEngineType searchEngineType;

	protected SearchEngineFactorRequester(ISearchEngineSettings settings, SearchEngineFactorType<T> factorType, SearchEngineType searchEngineType) {
		super(factorType);
		this.settings = settings;
		this.searchEngineType = searchEngineType;
	}

	public abstract SearchEngine getSearchEngine();
}
