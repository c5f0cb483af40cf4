package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

final class ScrapingEngineVariantA extends BackLinkTrackerScrapingEngine {
   ScrapingEngineVariantA(String name) {
      super(name);
   }

   @Override
   public SearchEngine createEngine(ISearchEngineHumanEmulationStrategy strategy) {
      return new GoogleBackLinkSearchEngine(strategy);
   }
}
