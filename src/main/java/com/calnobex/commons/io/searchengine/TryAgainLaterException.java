package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** The service is busy now; the same request may succeed later. */
public class TryAgainLaterException extends IOException {
	public TryAgainLaterException(String message) {
		super(message);
	}
}
