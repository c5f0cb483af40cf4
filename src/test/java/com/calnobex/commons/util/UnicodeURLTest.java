/*
 * Checks that UnicodeURL keeps a Unicode host for display while giving its ASCII form on request,
 * resolves a relative spec against a context, and refuses text without a host. It also checks that
 * StringUtil's URL and word helpers give the results shown.
 */
package com.calnobex.commons.util;

import org.junit.Test;

import java.net.MalformedURLException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class UnicodeURLTest {
	@Test
	public void givesTheIDNFormOfAUnicodeHost() throws Exception {
		// The space in the path is kept as typed, in both getFile and toIDNString, because the URL
		// is rebuilt from its parts without encoding.
		UnicodeURL url = new UnicodeURL("http://bücher.example/a b?q=1");
		assertEquals("bücher.example", url.getHost());
		assertEquals("xn--bcher-kva.example", url.getIDNHost());
		assertEquals("/a b?q=1", url.getFile());
		assertEquals("http://xn--bcher-kva.example/a b?q=1", url.toIDNString());
		// "/c" replaces the context's whole path and query but keeps its scheme and Unicode host.
		assertEquals("http://bücher.example/c", new UnicodeURL(url, "/c").toString());
	}

	@Test(expected = MalformedURLException.class)
	public void refusesAURLWithoutHost() throws Exception {
		// The text has no scheme, so parsing it throws MalformedURLException before the host check
		// is reached.
		new UnicodeURL("seo tools");
	}

	@Test
	public void stringUtilReadsAndCleansURLs() throws Exception {
		UnicodeURL url = new UnicodeURL("http://www.example.com/shop/");
		assertEquals("www.example.com/shop/", StringUtil.removeProtocol(url));
		assertEquals("example.com/shop/", StringUtil.removeWWW(url));
		assertEquals("http://example.com", StringUtil.removeWWW("http://www.example.com"));
		assertEquals("example.com/shop", StringUtil.removeTrailingSlash("example.com/shop/"));
		// A leading separator and a doubled one both yield no empty items.
		assertEquals(Arrays.asList("seo", "tools"), StringUtil.split(" seo  tools", ' '));
		assertEquals("seotools", StringUtil.remove("s-e-o tools", new StringUtil.CharacterEraser() {
			public boolean erase(char character) {
				return !Character.isLetter(character);
			}
		}));
		assertEquals("seo tools", StringUtil.mergeWords(new String[] {"seo", "tools"}));
		assertEquals("seo tools", StringUtil.decode("seo%20tools"));
		assertEquals("", StringUtil.getStringOrEmpty(null));
	}
}
