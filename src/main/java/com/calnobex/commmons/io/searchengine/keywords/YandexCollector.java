/*
 * Looks up statistics for the first given keyword only, reading the statistics page with a GET and
 * taking every table row that pairs a phrase with a count. An empty or missing first keyword
 * raises LocalizedKeywordException before any request is made.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.CacheKeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Yandex's keyword statistics: the monthly searches of the keywords that contain the query's words. */
public class YandexCollector extends CacheKeywordCollector {
	private static final String STATS_URL = "http://wordstat.yandex.ru/?words=";
	/**
	 * A row is one tag-free text cell followed by a cell of digits and spaces; rows of any other
	 * shape are skipped.
	 */
	private static final Pattern KEYWORD_PATTERN = Pattern.compile("<tr><td>([^<]+)</td><td>([\\d ]+)</td></tr>");

	public YandexCollector() {
		super(KeywordCollectorList.YANDEX_WORDSTAT, true);
	}

	protected List<CollectedKeyword> getNewKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException {
		if (keywords.length == 0 || StringUtil.isEmpty(keywords[0])) {
			throw new LocalizedKeywordException(new KeywordExceptionAccessor());
		}
		// The keyword is URL-encoded as UTF-8, e.g. "red car" becomes "red+car"; the default
		// settings keep cookies and follow redirects.
		String page = reader.getContent(new UnicodeURL(STATS_URL + URLEncoder.encode(keywords[0], "UTF-8"))).createPage();
		List<CollectedKeyword> result = new ArrayList<CollectedKeyword>();
		Matcher matcher = KEYWORD_PATTERN.matcher(page);
		while (matcher.find()) {
			// Spaces used as thousands separators are removed before parsing, so "12 345" becomes
			// 12345.
			result.add(new CollectedKeyword(matcher.group(1), Integer.parseInt(StringUtil.remove(matcher.group(2), new CharRemovalFilter()))));
		}
		return result;
	}
}
