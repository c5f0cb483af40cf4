/*
 * A QueryBuildingSearchEngine fixed to the DEFAULT_ENGINE_2 type from SearchEngineListImpl, with
 * only the human-emulation strategy chosen by the caller.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

public class DefaultSearchEngine2 extends QueryBuildingSearchEngine {
   public DefaultSearchEngine2(ISearchEngineHumanEmulationStrategy strategy) {
      super(SearchEngineListImpl.DEFAULT_ENGINE_2, strategy);
   }
}
