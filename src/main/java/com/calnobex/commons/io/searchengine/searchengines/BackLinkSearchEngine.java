package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.io.searchengine.backlinks.BacklinksCollector;

/** An engine that also finds the pages linking to a site. */
public interface BackLinkSearchEngine {
	SearchEngine.SearchEngineParser getBackLinksParser();

	BacklinksCollector getBacklinksCollector();
}
