/*
 * Wraps getNewKeywords with an optional per-instance cache. When caching is off, every call
 * fetches; when it is on, a request whose key was seen before returns the very list stored for it.
 */
package com.calnobex.commons.io.searchengine.keyword.collectors;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A collector that, when cached, reads each key (see getCacheKey) once and then answers from its cache. */
public abstract class CacheKeywordCollector extends KeywordCollector {
	private final boolean cached;
	private final Map<String, List<CollectedKeyword>> cache = new HashMap<String, List<CollectedKeyword>>();

	protected CacheKeywordCollector(KeywordCollectorType type, boolean cached) {
		super(type);
		this.cached = cached;
	}

	public List<CollectedKeyword> getKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException {
		if (!cached) {
			return getNewKeywords(reader, manager, logger, keywords);
		}
		// The key is the type key and then the keywords, each on its own line: type yandex with
		// keywords a and b gives yandex, a and b on three lines. Subclasses may reshape it in
		// getCacheKey.
		String key = getCacheKey(getType().getType() + '\n' + String.join("\n", keywords));
		synchronized (cache) {
			List<CollectedKeyword> result = cache.get(key);
			if (result != null) {
				return result;
			}
		}
		// The lock is not held while fetching, so two threads missing the same key both fetch and
		// the later put wins. A fetch that throws stores nothing.
		List<CollectedKeyword> result = getNewKeywords(reader, manager, logger, keywords);
		synchronized (cache) {
			cache.put(key, result);
		}
		return result;
	}

	/** The cache key of the request, from the key of the collector type and keywords. */
	protected String getCacheKey(String parentCacheKey) {
		return parentCacheKey;
	}

	protected abstract List<CollectedKeyword> getNewKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException;
}
