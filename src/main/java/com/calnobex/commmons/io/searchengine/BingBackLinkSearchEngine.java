/*
 * Back-link engine for the BING_BACKLINKS entry, built on the pattern-based back-link base class.
 * Query and back-link parsing go to a BingQueryParser and a BingBackLinksParser, each given this
 * engine, and collection goes to a DefaultBacklinksCollector. Its regexes and marker strings are
 * decoded in two steps while the class loads. The primary and alternate link patterns are compiled
 * once and reached by package-private static getters. The title, link and count patterns are
 * compiled from the marker array, case-insensitive with DOTALL.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.backlinks.BacklinksCollector;
import com.calnobex.commons.io.searchengine.backlinks.DefaultBacklinksCollector;
import com.calnobex.commons.io.searchengine.searchengines.BackLinkSearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

import java.util.regex.Pattern;

public class BingBackLinkSearchEngine extends PatternBackLinkEngine implements BackLinkSearchEngine {

    /**
     * Static fields are decoded and compiled once at class load; decoded text that is not a valid
     * regex makes class initialization fail with ExceptionInInitializerError.
     */
    private static final Pattern primaryPattern = Pattern.compile(
            xorToString( toXorChars(
                    "" )));
    private static final Pattern linkPattern = Pattern.compile(
            xorToString( toXorChars( "" )));

    /**
     * Index 0 feeds the count pattern, index 1 the title pattern and index 2 the link pattern.
     */
    private static final String[] encodedMarkers = new String[] {
            xorToString( toXorChars( "" )),
            xorToString( toXorChars( "" )),
            xorToString( toXorChars( "" ))
    };

    public BingBackLinkSearchEngine( ISearchEngineHumanEmulationStrategy strategy ) {
        super( SearchEngineListImpl.BING_BACKLINKS, strategy );
    }

    @Override
    public SearchEngine.SearchEngineParser getQueryParser() {
        return new BingQueryParser( this );
    }

    @Override
    public SearchEngine.SearchEngineParser getBackLinksParser() {
        return new BingBackLinksParser( this );
    }

    @Override
    public BacklinksCollector getBacklinksCollector() {
        return new DefaultBacklinksCollector();
    }

    @Override
    protected Pattern getTitlePattern() {
        // A new Pattern is compiled on every call here and in the two overrides below, unlike the
        // static primary and alternate patterns.
        return Pattern.compile( encodedMarkers[1], Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    }

    @Override
    protected Pattern getLinkPattern() {
        return Pattern.compile( encodedMarkers[2], Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    }

    @Override
    protected Pattern getCountPattern() {
        return Pattern.compile( encodedMarkers[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    }

    /**
     * Package-private so that other classes in this package can match with the same compiled
     * pattern.
     */
    static Pattern getPrimaryPattern() {
        return primaryPattern;
    }

    static Pattern getLinkPatternAlt() {
        return linkPattern;
    }

    // First decoding step: a one-character literal gets its character masked.
    private static char[] toXorChars( String text ) {
        // toCharArray returns a new array, so masking it in place here and in xorToString leaves
        // the literal untouched.
        char[] chars = text.toCharArray();
        // Only length-one input is masked here, and that character is masked again in xorToString
        // with the index-0 key, 94.
        if (chars.length == 1) {
            chars[0] ^= 0x2f;
        }
        return chars;
    }

    // Second decoding step: every character is masked with a rotating five-value key.
    private static String xorToString( char[] chars ) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters: index 7 gives 7 % 5 = 2 and so key 51, the
            // same as index 2.
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded texts share one pooled instance.
        return new String( chars ).intern();
    }
}
