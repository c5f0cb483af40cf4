package com.calnobex.commons.io.searchengine.analyzers.analytics;

import com.calnobex.commons.util.UnicodeURL;

/** Holds the task of an Analytics check. */
public final class RefferingSitesChecker {
	private RefferingSitesChecker() {
	}

	/** A URL to look up and the value the check read for it. */
	public static class UrlData {
		private final UnicodeURL url;
		private String value;

		public UrlData(UnicodeURL url) {
			this.url = url;
		}

		public UnicodeURL getUrl() {
			return url;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
