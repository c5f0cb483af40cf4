/*
 * Query-building engine for the SIMPLE entry that forwards only the caller's strategy to the
 * parent constructor.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

public class SimpleSearchEngine extends QueryBuildingSearchEngine {
    public SimpleSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
        super(SearchEngineListImpl.SIMPLE, strategy);
    }
}
