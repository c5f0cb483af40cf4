/*
 * Parses Google-style results with static patterns of GoogleBackLinkSearchEngine; the backlinks
 * flag decides whether the count is read from cleaned text or from the raw page.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.List;

/** Reads a Google-style results page with the patterns of GoogleBackLinkSearchEngine; the backlink engine's markup is cleaned off the count. */
class GoogleQueryParser extends SearchEngine.SearchEngineParser {
	private final boolean backlinks;

	GoogleQueryParser(SearchEngine engine, boolean backlinks) {
		super(engine);
		this.backlinks = backlinks;
	}

	@Override
	public long parseNumberOfResults(String page) throws IOException {
		// With backlinks true, the engine must be a GoogleBackLinkSearchEngine or the cast throws
		// ClassCastException. With false, which LocalizedApiSearchEngine passes, no cast happens
		// and any engine works.
		String text = backlinks ? GoogleBackLinkSearchEngine.cleanText((GoogleBackLinkSearchEngine) engine, page) : page;
		return parseNumber(GoogleBackLinkSearchEngine.getPrimaryPattern(), text, true);
	}

	@Override
	public List<SearchResults.Record> parseRecords(String page) throws IOException {
		return parseGroups(GoogleBackLinkSearchEngine.getLastPattern(), page);
	}
}
