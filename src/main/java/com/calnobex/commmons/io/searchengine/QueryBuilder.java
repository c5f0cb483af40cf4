package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;

/** Builds the text and extra URL parameters of a query: by default the query's URL itself. */
class QueryBuilder {
	QueryBuilder(QueryBuildingSearchEngine owner) {
	}

	protected String buildQueryText(SearchEngineQuery query) {
		return query.getSearchQuery().toIDNString();
	}

	protected String buildQueryParameters(SearchEngineQuery query) {
		return "";
	}
}
