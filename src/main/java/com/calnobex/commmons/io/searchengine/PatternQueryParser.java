package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads the results page of PatternSearchEngine from its own host; when strict, a page without a count is broken. */
class PatternQueryParser extends SearchEngine.SearchEngineParser {
	private final boolean strict;

	PatternQueryParser(PatternSearchEngine engine, boolean strict) {
		super(engine);
		this.strict = strict;
	}

	@Override
	public String getHost() {
		return PatternSearchEngine.getHost((PatternSearchEngine) engine);
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		return parseNumber(PatternSearchEngine.getResultPattern(), page, strict);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(PatternSearchEngine.getLinkPattern(), page);
	}
}
