package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.PageReaderContent;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A search engine of a type: asks its host a query and gives the results page. */
public abstract class SearchEngine {
	private final SearchEngineType type;
	protected boolean useAPI;

	protected SearchEngine(SearchEngineType type, boolean useAPI) {
		this.type = type;
		this.useAPI = useAPI;
	}

	public SearchEngineType getType() {
		return type;
	}

	public boolean isUseAPI() {
		return useAPI;
	}

	public abstract SearchResults search(PageReader pageReader, SearchEngineManager manager, Logger logger,
			SearchEngineQuery query, Date cutOffDate) throws IOException, InterruptedException;

	public abstract SearchEngineParser getQueryParser();

	protected PageReaderContent readPage(PageReader pageReader, UnicodeURL url, ReadURLSettings settings, Date cutOffDate)
			throws IOException, InterruptedException {
		return pageReader.getContent(url, settings);
	}

	/** The text URL-encoded (UTF-8) for a query string. */
	protected static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Reads a results page of the engine: the host asked, the number of results and the records. */
	public abstract static class SearchEngineParser {
		protected final SearchEngine engine;

		protected SearchEngineParser(SearchEngine engine) {
			this.engine = engine;
		}

		/** The host to ask: the type's name unless the engine holds its own. */
		public String getHost() {
			return engine.getType().getName();
		}

		public abstract long parseNumberOfResults(String page) throws IOException;

		public abstract List<SearchResults.Record> parseRecords(String page) throws IOException;

		/** The digits of the pattern's first group; none gives 0, or ParserBrokenException when strict or the pattern has no group. */
		protected static long parseNumber(Pattern pattern, String page, boolean strict) throws ParserBrokenException {
			Matcher matcher = groupMatcher(pattern, page);
			String digits = matcher.find() ? matcher.group(1).replaceAll("\\D", "") : "";
			if (digits.isEmpty() && strict) {
				throw new ParserBrokenException();
			}
			return digits.isEmpty() ? 0 : Long.parseLong(digits);
		}

		protected static List<SearchResults.Record> parseGroups(Pattern pattern, String page) throws ParserBrokenException {
			List<SearchResults.Record> records = new ArrayList<SearchResults.Record>();
			Matcher matcher = groupMatcher(pattern, page);
			while (matcher.find()) {
				records.add(new SearchResults.Record(matcher.group(1)));
			}
			return records;
		}

		private static Matcher groupMatcher(Pattern pattern, String page) throws ParserBrokenException {
			Matcher matcher = pattern.matcher(page);
			if (matcher.groupCount() == 0) {
				throw new ParserBrokenException();
			}
			return matcher;
		}
	}

	/** Searches the page of the given number. */
	protected interface PageSearch {
		SearchResults search(int page) throws IOException, InterruptedException;
	}

	/** A results page read from the engine, parsed by its parser when asked. */
	protected static class ParsedResults extends SearchResults {
		private final SearchEngineParser parser;
		private final PageSearch pages;

		public ParsedResults(UnicodeURL url, String query, int page, String pageText, SearchEngineParser parser,
				PageSearch pages) {
			super(url, query, page, 0, 0, false);
			this.pageText = pageText;
			this.parser = parser;
			this.pages = pages;
		}

		@Override
		public long getNumberOfResults() throws IOException {
			return parser.parseNumberOfResults(pageText);
		}

		@Override
		protected SearchResults getNextPageSearch(int page) throws IOException, InterruptedException {
			return pages.search(page);
		}

		@Override
		protected SearchResults getPreviousPageSearch(int page) throws IOException, InterruptedException {
			return pages.search(page);
		}

		@Override
		protected List<Record> parseSearchRecordsFromPage(String responseText) throws IOException {
			return parser.parseRecords(responseText);
		}
	}
}
