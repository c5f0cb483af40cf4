/*
 * Turns the records parsed from a backlinks page into a set of their values.
 */
package com.calnobex.commons.io.searchengine.backlinks;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** Takes each record of the page as a linking page, once. */
public class DefaultBacklinksCollector implements BacklinksCollector {
	public Set<String> collect(SearchEngine.SearchEngineParser parser, String page) throws IOException {
		// Insertion order keeps the page's order, and a repeated value is kept only at its first
		// place.
		Set<String> links = new LinkedHashSet<String>();
		for (SearchResults.Record record : parser.parseRecords(page)) {
			links.add(record.getValue());
		}
		return links;
	}
}
