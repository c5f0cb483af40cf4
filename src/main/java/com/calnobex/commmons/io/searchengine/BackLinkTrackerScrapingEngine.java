/*
 * Routes the inherited createSearchEngine to an abstract createEngine, so a subclass such as
 * GoogleBackLinkEngineType only has to build its engine from the human-emulation strategy it is
 * handed.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

/** A StrategySearchEngineType whose subclass names its factory method createEngine. */
abstract class BackLinkTrackerScrapingEngine extends StrategySearchEngineType {
	BackLinkTrackerScrapingEngine(String name) {
		super(name);
	}

	public abstract SearchEngine createEngine(ISearchEngineHumanEmulationStrategy strategy);

	@Override
	public SearchEngine createSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
		return createEngine(strategy);
	}
}
