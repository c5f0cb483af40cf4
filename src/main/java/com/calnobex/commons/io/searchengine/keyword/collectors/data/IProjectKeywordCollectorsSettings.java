package com.calnobex.commons.io.searchengine.keyword.collectors.data;

import java.util.List;

/** The caller's project settings of the AdWords keyword tool. */
public interface IProjectKeywordCollectorsSettings {
	List<String> getGoogleAdwordsLanguage();

	List<String> getGoogleAdwordsCountries();

	/** Searches of all countries, not only of getGoogleAdwordsCountries(). */
	boolean getGlobalSearchVolume();
}
