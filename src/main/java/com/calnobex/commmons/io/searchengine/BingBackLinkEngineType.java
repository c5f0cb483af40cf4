/*
 * An engine type whose factory, reached through StrategyBasedScrapingEngine, builds a new
 * BingBackLinkSearchEngine from the given strategy on each call.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

final class BingBackLinkEngineType extends StrategyBasedScrapingEngine {
   BingBackLinkEngineType(String name) {
      super(name);
   }

   @Override
   public SearchEngine buildEngine(ISearchEngineHumanEmulationStrategy strategy) {
      return new BingBackLinkSearchEngine(strategy);
   }
}
