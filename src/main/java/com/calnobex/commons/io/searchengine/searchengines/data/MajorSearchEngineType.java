package com.calnobex.commons.io.searchengine.searchengines.data;

/** The search engine family a type belongs to. */
public final class MajorSearchEngineType {
	public enum MajorType {
		GOOGLE, BING, OTHER
	}

	private MajorSearchEngineType() {
	}
}
