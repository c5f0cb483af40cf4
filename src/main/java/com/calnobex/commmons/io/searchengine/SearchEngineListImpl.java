package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType.MajorType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/**
 * The search engine types of this library. Each constant is the type that creates the engine naming it;
 * a type's name is the host its engines ask (GOOGLE and BING are the inherited SearchEngineList constants).
 */
public class SearchEngineListImpl extends SearchEngineList {
	public static boolean toggleSingleMatch;
	public static boolean stateFlag;

	public static final SearchEngineType DEFAULT = new HumanEmulatedDefaultEngineType(MajorType.OTHER, "default.search.test", false, false);
	public static final SearchEngineType DEFAULT_ENGINE_2 = new HumanEmulatedDefaultEngine2Type(MajorType.OTHER, "default2.search.test", false, false, false);
	public static final SearchEngineType FIXED_NAME = new HumanEmulatedFixedNameEngineType(MajorType.OTHER, "fixed.search.test", false, false);
	public static final SearchEngineType NAMED_ENGINE = new HumanEmulatedNamedEngineType(MajorType.OTHER, "named.search.test", false, false);
	public static final SearchEngineType SIMPLE = new StrategySearchEngineFactory("simple.search.test");
	public static final SearchEngineType GOOGLE_BACKLINKS = new GoogleBackLinkEngineType("backlinks.google.test");
	public static final SearchEngineType BING_BACKLINKS = new BingBackLinkEngineType("backlinks.bing.test");
	public static final SearchEngineType CUSTOM = new CustomSearchEngineType(MajorType.OTHER, "custom.search.test", true, false);
	public static final SearchEngineType WRAPPED = new WrappedSearchEngineType("wrapped.search.test");
	// the listed-pattern engine's type has no class of its own
	public static final SearchEngineType LISTED_PATTERN_ENGINE = new StrategySearchEngineType("listed.search.test") {
		@Override
		public SearchEngine createSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
			return new ListedPatternSearchEngine(strategy);
		}
	};

	static {
		GOOGLE = new BasicScrapingEngineSource("google.test");
		BING = new TypedScrapingEngineSource("bing.test");
	}

	public SearchEngineListImpl() {
	}
}
