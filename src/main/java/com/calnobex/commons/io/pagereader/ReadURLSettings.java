package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.io.StringPostData;

/** How PageReader reads one URL: the form to post, whether cookies are kept, whether redirects are followed. */
public class ReadURLSettings {
	private final StringPostData postData;
	private final boolean keepCookies;
	private final boolean followRedirects;

	public ReadURLSettings() {
		this(null, true, true);
	}

	public ReadURLSettings(StringPostData postData) {
		this(postData, true, true);
	}

	/** With followRedirects false, a redirect is not followed but reported by PageReaderContent.needRedirect. */
	public ReadURLSettings(boolean keepCookies, boolean followRedirects) {
		this(null, keepCookies, followRedirects);
	}

	private ReadURLSettings(StringPostData postData, boolean keepCookies, boolean followRedirects) {
		this.postData = postData;
		this.keepCookies = keepCookies;
		this.followRedirects = followRedirects;
	}

	public StringPostData getPostData() {
		return postData;
	}

	public boolean isKeepCookies() {
		return keepCookies;
	}

	public boolean isFollowRedirects() {
		return followRedirects;
	}
}
