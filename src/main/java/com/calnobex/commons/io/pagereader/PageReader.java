/*
 * Makes one HTTP request per getContent call and handles redirects itself. Cookies are added
 * before the request and stored after the response. A 3xx with Location is either followed
 * recursively or reported, any other non-2xx answer becomes an HttpResponseIOExeption, and a 2xx
 * body is returned with the charset taken from Content-Type. The cookie store belongs to the
 * reader instance, so all requests through one reader share it.
 */
package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.io.StringPostData;
import com.calnobex.commons.util.UnicodeURL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads pages over HTTP, keeping cookies between its own requests; Java's proxy settings apply. */
public class PageReader {
	/**
	 * Takes the charset parameter with or without an opening quote, e.g. text/html;
	 * charset="utf-8" yields utf-8.
	 */
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w-]+)");

	private final ICookieManager cookieManager = new ICookieManager() {
		private final CookieManager cookies = new CookieManager();

		public void addCookies(URLConnection connection) throws IOException {
			// Header lists that come back empty are skipped so no blank Cookie header is set.
			for (Map.Entry<String, List<String>> header : cookies.get(toURI(connection), Map.of()).entrySet()) {
				if (!header.getValue().isEmpty()) {
					connection.setRequestProperty(header.getKey(), String.join("; ", header.getValue()));
				}
			}
		}

		public void storeCookies(URLConnection connection) throws IOException {
			cookies.put(toURI(connection), connection.getHeaderFields());
		}
	};

	public ICookieManager getCookieManager() {
		return cookieManager;
	}

	public PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException {
		return getContent(url, new ReadURLSettings());
	}

	public PageReaderContent getContent(UnicodeURL url, ReadURLSettings settings) throws IOException, InterruptedException {
		// Checked at every call, each redirect hop included; Thread.interrupted also clears the
		// flag.
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
		HttpURLConnection connection = (HttpURLConnection) url.getIDNURL().openConnection();
		// Redirects are handled below, so cookies are stored at every hop.
		connection.setInstanceFollowRedirects(false);
		if (settings.isKeepCookies()) {
			cookieManager.addCookies(connection);
		}
		StringPostData postData = settings.getPostData();
		if (postData != null) {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", postData.getContentType());
			try (OutputStream out = connection.getOutputStream()) {
				out.write(postData.getData().getBytes(StandardCharsets.UTF_8));
			}
		}
		try {
			int code = connection.getResponseCode();
			if (settings.isKeepCookies()) {
				// Stored before redirect handling, so cookies set by a redirect answer go with the
				// follow-up request.
				cookieManager.storeCookies(connection);
			}
			Charset charset = getCharset(connection);
			String location = connection.getHeaderField("Location");
			// A 3xx without Location is not treated as a redirect and falls through to the error
			// branch.
			if (code >= 300 && code < 400 && location != null) {
				UnicodeURL target = new UnicodeURL(url, location);
				if (settings.isFollowRedirects()) {
					// The new settings carry no form, so a redirected POST is repeated as a GET.
					return getContent(target, new ReadURLSettings(settings.isKeepCookies(), true));
				}
				return new PageReaderContent(new byte[0], charset, target);
			}
			if (code < 200 || code >= 300) {
				InputStream error = connection.getErrorStream();
				String errorContent = error == null ? "" : new String(readAll(error), charset);
				throw new HttpResponseIOExeption(url.toString(), code, errorContent);
			}
			return new PageReaderContent(readAll(connection.getInputStream()), charset, null);
		} finally {
			// Runs on every path, after any nested redirect call has returned.
			connection.disconnect();
		}
	}

	private static Charset getCharset(URLConnection connection) {
		String type = connection.getContentType();
		Matcher m = CHARSET.matcher(type == null ? "" : type);
		try {
			// An unknown or malformed name throws an IllegalArgumentException subclass and falls
			// back to UTF-8, as does a missing Content-Type.
			return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
		} catch (IllegalArgumentException e) {
			return StandardCharsets.UTF_8;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	private static java.net.URI toURI(URLConnection connection) throws IOException {
		try {
			return connection.getURL().toURI();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
	}
}
