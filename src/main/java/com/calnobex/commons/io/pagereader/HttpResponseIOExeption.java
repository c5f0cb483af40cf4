/*
 * Carries the HTTP status and the error body of a failed request, with a message made of "HTTP",
 * the code, "from" and the URL.
 */
package com.calnobex.commons.io.pagereader;

import java.io.IOException;

/** A server answered with a code other than 2xx. */
public class HttpResponseIOExeption extends IOException {
	private final int responseCode;
	private final String errorContent;

	public HttpResponseIOExeption(String url, int responseCode, String errorContent) {
		super("HTTP " + responseCode + " from " + url);
		this.responseCode = responseCode;
		this.errorContent = errorContent;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Empty when PageReader got no error stream.
	 */
	public String getErrorContent() {
		return errorContent;
	}
}
