/*
 * Engine type whose factory method builds a new PatternSearchEngine for the CUSTOM entry, using
 * the human-emulation strategy from the given settings. The major type, the short name and the two
 * capability flags are only passed to the parent constructor.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class CustomSearchEngineType extends SearchEngineType {

	CustomSearchEngineType(MajorSearchEngineType.MajorType majorType, String shortname,
			boolean canPrepareQuery, boolean supportsMirrors) {
		super(majorType, shortname, canPrepareQuery, supportsMirrors);
	}

	@Override
	public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
		// Only the strategy is read from the settings, and a null settings object throws
		// NullPointerException here.
		return new PatternSearchEngine(SearchEngineListImpl.CUSTOM,
				settings.getHumanEmulationStrategy(), "");
	}
}
