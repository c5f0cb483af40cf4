package com.calnobex.commons.io.searchengine;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** The service refuses this machine's requests. */
public class ServiceBlockedException extends IOException {
	public ServiceBlockedException(UnicodeURL url) {
		super("service blocked: " + url);
	}
}
