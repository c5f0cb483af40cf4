/*
 * Declares the three regular expressions a pattern-parsing engine must supply: one for a result
 * block, one for the next-page link and one for a title.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.regex.Pattern;

/** An engine that reads its results page with its own patterns. */
public abstract class PatternParsingSearchEngine extends QueryBuildingSearchEngine {
	/**
	 * Goes through the superclass constructor that uses the type's name and appends no extra URL
	 * parameters.
	 */
	protected PatternParsingSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy) {
		super(type, strategy);
	}

	protected abstract Pattern getResultBlockPattern();

	protected abstract Pattern getNextPagePattern();

	protected abstract Pattern getTitlePattern();
}
