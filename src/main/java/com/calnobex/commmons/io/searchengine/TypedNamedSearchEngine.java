/*
 * Query-building engine whose type is chosen by the caller and whose name is fixed. The name is
 * decoded once, when the class loads, by masking each character with a rotating five-value key,
 * and is then passed with the type and strategy to the parent. WrappedSearchEngineType builds this
 * class for the WRAPPED entry.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

/**
 * Search engine with a caller-given search engine type and a fixed name
 *
 */
public class TypedNamedSearchEngine extends QueryBuildingSearchEngine {

        /**
         * The name is decoded in a static initializer, so all instances share one interned string
         * whatever type they are given.
         */
        private static final String name = xorToString("".toCharArray());

        public TypedNamedSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy ses) {
                super(type, name, ses);
        }

        // Decodes the name: every character is masked with a rotating five-value key.
        private static String xorToString(char[] chars) {
                // Each character is masked in place with the key for index % 5; index 6 gives 6 %
                // 5 = 1 and so key 6, the same as index 1.
                for (int index = 0; index < chars.length; index++) {
                        int key;
                        switch (index % 5) {
                                case 0:
                                        key = 46;
                                        break;
                                case 1:
                                        key = 6;
                                        break;
                                case 2:
                                        key = 10;
                                        break;
                                case 3:
                                        key = 43;
                                        break;
                                default:
                                        key = 48;
                                        break;
                        }
                        chars[index] = (char) (chars[index] ^ key);
                }
                // Interning makes equal decoded names share one pooled instance.
                return new String(chars).intern();
        }
}
