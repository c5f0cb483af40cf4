package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class HumanEmulatedEngineTypeB extends SearchEngineType {
   HumanEmulatedEngineTypeB(MajorSearchEngineType.MajorType majorType, String name, boolean firstOption, boolean secondOption, boolean thirdOption) {
      super(majorType, name, firstOption, secondOption, thirdOption);
   }

   @Override
   public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
      return new DefaultSearchEngine2(settings.getHumanEmulationStrategy());
   }
}
