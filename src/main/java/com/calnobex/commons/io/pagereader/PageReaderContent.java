package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.util.UnicodeURL;

import java.nio.charset.Charset;

/** What PageReader read: the bytes of a page, or the place a redirect points to. */
public class PageReaderContent {
	private final byte[] pageBytes;
	private final Charset charset;
	private final UnicodeURL redirectUrl;

	PageReaderContent(byte[] pageBytes, Charset charset, UnicodeURL redirectUrl) {
		this.pageBytes = pageBytes;
		this.charset = charset;
		this.redirectUrl = redirectUrl;
	}

	public String createPage() {
		return new String(pageBytes, charset);
	}

	public byte[] getPageBytes() {
		return pageBytes;
	}

	public boolean needRedirect() {
		return redirectUrl != null;
	}

	public UnicodeURL getRedirectUrl() {
		return redirectUrl;
	}
}
