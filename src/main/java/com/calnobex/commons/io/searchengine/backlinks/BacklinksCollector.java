package com.calnobex.commons.io.searchengine.backlinks;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;

import java.io.IOException;
import java.util.Set;

/** Gathers the linking pages from a backlinks page read by the engine's backlinks parser. */
public interface BacklinksCollector {
	Set<String> collect(SearchEngine.SearchEngineParser parser, String page) throws IOException;
}
