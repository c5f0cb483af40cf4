package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** The caller's settings of the keyword collectors. */
public interface IKeywordCollectorsSettings {
	IWordtrackerSettings getWordtrackerSettings();
}
