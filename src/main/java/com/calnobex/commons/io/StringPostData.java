/*
 * Encodes the form once at construction, so parameters added to the MethodParameters afterwards
 * are not sent.
 */
package com.calnobex.commons.io;

/** A form body that PageReader posts. */
public class StringPostData {
	private final String data;

	public StringPostData(MethodParameters parameters) {
		this.data = parameters.toUrlEncoded();
	}

	public String getData() {
		return data;
	}

	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}
}
