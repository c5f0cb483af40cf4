/*
 * A search engine type that can produce two kinds of engine. createSearchEngine(boolean, settings)
 * calls createApiEngine with the settings' API keys when useAPI is true, and
 * createHumanEmulationEngine with the settings' strategy otherwise. Subclasses supply both
 * factories and can read the default locale's country and language for them.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.Locale;

/** A search engine type with an API engine and a human-emulation engine, searching in the user's country and language. */
abstract class ScrapingEngineSource extends SearchEngineType implements SearchEngineTypeImpl {
	ScrapingEngineSource(String name) {
		super(MajorSearchEngineType.MajorType.OTHER, name);
	}

	protected abstract SearchEngine createHumanEmulationEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy);

	protected abstract SearchEngine createApiEngine(SearchEngineType type, ISearchEnginesAPIKeys keys);

	@Override
	public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
		// The single-argument form always builds the human-emulation engine.
		return createSearchEngine(false, settings);
	}

	public SearchEngine createSearchEngine(boolean useAPI, ISearchEngineSettings settings) {
		return useAPI ? createApiEngine(this, settings.getAPIKeys())
				: createHumanEmulationEngine(this, settings.getHumanEmulationStrategy());
	}

	/**
	 * Read from the default locale at each call, so a later Locale.setDefault changes what newly
	 * created engines receive.
	 */
	String getCountryId() {
		return Locale.getDefault().getCountry();
	}

	String getLanguageId() {
		return Locale.getDefault().getLanguage();
	}
}
