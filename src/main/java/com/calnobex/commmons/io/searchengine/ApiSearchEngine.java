/*
 * Base class for search engines that carry API keys. It hands the type and a false flag to the
 * parent constructor, stores the given keys for subclasses, and then sets the inherited useAPI
 * flag to true.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

public abstract class ApiSearchEngine extends SearchEngine {
    protected ISearchEnginesAPIKeys apiKeys;
    
    protected ApiSearchEngine(SearchEngineType type, ISearchEnginesAPIKeys apiKeys) {
        super(type, false);
        this.apiKeys = apiKeys;
        // This runs after the parent constructor returns, so it overrides whatever value that
        // constructor left in useAPI.
        this.useAPI = true;
    }
}
