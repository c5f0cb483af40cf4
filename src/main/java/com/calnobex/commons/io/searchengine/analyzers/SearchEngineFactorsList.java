/*
 * Declares each site factor as a typed static constant, so the generic parameter fixes the value
 * type a factor carries: Long for indexed pages and cache dates, Integer for the Digg number,
 * Boolean for DMOZ presence and SiteLoadTime for load time.
 */
package com.calnobex.commons.io.searchengine.analyzers;

import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;

/** The site factors of the library. */
public class SearchEngineFactorsList {
	/**
	 * The search-engine factors pass null as the second argument, while the service factors
	 * further down pass a site address.
	 */
	public static final SearchEngineFactorType<Long> GOOGLE_INDEXED_PAGES_FACTOR_TYPE = new SearchEngineFactorType<Long>("Google indexed pages", null);
	public static final SearchEngineFactorType<Long> BING_INDEXED_PAGES_FACTOR_TYPE = new SearchEngineFactorType<Long>("Bing indexed pages", null);
	public static final SearchEngineFactorType<Long> GOOGLE_CACHE_DATE_FACTOR_TYPE = new SearchEngineFactorType<Long>("Google cache date", null);
	public static final SearchEngineFactorType<Long> BING_CACHE_DATE_FACTOR_TYPE = new SearchEngineFactorType<Long>("Bing cache date", null);
	public static final SearchEngineFactorType<Long> YAHOO_CACHE_DATE_FACTOR_TYPE = new SearchEngineFactorType<Long>("Yahoo cache date", null);
	public static final SearchEngineFactorType<Integer> DIGG_NUMBER_FACTOR_TYPE = new SearchEngineFactorType<Integer>("Digg number", "http://digg.com/");
	public static final SearchEngineFactorType<Boolean> DMOZ_PRESENCE_FACTOR_TYPE = new SearchEngineFactorType<Boolean>("DMOZ presence", "http://www.dmoz.org/");
	public static final SearchEngineFactorType<SiteLoadTime> ALEXA_SITE_LOAD_TIME = new SearchEngineFactorType<SiteLoadTime>("Alexa site load time", "http://www.alexa.com/");

	/**
	 * Not public, so outside this package only subclasses can create an instance; the constants
	 * are reached statically.
	 */
	protected SearchEngineFactorsList() {
	}
}
