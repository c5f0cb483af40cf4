/*
 * A web-based engine that picks a builder for each query to produce the query text and URL
 * parameters. SiteIndexed queries get a SiteIndexedQueryBuilder and all other queries a plain
 * QueryBuilder. The engine's own fixed parameter string is appended after the builder's
 * parameters. The results parser is chosen by comparing the engine's type with
 * SearchEngineList.BING.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.WebBasedSearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/**
 * The human-emulation engine that the engines of this package extend: asks its type's host the query text of
 * a QueryBuilder (SiteIndexedQueryBuilder for SiteIndexed queries) followed by the engine's own URL parameters.
 */
public class QueryBuildingSearchEngine extends WebBasedSearchEngine {
	private final String name;
	/**
	 * Appended verbatim after the builder's parameters; empty unless the three-argument
	 * constructor set it.
	 */
	private final String parameters;

	public QueryBuildingSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy) {
		this(type, strategy, "");
	}

	/**
	 * Keeps the given name instead of the type's name, and adds no extra parameters.
	 */
	public QueryBuildingSearchEngine(SearchEngineType type, String name, ISearchEngineHumanEmulationStrategy strategy) {
		super(type, strategy);
		this.name = name;
		this.parameters = "";
	}

	public QueryBuildingSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy, String parameters) {
		super(type, strategy);
		this.name = type.getName();
		this.parameters = parameters;
	}

	public String getName() {
		return name;
	}

	@Override
	public SearchEngineParser getQueryParser() {
		// An identity comparison with the BING constant; any other type, GOOGLE included, gets a
		// GoogleQueryParser built with false.
		return getType() == SearchEngineList.BING ? new BingQueryParser(this) : new GoogleQueryParser(this, false);
	}

	@Override
	protected String buildQueryText(SearchEngineQuery query) {
		return getQueryBuilder(query).buildQueryText(query);
	}

	@Override
	protected String buildQueryParameters(SearchEngineQuery query) {
		// Builder output comes first, then the engine's string: with builder output "" and
		// parameters "&x=1" the result is "&x=1".
		return getQueryBuilder(query).buildQueryParameters(query) + parameters;
	}

	private QueryBuilder getQueryBuilder(SearchEngineQuery query) {
		// A new builder is made on every call, so buildQueryText and buildQueryParameters each
		// create their own.
		return query instanceof SearchEngineQuery.SiteIndexed
				? new SiteIndexedQueryBuilder(this, new ConstructorAccessToken()) : new QueryBuilder(this);
	}
}
