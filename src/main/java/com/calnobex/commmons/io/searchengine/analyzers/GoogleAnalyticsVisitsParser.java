/*
 * Gets the visit count for one page from Google Analytics through TotalPageVisitsChecker. The
 * constructor copies the login, password and table id from the settings. check wraps the URL in a
 * one-item UrlData list and lets the shared checker fill it in. It then logs messageKey and turns
 * the filled-in value into an Integer.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.analytics.RefferingSitesChecker.UrlData;
import com.calnobex.commons.io.searchengine.analyzers.analytics.TotalPageVisitsChecker;
import com.calnobex.FactorAnalyzer;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoogleAnalyticsVisitsParser extends FactorAnalyzer<Integer> {
	private static final CommonsStringKey messageKey;
	private String login;
	private String password;
	private String tableId;
	private static final String DECODED_SEED;

	static {
		// decodes the obfuscated message key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			// The character at each index i is XORed with decodeKey(i), so index 3 uses 53.
			chars[index] = (char) (chars[index] ^ decodeKey(index));
			index++;
		}
		DECODED_SEED = new String(chars).intern();
		messageKey = new CommonsStringKey(DECODED_SEED);
	}

	public GoogleAnalyticsVisitsParser(IGoogleAnalyticsSettings googleAnalyticsSettings) {
		super(SearchEngineFactorsListImpl.VISITS_TO_PAGE_FACTOR_TYPE);
		// The credentials are copied once here, so later changes to the settings object are not
		// seen by this parser.
		this.login = googleAnalyticsSettings.getLogin();
		this.password = googleAnalyticsSettings.getPassword();
		this.tableId = googleAnalyticsSettings.getTableId();
	}

	@Override
	public Integer check(PageReader http, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean banned, Date date) throws IOException, InterruptedException {
		TotalPageVisitsChecker totalPageVisitsChecker = TotalPageVisitsChecker.getInstance();
		List<UrlData> tasks = new ArrayList<UrlData>();
		tasks.add(new UrlData(url));
		totalPageVisitsChecker.check(tasks, logger, this.login, this.password, this.tableId, http, manager);
		logger.log(messageKey.getString());
		// The checker reports through the task it was given, so the first and only list entry
		// holds the result.
		String visitPageNumber = tasks.get(0).getValue();
		// An empty value counts as 0; text that is not an integer makes Integer.valueOf throw
		// NumberFormatException.
		return StringUtil.isEmpty(visitPageNumber) ? 0 : Integer.valueOf(visitPageNumber);
	}

	private static int decodeKey(int position) {
		switch (position % 5) {
			case 0:
				return 54;
			case 1:
				return 2;
			case 2:
				return 64;
			case 3:
				return 53;
			default:
				return 43;
		}
	}
}
