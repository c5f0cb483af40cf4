/*
 * A keyword collector registered as KeywordCollectorList.NONE that never reads a page: every call
 * returns a new empty list, so callers get no keywords, and no null or exception.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.CacheKeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** The collector of no service: it gives no keywords. */
public class NoneCollector extends CacheKeywordCollector {
	public NoneCollector() {
		super(KeywordCollectorList.NONE, false);
	}

	/**
	 * Returns a fresh list each time, so a caller may add to it without affecting later calls.
	 */
	protected List<CollectedKeyword> getNewKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) {
		return new ArrayList<CollectedKeyword>();
	}
}
