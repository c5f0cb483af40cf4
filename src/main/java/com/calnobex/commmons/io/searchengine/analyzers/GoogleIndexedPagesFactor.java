/*
 * Reports how many pages of a site the search engine has indexed. check sends a site-restricted
 * query for the URL through the engine returned by getSearchEngine and returns the result count
 * parsed from the response.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;

/**
 * Describes google indexed pages requester
 */
public class GoogleIndexedPagesFactor extends com.calnobex.SearchEngineFactorRequester<Long> {

	public GoogleIndexedPagesFactor(ISearchEngineSettings searchEngineSettings) {
		super(searchEngineSettings, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, SearchEngineList.GOOGLE);
	}

	@Override
	public Long check(PageReader pageReader, SearchEngineManager captchaCracker, Logger logger, UnicodeURL url, boolean secondsWasSet, Date additionalParameter) throws IOException, InterruptedException {
		SearchEngine searchEngine = getSearchEngine();
		// The date parameter is forwarded to search unchanged.
		SearchResults searchResults = searchEngine.search(pageReader, captchaCracker, logger, new SearchEngineQuery.SiteIndexed(url), additionalParameter);
		return searchResults.getNumberOfResults();
	}

	@Override
	public SearchEngine getSearchEngine() {
		// The engine is looked up in the SearchEngineList singleton using the inherited settings
		// and searchEngineType fields.
		return SearchEngineList.getInstance().get(settings, searchEngineType);
	}	
}
