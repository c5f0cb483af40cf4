/*
 * Turns one results page into the set of linking pages. The parser splits the page into records,
 * the PatternBackLinkEngine pulls a link out of each record's text, and a LinkedHashSet keeps the
 * links in first-seen order while dropping repeats.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.backlinks.BacklinksCollector;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** Takes the linking page that the engine extracts from each result block, once; logs each when given a logger. */
class BacklinksCollectorImpl implements BacklinksCollector {
	private final PatternBackLinkEngine engine;
	private final Logger logger;

	BacklinksCollectorImpl(PatternBackLinkEngine engine, Logger logger) {
		this.engine = engine;
		this.logger = logger;
	}

	public Set<String> collect(SearchEngine.SearchEngineParser parser, String page) throws IOException {
		Set<String> links = new LinkedHashSet<String>();
		for (SearchResults.Record record : parser.parseRecords(page)) {
			String link = engine.extractLink(record.getValue());
			// The short-circuit order matters: a link is logged only when it is non-empty and
			// newly added. So a duplicate is neither stored nor logged twice, a block with no link
			// match (extractLink returns "") is skipped, and a null logger only turns logging off.
			if (!StringUtil.isEmpty(link) && links.add(link) && logger != null) {
				logger.log(link);
			}
		}
		return links;
	}
}
