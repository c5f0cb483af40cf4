/*
 * Base of engine types: it fixes a major type and a name, and makes engines for given settings.
 * SearchEngineList.get calls createSearchEngine, and the parser's getHost uses the name as the
 * host to query.
 */
package com.calnobex.commons.io.searchengine.searchengines.data;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;

/** A kind of search engine; its name is the host its engines query. */
public abstract class SearchEngineType {
	private final MajorSearchEngineType.MajorType majorType;
	private final String name;

	protected SearchEngineType(MajorSearchEngineType.MajorType majorType, String name) {
		this.majorType = majorType;
		this.name = name;
	}

	protected SearchEngineType(MajorSearchEngineType.MajorType majorType, String name, boolean canPrepareQuery,
			boolean supportsMirrors) {
		this(majorType, name);
	}

	protected SearchEngineType(MajorSearchEngineType.MajorType majorType, String name, boolean canPrepareQuery,
			boolean supportsMirrors, boolean thirdOption) {
		this(majorType, name);
	}

	/**
	 * Each subclass builds its own engine from the caller's settings.
	 */
	public abstract SearchEngine createSearchEngine(ISearchEngineSettings settings);

	public MajorSearchEngineType.MajorType getMajorType() {
		return majorType;
	}

	public String getName() {
		return name;
	}
}
