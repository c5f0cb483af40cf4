/*
 * A search engine type of major type OTHER whose engine is made from the human-emulation strategy
 * alone.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/** A search engine type whose engine needs only the human-emulation strategy. */
abstract class StrategySearchEngineType extends SearchEngineType {
	StrategySearchEngineType(String name) {
		super(MajorSearchEngineType.MajorType.OTHER, name);
	}

	public abstract SearchEngine createSearchEngine(ISearchEngineHumanEmulationStrategy strategy);

	/**
	 * Reduces the full settings to their human-emulation strategy; the API keys are never read, so
	 * no API engine can be built through this path.
	 */
	@Override
	public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
		return createSearchEngine(settings.getHumanEmulationStrategy());
	}
}
