package com.calnobex.commons.io.searchengine.searchengines.data;

/** The caller's way of reading result pages like a person (handed in by the caller). */
public interface ISearchEngineHumanEmulationStrategy {
}
