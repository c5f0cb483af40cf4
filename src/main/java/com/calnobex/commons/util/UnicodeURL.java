package com.calnobex.commons.util;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;

/** A URL whose host may hold Unicode characters; the IDN forms give its ASCII (punycode) host. */
public class UnicodeURL {
	private final URL url;

	public UnicodeURL(String spec) throws MalformedURLException {
		this(null, spec);
	}

	/** The spec read against the context URL, as a link of the context's page. */
	public UnicodeURL(UnicodeURL context, String spec) throws MalformedURLException {
		if (spec == null) {
			throw new MalformedURLException("no URL");
		}
		URL parsed = new URL(context == null ? null : context.url, spec);
		if (StringUtil.isEmpty(parsed.getHost())) {
			throw new MalformedURLException("no host in URL: " + spec);
		}
		try {
			this.url = new URL(parsed.getProtocol(), IDN.toUnicode(parsed.getHost()), parsed.getPort(), parsed.getFile());
		} catch (IllegalArgumentException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	public String getHost() {
		return url.getHost();
	}

	public String getIDNHost() {
		return IDN.toASCII(url.getHost());
	}

	/** The path and query of this URL. */
	public String getFile() {
		return url.getFile();
	}

	public URL getIDNURL() {
		try {
			return new URL(url.getProtocol(), getIDNHost(), url.getPort(), url.getFile());
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toIDNString() {
		return getIDNURL().toString();
	}

	public String toString() {
		return url.toString();
	}

	public boolean equals(Object o) {
		return o instanceof UnicodeURL && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}
