/*
 * Base of suggestors that take one keyword and return related keywords. It holds the suggestor
 * type and leaves the work to suggest.
 */
package com.calnobex.commons.io.searchengine.keyword.suggestors;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

/** Suggests keywords like one keyword. */
public abstract class SingleWordKeywordSuggestor {
	private final KeywordSuggestorType type;

	protected SingleWordKeywordSuggestor(KeywordSuggestorType type) {
		this.type = type;
	}

	public KeywordSuggestorType getType() {
		return type;
	}

	/**
	 * Gets suggestions for one keyword, given the page reader, the engine and collector settings,
	 * the log, the captcha helper and a date. It may throw on I/O failure or interruption.
	 */
	public abstract Collection<String> suggest(PageReader reader, ISearchEngineSettings searchEngineSettings, Logger log, SearchEngineManager captchaHelper, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings, String keyword, Date date) throws IOException, InterruptedException;
}
