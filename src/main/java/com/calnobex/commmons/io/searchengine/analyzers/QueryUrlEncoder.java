package com.calnobex.commmons.io.searchengine.analyzers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes a query for a service URL. */
final class QueryUrlEncoder {
	private QueryUrlEncoder() {
	}

	static String buildSearchUrl(String query) throws UnsupportedEncodingException {
		return URLEncoder.encode(query, "UTF-8");
	}
}
