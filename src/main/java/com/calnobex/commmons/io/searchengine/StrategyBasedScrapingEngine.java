/*
 * Turns the strategy-only factory of StrategySearchEngineType into an abstract buildEngine, which
 * createSearchEngine forwards to unchanged; the settings have already been reduced to the strategy
 * by then.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

/** A StrategySearchEngineType whose subclass names its factory method buildEngine. */
abstract class StrategyBasedScrapingEngine extends StrategySearchEngineType {
	StrategyBasedScrapingEngine(String name) {
		super(name);
	}

	public abstract SearchEngine buildEngine(ISearchEngineHumanEmulationStrategy strategy);

	@Override
	public SearchEngine createSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
		return buildEngine(strategy);
	}
}
