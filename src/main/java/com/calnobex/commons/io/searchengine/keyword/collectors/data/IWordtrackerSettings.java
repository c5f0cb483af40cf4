package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** The caller's Wordtracker settings: whether to use its API, and with which key. */
public interface IWordtrackerSettings {
	boolean isUseAPIKey();

	String getApiKey();
}
