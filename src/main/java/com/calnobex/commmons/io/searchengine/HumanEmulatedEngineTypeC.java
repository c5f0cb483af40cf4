package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class HumanEmulatedEngineTypeC extends SearchEngineType {
   HumanEmulatedEngineTypeC(MajorSearchEngineType.MajorType majorType, String name, boolean firstOption, boolean secondOption) {
      super(majorType, name, firstOption, secondOption);
   }

   @Override
   public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
      return new FixedNameSearchEngine(settings.getHumanEmulationStrategy());
   }
}
