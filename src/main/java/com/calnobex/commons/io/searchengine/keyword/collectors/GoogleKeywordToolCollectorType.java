package com.calnobex.commons.io.searchengine.keyword.collectors;

/** A match type of the AdWords keyword tool. */
public class GoogleKeywordToolCollectorType extends KeywordCollectorType {
	public GoogleKeywordToolCollectorType(String type, String name) {
		super(type, name);
	}
}
