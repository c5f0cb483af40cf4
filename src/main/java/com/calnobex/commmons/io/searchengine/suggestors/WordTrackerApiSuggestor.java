/*
 * Gets suggestions by handing the keyword to the keyword collector registered as WORDTRACKER_API.
 * It keeps only the keyword text of each collected result. The search engine settings and the date
 * are not used here.
 */
package com.calnobex.commmons.io.searchengine.suggestors;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.CollectedKeyword;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class WordTrackerApiSuggestor extends NamedSingleWordSuggestor {
    public WordTrackerApiSuggestor() {
        super(KeywordSuggestorList.WORDTRACKER_API_SUGGESTOR_TYPE);
    }

    @Override
    public Collection<String> suggest(PageReader reader, ISearchEngineSettings searchEngineSettings, Logger log, SearchEngineManager captchaHelper, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings, String keyword, Date date) throws IOException, InterruptedException {

        // The collector is looked up from the KeywordCollectorList singleton on every call, using
        // this call's settings and project settings. The keyword goes in as a one-element array,
        // so all results come from that single seed. IOException and InterruptedException from the
        // collector reach the caller unchanged.
        List<CollectedKeyword> keywords = KeywordCollectorList.getInstance()
                .getKeywordCollector(KeywordCollectorList.WORDTRACKER_API, settings, projectSettings)
                .getKeywords(reader, captchaHelper, log, new String[]{keyword});

        // Sized to the result count and filled in the collector's order, so the suggestions keep
        // the ranking the collector returned. An empty collector result gives an empty list.
        List<String> keywordStrings = new ArrayList<String>(keywords.size());
        for (CollectedKeyword k : keywords) {
            keywordStrings.add(k.getKeyword());
        }

        return keywordStrings;
    }
}
