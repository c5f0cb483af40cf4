package com.calnobex.commons.io.pagereader;

import java.io.IOException;
import java.net.URLConnection;

/** The cookies a PageReader keeps between its requests. */
public interface ICookieManager {
	/** Puts the kept cookies for the connection's URL on the request. */
	void addCookies(URLConnection connection) throws IOException;

	/** Keeps the cookies that the answer sets. */
	void storeCookies(URLConnection connection) throws IOException;
}
