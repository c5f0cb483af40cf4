package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The base of the backlink engines: the title, link and count patterns of their backlinks page. */
public abstract class PatternBackLinkEngine extends QueryBuildingSearchEngine {
	protected PatternBackLinkEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy) {
		super(type, strategy);
	}

	protected abstract Pattern getTitlePattern();

	protected abstract Pattern getLinkPattern();

	protected abstract Pattern getCountPattern();

	/** The linking page named in a result block. */
	public String extractLink(String source) {
		Matcher matcher = getLinkPattern().matcher(source);
		return matcher.find() ? matcher.group(1) : "";
	}
}
