package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.io.MethodParameters;
import com.calnobex.commons.io.StringPostData;
import com.calnobex.commons.util.UnicodeURL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PageReaderTest {
	private static StandInServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		server = StandInServer.start(0);
		server.useAsProxy();
		// a page host of the test's own: it answers what it was sent
		server.register("pages.test", request -> {
			if (request.path.equals("/moved")) {
				return new StandInServer.Response(302, "").header("Location", "/here");
			}
			if (request.path.equals("/missing")) {
				return new StandInServer.Response(404, "not here: " + request.path);
			}
			// Every 200 sets a cookie, e.g. /a?id=7 sets id=7 for path /, which the same reader
			// then sends back on its next request.
			return new StandInServer.Response(200, request.method + " " + request.path + " " + request.parameters + " cookie=" + request.cookie("id"))
					.header("Set-Cookie", "id=" + request.parameter("id") + "; Path=/");
		});
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/**
	 * The first request carries no cookie, so the echo ends in an empty "cookie="; the second
	 * carries id=7 from the first answer.
	 */
	@Test
	public void readsAPageAndKeepsItsCookies() throws Exception {
		PageReader reader = new PageReader();
		assertEquals("GET /a {id=7} cookie=", reader.getContent(new UnicodeURL("http://pages.test/a?id=7")).createPage());
		assertEquals("GET /b {} cookie=7", reader.getContent(new UnicodeURL("http://pages.test/b")).createPage());
	}

	@Test
	public void postsItsParameters() throws Exception {
		MethodParameters parameters = new MethodParameters();
		parameters.add("q", "seo tools");
		parameters.add("lang", "en");
		String page = new PageReader().getContent(new UnicodeURL("http://pages.test/form"), new ReadURLSettings(new StringPostData(parameters))).createPage();
		assertEquals("POST /form {q=seo tools, lang=en} cookie=", page);
	}

	/**
	 * ReadURLSettings(true, false) makes the reader report the redirect without following it. With
	 * default settings the reader follows it, and the page comes from /here.
	 */
	@Test
	public void reportsARedirectOnlyWhenAsked() throws Exception {
		PageReader reader = new PageReader();
		PageReaderContent content = reader.getContent(new UnicodeURL("http://pages.test/moved"), new ReadURLSettings(true, false));
		assertTrue(content.needRedirect());
		assertEquals("http://pages.test/here", content.getRedirectUrl().toString());
		content = reader.getContent(new UnicodeURL("http://pages.test/moved"));
		assertFalse(content.needRedirect());
		assertTrue(content.createPage().startsWith("GET /here"));
	}

	/**
	 * The exception carries both the response code and the body of the error page.
	 */
	@Test
	public void turnsAnErrorCodeIntoHttpResponseIOExeption() throws Exception {
		try {
			new PageReader().getContent(new UnicodeURL("http://pages.test/missing"));
			fail();
		} catch (HttpResponseIOExeption e) {
			assertEquals(404, e.getResponseCode());
			assertEquals("not here: /missing", e.getErrorContent());
		}
	}
}
