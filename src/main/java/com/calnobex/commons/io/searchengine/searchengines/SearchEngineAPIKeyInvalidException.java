/*
 * An IOException for a refused API key, so callers that catch IOException also catch it.
 */
package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** The service refused the API key. */
public class SearchEngineAPIKeyInvalidException extends IOException {
	public SearchEngineAPIKeyInvalidException(String message) {
		super(message);
	}

	/**
	 * The message is 'API key expired: ' followed by the service URL.
	 */
	public static SearchEngineAPIKeyInvalidException createAPIKeyExpiredException(UnicodeURL service) {
		return new SearchEngineAPIKeyInvalidException("API key expired: " + service);
	}
}
