/*
 * Query-building engine for the DEFAULT entry; its package-private constructor passes the caller's
 * strategy and a fixed string to the parent.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

public class DefaultSearchEngine extends QueryBuildingSearchEngine {
	DefaultSearchEngine(
			ISearchEngineHumanEmulationStrategy searchEngineStrategy ) {
		super( SearchEngineListImpl.DEFAULT, searchEngineStrategy, "" );
	}
}
