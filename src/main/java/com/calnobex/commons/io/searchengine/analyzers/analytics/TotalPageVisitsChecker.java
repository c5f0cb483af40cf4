/*
 * Reads a visit count for each URL of a list from the Analytics service. check posts the login and
 * password once and keeps the trimmed reply. Then, for each task in list order, it requests the
 * page-visits data for the table and that URL, and stores the trimmed response as the task's
 * value.
 */
package com.calnobex.commons.io.searchengine.analyzers.analytics;

import com.calnobex.commons.io.MethodParameters;
import com.calnobex.commons.io.StringPostData;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.analyzers.analytics.RefferingSitesChecker.UrlData;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/** Signs in to Analytics and reads the page visits of each URL of a table; a refused sign-in is thrown as the HTTP error. */
public class TotalPageVisitsChecker {
	private static final String SERVICE = "http://analytics.google.com/";
	/**
	 * Holds no mutable fields, so this single eagerly made instance serves every caller.
	 */
	private static final TotalPageVisitsChecker instance = new TotalPageVisitsChecker();

	public static TotalPageVisitsChecker getInstance() {
		return instance;
	}

	public void check(List<UrlData> tasks, Logger logger, String login, String password, String tableId, PageReader reader, SearchEngineManager manager) throws IOException, InterruptedException {
		MethodParameters parameters = new MethodParameters();
		parameters.add("Email", login);
		parameters.add("Passwd", password);
		// The sign-in reply is appended unchanged after '&' to every later query, so its text
		// becomes part of each query string.
		String auth = reader.getContent(new UnicodeURL(SERVICE + "accounts/ClientLogin"), new ReadURLSettings(new StringPostData(parameters))).createPage().trim();
		logger.log("signed in to Analytics as " + login);
		for (UrlData task : tasks) {
			// Table id and URL are UTF-8 URL-encoded. A failed read ends the loop with the
			// exception, leaving earlier tasks set and later ones untouched.
			String query = "ids=" + URLEncoder.encode(tableId, "UTF-8") + "&page=" + URLEncoder.encode(task.getUrl().toString(), "UTF-8");
			UnicodeURL url = new UnicodeURL(SERVICE + "data/pagevisits?" + query + "&" + auth);
			task.setValue(reader.getContent(url).createPage().trim());
		}
	}
}
