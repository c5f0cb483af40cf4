package com.calnobex.commmons.io.searchengine;

/** A request for a list of results: at most maxResults records. */
class ListSearchRequest {
	private final int maxResults;

	ListSearchRequest(int maxResults) {
		this.maxResults = maxResults;
	}

	static int getMaxResults(ListSearchRequest request) {
		return request.maxResults;
	}
}
