/*
 * Runs an API query page by page. The public search starts at page 1. The private overload builds
 * the request from the key for this engine's type, the query's host and the stored country and
 * language, reads it, and wraps the text in ParsedResults. It also hands ParsedResults a callback
 * that reruns the same overload for another page number. A 403 reply is taken as a used-up key:
 * the manager is told, then a key-expired exception is thrown. Other HTTP failures propagate
 * unchanged.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineAPIKeyInvalidException;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;
import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;

/** The API engine of a type: asks the type's host's API with the caller's key, in the given country and language. */
class LocalizedApiSearchEngine extends ApiSearchEngine {
	private final String countryId;
	private final String languageId;

	LocalizedApiSearchEngine(SearchEngineType type, ISearchEnginesAPIKeys apiKeys, String countryId, String languageId) {
		super(type, apiKeys);
		this.countryId = countryId;
		this.languageId = languageId;
	}

	@Override
	public SearchResults search(PageReader pageReader, SearchEngineManager manager, Logger logger,
			SearchEngineQuery query, Date cutOffDate) throws IOException, InterruptedException {
		return search(pageReader, manager, logger, query, cutOffDate, 1);
	}

	private SearchResults search(PageReader pageReader, SearchEngineManager manager, Logger logger,
			SearchEngineQuery query, Date cutOffDate, int page) throws IOException, InterruptedException {
		// The key is fetched anew for each page request rather than stored in the engine.
		String key = apiKeys.getAPIKey(getType());
		String text = query.getSearchQuery().getIDNHost();
		UnicodeURL url = new UnicodeURL("http://" + getQueryParser().getHost() + "/api?key=" + encode(key) + "&q="
				+ encode(text) + "&cc=" + encode(countryId) + "&lang=" + encode(languageId) + "&page=" + page);
		String pageText;
		try {
			pageText = readPage(pageReader, url, new ReadURLSettings(), cutOffDate).createPage();
		} catch (HttpResponseIOExeption e) {
			// Only 403 is mapped to key expiry; for example, a 404 or a 500 rethrows the original
			// exception.
			if (e.getResponseCode() != 403) {
				throw e;
			}
			// The manager hears of the key and the type's name before the exception is thrown, so
			// the notice is given even when a caller discards the exception.
			manager.requestAPIKeyExpired(key, new CommonsStringKey("searchengine.apikey.expired", getType().getName()));
			throw SearchEngineAPIKeyInvalidException.createAPIKeyExpiredException(url);
		}
		// The lambda captures every argument except the page, so ParsedResults can fetch page n by
		// calling search with n, using the same query, cut-off date and manager. Each such fetch
		// can take the 403 path again.
		return new ParsedResults(url, text, page, pageText, getQueryParser(),
				other -> search(pageReader, manager, logger, query, cutOffDate, other));
	}

	@Override
	public SearchEngineParser getQueryParser() {
		// The Bing type gets BingQueryParser; every other type gets GoogleQueryParser with
		// backlinks false, so no cast to GoogleBackLinkSearchEngine happens. A new parser is made
		// on each call.
		return getType() == SearchEngineList.BING ? new BingQueryParser(this) : new GoogleQueryParser(this, false);
	}
}
