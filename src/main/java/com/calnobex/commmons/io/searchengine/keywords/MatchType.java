package com.calnobex.commmons.io.searchengine.keywords;

/** How the AdWords keyword tool matches a keyword to the query. */
public enum MatchType {
	BROAD, PHRASE, EXACT
}
