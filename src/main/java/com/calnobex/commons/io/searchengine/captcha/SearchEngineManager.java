package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.util.StringKey;

/** The caller's part of a search: captchas and expired API keys. */
public interface SearchEngineManager extends CaptchaRequestor {
	/** Tells the caller that the API key has no credits left. */
	void requestAPIKeyExpired(String apiKey, StringKey message);
}
