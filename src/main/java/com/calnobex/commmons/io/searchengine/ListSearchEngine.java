/*
 * search and getQueryParser work as a pair. search reads one page from the host that the parser
 * names and turns the parser's records back into plain strings. The ListSearchRequest given at
 * construction is handed on to every ListSearchResults this engine makes.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Asks its type's host for the list of pages of the query's site (one per line) and gives them as ListSearchResults. */
class ListSearchEngine extends SearchEngine {
	private final ListSearchRequest request;

	ListSearchEngine(SearchEngineType type, ListSearchRequest request) {
		super(type, false);
		this.request = request;
	}

	@Override
	public SearchResults search(PageReader pageReader, SearchEngineManager manager, Logger logger,
			SearchEngineQuery query, Date cutOffDate) throws IOException, InterruptedException {
		// Only the host of the query's URL is sent; its path is not part of the request.
		String site = query.getSearchQuery().getIDNHost();
		// getQueryParser makes a new parser on each call; getHost here is the base parser's, since
		// the anonymous parser does not override it.
		UnicodeURL url = new UnicodeURL("http://" + getQueryParser().getHost() + "/list?site=" + site);
		String page = readPage(pageReader, url, new ReadURLSettings(), cutOffDate).createPage();
		ArrayList<String> lines = new ArrayList<String>();
		for (SearchResults.Record record : getQueryParser().parseRecords(page)) {
			lines.add(record.getValue());
		}
		// The count passed is the number of kept lines: a reply of "a\n\nb\n" gives the two
		// records a and b, so 2.
		return new ListSearchResults(this, url, site, 1, 1, lines.size(), false, lines, request);
	}

	@Override
	public SearchEngineParser getQueryParser() {
		return new SearchEngineParser(this) {
			@Override
			public long parseNumberOfResults(String page) {
				// Counts by parsing the records, so the count always equals the number of records
				// that parseRecords gives for the same page.
				return parseRecords(page).size();
			}

			@Override
			public List<SearchResults.Record> parseRecords(String page) {
				List<SearchResults.Record> records = new ArrayList<SearchResults.Record>();
				// Each line is trimmed and blank lines are skipped, so a trailing newline or CRLF
				// endings leave no empty record and no record ending in a carriage return.
				for (String line : StringUtil.split(page, '\n')) {
					if (!line.trim().isEmpty()) {
						records.add(new SearchResults.Record(line.trim()));
					}
				}
				return records;
			}
		};
	}
}
