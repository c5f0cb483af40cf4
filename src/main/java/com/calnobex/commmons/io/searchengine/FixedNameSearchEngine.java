/*
 * Query-building engine for the FIXED_NAME entry. Its name is decoded once, when the class loads,
 * by masking each character with a rotating key, and is passed with the caller's strategy to the
 * parent constructor.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

/**
 * Search engine with fixed search engine name
 *
 */
public class FixedNameSearchEngine extends QueryBuildingSearchEngine {

    /**
     * The name is decoded in a static initializer, so every instance shares the same interned
     * string.
     */
    private static final String name = xorToString( "".toCharArray() );

    public FixedNameSearchEngine(ISearchEngineHumanEmulationStrategy ses) {
        super( SearchEngineListImpl.FIXED_NAME, name, ses );
    }

    // Decodes the name: every character is masked with a rotating five-value key.
    private static String xorToString( char[] chars ) {
        // Unlike the back-link engines, there is no single-character pre-mask, and index 8 uses 8
        // % 5 = 3, so key 54.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the pooled copy, so the name compares equal by reference to any equal
        // interned string.
        return new String( chars ).intern();
    }
}
