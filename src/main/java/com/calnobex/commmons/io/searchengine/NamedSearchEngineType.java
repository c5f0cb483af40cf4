package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/** A search engine type known by its name; the family may be left null. */
abstract class NamedSearchEngineType extends SearchEngineType {
	NamedSearchEngineType(String name, MajorSearchEngineType.MajorType majorType) {
		super(majorType, name);
	}
}
