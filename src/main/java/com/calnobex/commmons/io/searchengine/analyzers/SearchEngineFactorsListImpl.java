/*
 * Extends the commons factor list with one more static constant, an Integer factor for visits to a
 * page.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;

/** The factors of this library besides the commons ones. */
public class SearchEngineFactorsListImpl extends SearchEngineFactorsList {
	public static final SearchEngineFactorType<Integer> VISITS_TO_PAGE_FACTOR_TYPE = new SearchEngineFactorType<Integer>("Visits to page", "http://analytics.google.com/");
}
