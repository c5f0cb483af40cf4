/*
 * Parses a results page with static patterns of BingBackLinkSearchEngine rather than patterns of
 * its own engine. Any engine passed in, such as LocalizedApiSearchEngine for the Bing type,
 * therefore shares them; records come from the alternate link pattern.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads a Bing-style results page with the patterns of BingBackLinkSearchEngine. */
class BingQueryParser extends SearchEngine.SearchEngineParser {
	BingQueryParser(SearchEngine engine) {
		super(engine);
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		return parseNumber(BingBackLinkSearchEngine.getPrimaryPattern(), page, true);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(BingBackLinkSearchEngine.getLinkPatternAlt(), page);
	}
}
