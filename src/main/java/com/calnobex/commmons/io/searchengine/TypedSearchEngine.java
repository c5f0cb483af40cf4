/*
 * Query-building engine whose type is chosen by the caller and whose name is fixed. The name is
 * decoded once, when the class loads, with a rotating five-value key. It is built like
 * TypedNamedSearchEngine but uses different key values.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/**
 * Search engine with a caller-given search engine type and a fixed name
 *
 */
public class TypedSearchEngine extends QueryBuildingSearchEngine {

    /**
     * The name is decoded in a static initializer, so all instances share one interned string.
     */
    private final static String name = xorToString( "".toCharArray() );

    public TypedSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy ses) {
        super(type, name, ses);
    }

    // Decodes the name: every character is masked with a rotating five-value key.
    private static String xorToString( char[] chars ) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Index 5 gives 5 % 5 = 0 and so key 78, which restarts the cycle; there is no
            // separate single-character mask step.
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String( chars ).intern();
    }
}
