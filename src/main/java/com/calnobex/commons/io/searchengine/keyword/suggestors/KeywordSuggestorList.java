/*
 * Holds the fixed suggestor types as shared constants; the private constructor prevents instances.
 */
package com.calnobex.commons.io.searchengine.keyword.suggestors;

/** The kinds of keyword suggestors. */
public final class KeywordSuggestorList {
	/**
	 * Each constant is one shared instance, and KeywordSuggestorType does not override equals.
	 */
	public static final KeywordSuggestorType SWAPPED_CHARACTERS_SUGGESTOR_TYPE = new KeywordSuggestorType("Swapped characters");
	public static final KeywordSuggestorType WORDMIX_SUGGESTOR_TYPE = new KeywordSuggestorType("Word mix");
	public static final KeywordSuggestorType WORDTRACKER_API_SUGGESTOR_TYPE = new KeywordSuggestorType("Wordtracker API");
	public static final KeywordSuggestorType WORDTRACKER_FREE_SUGGESTOR_TYPE = new KeywordSuggestorType("Wordtracker free");

	private KeywordSuggestorList() {
	}
}
