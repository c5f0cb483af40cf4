/*
 * Names a kind of keyword suggestor; the name is fixed at construction and the type has no other
 * behaviour.
 */
package com.calnobex.commons.io.searchengine.keyword.suggestors;

/** A kind of keyword suggestor. */
public class KeywordSuggestorType {
	private final String name;

	public KeywordSuggestorType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
