package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/** The registry of search engine types; getInstance() gives the registry of this library. */
public abstract class SearchEngineList {
	private static final String IMPL = "com.calnobex.commmons.io.searchengine.SearchEngineListImpl";
	private static SearchEngineList instance;

	/** Set by the registry when it starts, like its other types. */
	public static SearchEngineType GOOGLE;
	public static SearchEngineType BING;

	static {
		getInstance();
	}

	public static synchronized SearchEngineList getInstance() {
		if (instance == null) {
			try {
				instance = (SearchEngineList) Class.forName(IMPL).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public SearchEngine get(ISearchEngineSettings settings, SearchEngineType type) {
		return type.createSearchEngine(settings);
	}
}
