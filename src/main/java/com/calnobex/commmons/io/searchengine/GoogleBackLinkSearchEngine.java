/*
 * Back-link engine for the GOOGLE_BACKLINKS entry, with its regexes and marker strings decoded in
 * two steps and compiled while the class loads. extractLink tries the title pattern and then the
 * snippet pattern, takes group 1 of the first match and removes two marker regexes from it.
 * readPage wraps the parent's page read and turns an HTTP 500 into a TryAgainLaterException.
 * Package-private static getters and cleanText let other classes in the package use the primary
 * and last patterns and the private markup stripping.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.pagereader.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.pagereader.PageReaderContent;
import com.calnobex.commons.io.pagereader.ReadURLSettings;
import com.calnobex.commons.io.searchengine.TryAgainLaterException;
import com.calnobex.commons.io.searchengine.backlinks.BacklinksCollector;
import com.calnobex.commons.io.searchengine.searchengines.BackLinkSearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleBackLinkSearchEngine extends PatternBackLinkEngine implements BackLinkSearchEngine {
	private static final Pattern primaryPattern = Pattern.compile(
			xorToString( toXorChars( "" )));
	private static final Pattern titlePattern = Pattern.compile(
			xorToString( toXorChars(
					"" )),
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern snippetPattern = Pattern.compile(
			xorToString( toXorChars(
					"" )),
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern linkPattern = Pattern.compile(
			xorToString( toXorChars(
					"" )),
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern countPattern = Pattern.compile(
			xorToString( toXorChars(
					"" )));

	/**
	 * Unlike the other static patterns, this one is exposed only through getLastPattern.
	 */
	private static final Pattern lastPattern = Pattern.compile(
					xorToString( toXorChars(
							"" )),
					Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Indexes 0 and 1 are stripped by stripMarkup, index 2 becomes the count pattern, and indexes
	 * 3 and 4 are removed from extracted groups.
	 */
	private static final String[] encodedMarkers = new String[] {
			xorToString( toXorChars( "" )),
			xorToString( toXorChars( "" )),
			xorToString( toXorChars( "" )),
			xorToString( toXorChars( "" )),
			xorToString( toXorChars( "" ))
	};

	protected GoogleBackLinkSearchEngine( ISearchEngineHumanEmulationStrategy strategy ) {
		super( SearchEngineListImpl.GOOGLE_BACKLINKS, strategy );
	}

	@Override
	public SearchEngine.SearchEngineParser getQueryParser() {
		return new GoogleQueryParser( this, true );
	}

	@Override
	public SearchEngine.SearchEngineParser getBackLinksParser() {
		return new GoogleBackLinksParser( this );
	}

	@Override
	public BacklinksCollector getBacklinksCollector() {
		return new BacklinksCollectorImpl( this, null );
	}

	@Override
	public String extractLink( String source ) {
		String result = findGroup( source, titlePattern );
		// If the title pattern has no match, or its group becomes empty after marker removal, the
		// snippet pattern is tried; when both fail the result is the empty string, never null.
		if (StringUtil.isEmpty( result)) {
			result = findGroup( source, snippetPattern );
		}

		return result;
	}

	private String findGroup( String input, Pattern pattern ) {
		Matcher matcher = pattern.matcher( input );

		String result = "";
		// Only the first match is used, and the pattern must define a group 1 or group(1) throws
		// IndexOutOfBoundsException.
		if (matcher.find()) {
			// replaceAll treats both markers as regexes and removes every occurrence of marker 3
			// first, then of marker 4.
			result = matcher.group( 1 ).replaceAll( encodedMarkers[3], "" ).replaceAll( encodedMarkers[4], "" );
		}
		return result;
	}

	@Override
	protected Pattern getTitlePattern() {
		return titlePattern;
	}

	@Override
	protected Pattern getLinkPattern() {
		return linkPattern;
	}

	@Override
	protected Pattern getCountPattern() {
        // Compiled anew on every call and without flags, unlike the title and link patterns, which
        // are case-insensitive with DOTALL.
        return Pattern.compile(encodedMarkers[2]);
    }

    @Override
    protected PageReaderContent readPage( PageReader pageReader, UnicodeURL url, ReadURLSettings settings, Date cutOffDate )
            throws IOException, InterruptedException {
        try {
            return super.readPage( pageReader, url, settings, cutOffDate );
        } catch (HttpResponseIOExeption e) {
            // Only code 500 becomes TryAgainLaterException carrying the error content; other
            // response codes rethrow the same exception, and other IOExceptions are not caught at
            // all.
            if (e.getResponseCode() == 500) {
                throw new TryAgainLaterException(e.getErrorContent());
            } else {
                throw e;
            }
        }
    }

	private String stripMarkup(String text) {
		// replaceFirst removes only the first match of each marker, marker 0 before marker 1, so
		// the second search runs on the already shortened text.
		return text.replaceFirst( encodedMarkers[0], "" ).replaceFirst( encodedMarkers[1], "" );
	}

	static Pattern getPrimaryPattern() {
		return primaryPattern;
	}

	static Pattern getLastPattern() {
		return lastPattern;
	}

	/**
	 * Static bridge through which other classes in the package reach the private stripMarkup on a
	 * given engine instance.
	 */
	static String cleanText( GoogleBackLinkSearchEngine googleBackLinkSearchEngine, String text ) {
		return googleBackLinkSearchEngine.stripMarkup( text );
	}

	// First decoding step: a one-character literal gets its character masked.
	private static char[] toXorChars( String text ) {
		char[] chars = text.toCharArray();
		// Only length-one input is masked here with 0x32, and that character is then masked again
		// with the index-0 key, 89.
		if (chars.length == 1) {
			chars[0] ^= 0x32;
		}
		return chars;
	}

	// Second decoding step: every character is masked with a rotating five-value key.
	private static String xorToString( char[] chars ) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key repeats every five characters: index 9 gives 9 % 5 = 4 and so key 50.
			switch (index % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 50;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String( chars ).intern();
	}
}
