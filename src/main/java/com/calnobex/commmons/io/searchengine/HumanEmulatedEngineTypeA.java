package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

final class HumanEmulatedEngineTypeA extends SearchEngineType {
   HumanEmulatedEngineTypeA(MajorSearchEngineType.MajorType majorType, String name, boolean firstOption, boolean secondOption) {
      super(majorType, name, firstOption, secondOption);
   }

   @Override
   public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
      return new DefaultSearchEngine(settings.getHumanEmulationStrategy());
   }
}
