/*
 * The ScrapingEngineSource that SearchEngineListImpl assigns to BING: human emulation yields a
 * TypedSearchEngine, the API path a LocalizedApiSearchEngine.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class TypedScrapingEngineSource extends ScrapingEngineSource {
   TypedScrapingEngineSource(String name) {
      super(name);
   }

   @Override
   protected SearchEngine createHumanEmulationEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy) {
      return new TypedSearchEngine(type, strategy);
   }

   @Override
   protected SearchEngine createApiEngine(SearchEngineType type, ISearchEnginesAPIKeys keys) {
      // Country and language are read from the default locale when the engine is created and
      // passed in as plain strings.
      return new LocalizedApiSearchEngine(type, keys, this.getCountryId(), this.getLanguageId());
   }
}
