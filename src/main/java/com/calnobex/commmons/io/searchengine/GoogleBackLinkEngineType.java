/*
 * Builds a new GoogleBackLinkSearchEngine from the given strategy each time the inherited
 * createSearchEngine forwards to createEngine.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

final class GoogleBackLinkEngineType extends BackLinkTrackerScrapingEngine {
   GoogleBackLinkEngineType(String name) {
      super(name);
   }

   @Override
   public SearchEngine createEngine(ISearchEngineHumanEmulationStrategy strategy) {
      return new GoogleBackLinkSearchEngine(strategy);
   }
}
