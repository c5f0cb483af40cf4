/*
 * Parses the backlinks page with the engine's instance patterns. The count is sought only in the
 * text that cleanText returns for the page, while records are cut from the raw page, one per
 * title-pattern match.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads the backlinks page of GoogleBackLinkSearchEngine: the count, and one record per titled result block. */
class GoogleBackLinksParser extends SearchEngine.SearchEngineParser {
	private final GoogleBackLinkSearchEngine backLinkEngine;

	GoogleBackLinksParser(GoogleBackLinkSearchEngine engine) {
		super(engine);
		this.backLinkEngine = engine;
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		return parseNumber(backLinkEngine.getCountPattern(), GoogleBackLinkSearchEngine.cleanText(backLinkEngine, page), true);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		// Records come from the uncleaned page, so the title pattern has to match the original
		// markup.
		return parseGroups(backLinkEngine.getTitlePattern(), page);
	}
}
