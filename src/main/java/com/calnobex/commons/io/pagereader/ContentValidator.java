package com.calnobex.commons.io.pagereader;

import java.net.URLConnection;

/** Tells whether an answer read through a connection is the content asked for. */
public interface ContentValidator {
	boolean isValid(URLConnection connection);
}
