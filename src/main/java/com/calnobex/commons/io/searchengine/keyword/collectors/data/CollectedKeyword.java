package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** A keyword that a collector found, with its number of searches. */
public class CollectedKeyword {
	private final String keyword;
	private final int searches;

	public CollectedKeyword(String keyword, int searches) {
		this.keyword = keyword;
		this.searches = searches;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getSearches() {
		return searches;
	}

	public String toString() {
		return keyword + " (" + searches + ")";
	}
}
