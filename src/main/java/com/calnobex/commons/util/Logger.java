package com.calnobex.commons.util;

/** Progress log, supplied by the library's caller. */
public interface Logger {
	void log(String message);
}
