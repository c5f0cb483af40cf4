/*
 * Supplies suggestors that share a label, which the subclasses here put into their request URLs.
 * It defines no suggestion logic, leaving that to each subclass.
 */
package com.calnobex.commmons.io.searchengine.suggestors;

import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.io.searchengine.keyword.suggestors.SingleWordKeywordSuggestor;
import com.calnobex.commmons.io.searchengine.keywords.WordtrackerKeywordCollector;

public abstract class NamedSingleWordSuggestor extends SingleWordKeywordSuggestor {
    /**
     * Starts as the third entry of WordtrackerKeywordCollector.DEFAULT_VALUES. Only this
     * initializer assigns it within this class, and getLabel returns it as is.
     */
    private String label = WordtrackerKeywordCollector.DEFAULT_VALUES[2];

    protected NamedSingleWordSuggestor(KeywordSuggestorType type) {
        super(type);
    }

    public String getLabel() {
        return label;
    }

}
