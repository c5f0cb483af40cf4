/*
 * Base of keyword collectors: it fixes the collector type at construction and leaves fetching to
 * subclasses.
 */
package com.calnobex.commons.io.searchengine.keyword.collectors;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.util.Logger;

import java.io.IOException;
import java.util.List;

/** Collects the keywords that a service gives for the caller's keywords. */
public abstract class KeywordCollector {
	private final KeywordCollectorType type;

	protected KeywordCollector(KeywordCollectorType type) {
		this.type = type;
	}

	public KeywordCollectorType getType() {
		return type;
	}

	/**
	 * Returns the keywords found for the given ones; CacheKeywordCollector implements it by
	 * caching getNewKeywords per type and keywords.
	 */
	public abstract List<CollectedKeyword> getKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException;
}
