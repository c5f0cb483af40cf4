package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.util.UnicodeURL;

/** What to ask a search engine about a URL. */
public abstract class SearchEngineQuery {
	private final UnicodeURL url;

	protected SearchEngineQuery(UnicodeURL url) {
		this.url = url;
	}

	public UnicodeURL getSearchQuery() {
		return url;
	}

	/** The pages that the engine holds in its cache for the URL. */
	public static class Cached extends SearchEngineQuery {
		public Cached(UnicodeURL url) {
			super(url);
		}
	}

	/** The pages of the URL's site that the engine has indexed. */
	public static class SiteIndexed extends SearchEngineQuery {
		public SiteIndexed(UnicodeURL url) {
			super(url);
		}
	}

	/** The engine's cached copy of the URL itself. */
	public static class CacheIndexed extends SearchEngineQuery {
		public CacheIndexed(UnicodeURL url) {
			super(url);
		}
	}
}
