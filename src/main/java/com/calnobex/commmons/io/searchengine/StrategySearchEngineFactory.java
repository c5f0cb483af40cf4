/*
 * Strategy-based engine type whose factory method builds a new SimpleSearchEngine from the given
 * strategy on every call; the name is only passed to the parent.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

final class StrategySearchEngineFactory extends StrategySearchEngineType {
	StrategySearchEngineFactory(String name) {
		super(name);
	}

	@Override
	public SearchEngine createSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
		return new SimpleSearchEngine(strategy);
	}
}
