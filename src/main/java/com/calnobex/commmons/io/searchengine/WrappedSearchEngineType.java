/*
 * Named engine type that passes null as the second parent argument, and whose factory method
 * builds a new TypedNamedSearchEngine for the WRAPPED entry with the strategy taken from the
 * settings.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;

final class WrappedSearchEngineType extends NamedSearchEngineType {


	WrappedSearchEngineType(String shortname) {
		super(shortname, null);
	}


	@Override
	public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
		return new TypedNamedSearchEngine(SearchEngineListImpl.WRAPPED,
				settings.getHumanEmulationStrategy());
	}
}
