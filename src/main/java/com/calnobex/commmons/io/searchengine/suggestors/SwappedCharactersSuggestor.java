/*
 * Produces typo variants of a phrase by swapping two neighbouring characters inside one word at a
 * time. Every result keeps all other words as they were.
 */
package com.calnobex.commmons.io.searchengine.suggestors;

import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.keyword.suggestors.SingleWordKeywordSuggestor;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SwappedCharactersSuggestor extends SingleWordKeywordSuggestor {
    public SwappedCharactersSuggestor() {
        super(KeywordSuggestorList.SWAPPED_CHARACTERS_SUGGESTOR_TYPE);
    }

    @Override
    public Collection<String> suggest(PageReader reader, ISearchEngineSettings searchEngineSettings, Logger log, SearchEngineManager captchaHelper, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings, String keyword, Date date) {
        List<String> list = new ArrayList<String>();

        // Words come from splitting on single spaces, so the results are rejoined by
        // StringUtil.mergeWords from the same word positions.
        String[] words = StringUtil.stringCollectionToArray(StringUtil.split(keyword, ' '));
        String[] tmpWords = new String[words.length];
        for (int j = 0; j < words.length; j++) {

            // Promenime sa mesta karakteri u rec
            System.arraycopy(words, 0, tmpWords, 0, words.length);
            // Stops one short of the end because each step touches positions i and i+1. A word of
            // length 0 or 1 produces nothing.
            for (int i = 0; i < words[j].length() - 1; i++) {
                // Swapping two equal characters would give back the original phrase, so those
                // pairs are skipped. For example "book" yields "obok" and "boko", but not a swap
                // of the two o's.
                if (words[j].charAt(i) != words[j].charAt(i + 1)) {
                    // The chars are taken fresh from the original word on every step, so each
                    // suggestion holds exactly one swap. For "ab cd" the list is "ba cd", then "ab
                    // dc".
                    char[] chars = words[j].toCharArray();
                    char tmp = words[j].charAt(i);
                    chars[i] = chars[i + 1];
                    chars[i + 1] = tmp;
                    tmpWords[j] = String.valueOf(chars);
                    list.add(StringUtil.mergeWords(tmpWords));
                }
            }
        }
        return list;
    }
}
