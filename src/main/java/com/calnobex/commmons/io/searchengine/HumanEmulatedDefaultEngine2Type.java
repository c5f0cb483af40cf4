/*
 * A search engine type that builds a new DefaultSearchEngine2 on each call, driven only by the
 * human-emulation strategy of the given settings. The constructor passes the family, the name and
 * three flags straight to SearchEngineType.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class HumanEmulatedDefaultEngine2Type extends SearchEngineType {
   HumanEmulatedDefaultEngine2Type(MajorSearchEngineType.MajorType majorType, String name, boolean canPrepareQuery, boolean supportsMirrors, boolean thirdOption) {
      super(majorType, name, canPrepareQuery, supportsMirrors, thirdOption);
   }

   @Override
   public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
      return new DefaultSearchEngine2(settings.getHumanEmulationStrategy());
   }
}
