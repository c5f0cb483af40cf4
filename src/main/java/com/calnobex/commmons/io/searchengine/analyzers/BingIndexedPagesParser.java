/*
 * Returns the number of results that a Bing site-indexed query reports for a URL. check builds a
 * SiteIndexed query and runs it on the engine that getSearchEngine looks up from the
 * SearchEngineList singleton, by the settings and the inherited searchEngineType.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.SearchEngineFactorRequester;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery.SiteIndexed;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;

public class BingIndexedPagesParser extends SearchEngineFactorRequester<Long> {
	public BingIndexedPagesParser(ISearchEngineSettings searchEngineSettings) {
		// SearchEngineList.BING is passed up to the base class together with the factor type.
		super(searchEngineSettings, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, SearchEngineList.BING);
	}

	@Override
	public Long check(PageReader http, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean userAgent, Date sedate) throws IOException, InterruptedException {
		return this.getSearchEngine().search(http, manager, logger, new SiteIndexed(url), sedate).getNumberOfResults();
	}

	@Override
	public SearchEngine getSearchEngine() {
		// The engine is looked up again on each check call.
		return SearchEngineList.getInstance().get(this.settings, this.searchEngineType);
	}
}
