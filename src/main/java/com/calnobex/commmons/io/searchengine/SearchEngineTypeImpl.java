package com.calnobex.commmons.io.searchengine;

/** Another name of SearchEngineProvider. */
public interface SearchEngineTypeImpl extends ConfigurableSearchEngineType {
}
