package com.calnobex.commons.io.searchengine.searchengines.data;

/** The caller's Analytics account and the table whose page visits are read. */
public interface IGoogleAnalyticsSettings {
	String getLogin();

	String getPassword();

	String getTableId();
}
