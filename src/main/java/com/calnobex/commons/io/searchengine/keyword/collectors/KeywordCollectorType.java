package com.calnobex.commons.io.searchengine.keyword.collectors;

/** A kind of keyword collector: its key and its name. */
public class KeywordCollectorType {
	private final String type;
	private final String name;

	public KeywordCollectorType(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
