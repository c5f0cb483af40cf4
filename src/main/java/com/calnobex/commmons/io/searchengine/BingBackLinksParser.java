/*
 * Gives the count and the records of the backlinks page by running the engine's own count and link
 * patterns over the raw page, through the base parser's parseNumber and parseGroups. The field
 * keeps the engine typed as BingBackLinkSearchEngine so that those patterns can be reached.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads the backlinks page of BingBackLinkSearchEngine: the count and the linking pages. */
class BingBackLinksParser extends SearchEngine.SearchEngineParser {
	private final BingBackLinkSearchEngine backLinkEngine;

	BingBackLinksParser(BingBackLinkSearchEngine engine) {
		super(engine);
		this.backLinkEngine = engine;
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		// Passes true where ListedPatternQueryParser passes its strict flag.
		return parseNumber(backLinkEngine.getCountPattern(), page, true);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(backLinkEngine.getLinkPattern(), page);
	}
}
