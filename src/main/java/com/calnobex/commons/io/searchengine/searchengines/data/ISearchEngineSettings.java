package com.calnobex.commons.io.searchengine.searchengines.data;

/** The caller's search engine settings. */
public interface ISearchEngineSettings {
	ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy();

	ISearchEnginesAPIKeys getAPIKeys();
}
