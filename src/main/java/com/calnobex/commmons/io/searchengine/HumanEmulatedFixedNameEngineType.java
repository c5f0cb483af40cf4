/*
 * A search engine type that builds a new FixedNameSearchEngine from the human-emulation strategy
 * of the given settings on each call. The family, the name and its two flags go straight to
 * SearchEngineType.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class HumanEmulatedFixedNameEngineType extends SearchEngineType {
   HumanEmulatedFixedNameEngineType(MajorSearchEngineType.MajorType majorType, String name, boolean canPrepareQuery, boolean supportsMirrors) {
      super(majorType, name, canPrepareQuery, supportsMirrors);
   }

   @Override
   public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
      return new FixedNameSearchEngine(settings.getHumanEmulationStrategy());
   }
}
