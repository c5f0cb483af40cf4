/*
 * Works like HostPatternQueryParser, but for a ListedPatternSearchEngine, and the strictness of
 * count parsing is chosen per instance instead of being fixed to true.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads the results page of ListedPatternSearchEngine from its own host; when strict, a page without a count is broken. */
class ListedPatternQueryParser extends SearchEngine.SearchEngineParser {
	private final boolean strict;

	ListedPatternQueryParser(ListedPatternSearchEngine engine, boolean strict) {
		super(engine);
		this.strict = strict;
	}

	@Override
	public String getHost() {
		// The cast holds because the constructor accepts only a ListedPatternSearchEngine.
		return ListedPatternSearchEngine.getHost((ListedPatternSearchEngine) engine);
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		// Passes strict as parseNumber's third argument, where the other parsers in this package
		// pass true.
		return parseNumber(ListedPatternSearchEngine.getResultPattern(), page, strict);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(ListedPatternSearchEngine.getLinkPattern(), page);
	}
}
