/*
 * Base of one results page. It stores the URL, the query and a page number counted from 1, and
 * parses records from pageText on demand. It leaves the number of results and the fetching of
 * neighbouring pages to subclasses.
 */
package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.List;

/** One page of results of a search: the page text, the number of results, the records, the next and previous page. */
public abstract class SearchResults {
	private final UnicodeURL url;
	private final String query;
	private final int page;
	/**
	 * Starts empty, so getRecords on a subclass that never sets it parses empty text.
	 */
	protected String pageText = "";

	protected SearchResults(UnicodeURL url, String query, int page, int start, int end, boolean isSEOUrls) {
		this.url = url;
		this.query = query;
		this.page = page;
	}

	public UnicodeURL getUrl() {
		return url;
	}

	public String getQuery() {
		return query;
	}

	public int getPage() {
		return page;
	}

	public String getPageText() {
		return pageText;
	}

	public abstract long getNumberOfResults() throws IOException;

	/**
	 * Parses again on each call; nothing is cached.
	 */
	public List<Record> getRecords() throws IOException {
		return parseSearchRecordsFromPage(pageText);
	}

	/**
	 * There is no upper bound here: the subclass decides what a page past the last one gives.
	 */
	public SearchResults getNextPage() throws IOException, InterruptedException {
		return getNextPageSearch(page + 1);
	}

	/**
	 * Page 1 or below has no previous page and gives null; page 3 asks for page 2.
	 */
	public SearchResults getPreviousPage() throws IOException, InterruptedException {
		return page > 1 ? getPreviousPageSearch(page - 1) : null;
	}

	protected abstract SearchResults getNextPageSearch(int page) throws IOException, InterruptedException;

	protected abstract SearchResults getPreviousPageSearch(int page) throws IOException, InterruptedException;

	protected abstract List<Record> parseSearchRecordsFromPage(String responseText) throws IOException;

	/** One result: the link or text the engine gave. */
	public static class Record {
		private final String value;

		public Record(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
