/*
 * Parses the pages of a HostPatternSearchEngine. It overrides getHost so that requests go to the
 * host stored in that engine, and it reads the count and the links with static patterns that every
 * such engine shares.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads the results page of HostPatternSearchEngine from its own host. */
class HostPatternQueryParser extends SearchEngine.SearchEngineParser {
	HostPatternQueryParser(HostPatternSearchEngine engine) {
		super(engine);
	}

	@Override
	public String getHost() {
		// The cast holds because the constructor accepts only a HostPatternSearchEngine.
		return HostPatternSearchEngine.getHost((HostPatternSearchEngine) engine);
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		return parseNumber(HostPatternSearchEngine.getResultPattern(), page, true);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(HostPatternSearchEngine.getLinkPattern(), page);
	}
}
