/*
 * Collects keywords with monthly search counts. It posts a form to the keyword tool and reads one
 * keyword and count per line of the answer. Languages come from prepareKeywords and countries from
 * finishKeywords. getNewKeywords refuses to run without a language and a non-empty first keyword.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.io.MethodParameters;
import com.calnobex.commons.io.StringPostData;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The AdWords keyword tool: the monthly searches of the keywords matching the query, by language, country and match type. */
public class GoogleAdwordsCollector extends GoogleAdwordsBaseCollector {
	private static final String TOOL_URL = "http://adwords.google.com/select/KeywordToolExternal";
	// one "keyword<TAB>searches" line per keyword
	private static final Pattern KEYWORD_PATTERN = Pattern.compile("^(.+)\t([\\d,]+)$", Pattern.MULTILINE);

	private List<String> languages = new ArrayList<String>();
	private List<String> countries = new ArrayList<String>();

	public GoogleAdwordsCollector(MatchType matchType) {
		super(matchType);
	}

	public void prepareKeywords(List<String> languages) {
		// Keeps the caller's list itself, so later changes to that list show up in the next
		// request.
		this.languages = languages;
	}

	public void finishKeywords(List<String> countries) {
		this.countries = countries;
		// Keeps only the first entry of the inherited keywordList and replaces the rest with the
		// languages and then the countries; keywordList must hold at least one entry, since
		// subList(1, 0) throws.
		keywordList.subList(1, keywordList.size()).clear();
		keywordList.addAll(languages);
		keywordList.addAll(countries);
	}

	public boolean isEnoughDataForCollect(List<String> keywords) {
		// Countries are not checked, so a request may go out with an empty country parameter.
		return !keywords.isEmpty() && !StringUtil.isEmpty(keywords.get(0)) && !languages.isEmpty();
	}

	protected List<CollectedKeyword> getNewKeywords(PageReader reader, SearchEngineManager manager, Logger logger, String... keywords) throws IOException, InterruptedException {
		if (!isEnoughDataForCollect(Arrays.asList(keywords))) {
			throw new LocalizedKeywordException(new KeywordExceptionAccessor());
		}
		MethodParameters params = new MethodParameters();
		params.add("keywords", join(Arrays.asList(keywords), "\n"));
		params.add("language", join(languages, ","));
		// The country list is left out entirely when the inherited globalSearchVolume flag is set.
		params.add("country", globalSearchVolume ? "" : join(countries, ","));
		// The enum name in lower case, e.g. EXACT becomes "exact".
		params.add("match", matchType.name().toLowerCase());
		String page = reader.getContent(new UnicodeURL(TOOL_URL), new ReadURLSettings(new StringPostData(params))).createPage();
		List<CollectedKeyword> result = new ArrayList<CollectedKeyword>();
		Matcher matcher = KEYWORD_PATTERN.matcher(page);
		while (matcher.find()) {
			// Commas are stripped before parsing, so "12,400" becomes 12400; a count above
			// Integer.MAX_VALUE makes parseInt throw NumberFormatException.
			result.add(new CollectedKeyword(matcher.group(1), Integer.parseInt(StringUtil.remove(matcher.group(2), new CharRemovalFilter()))));
		}
		return result;
	}
}
