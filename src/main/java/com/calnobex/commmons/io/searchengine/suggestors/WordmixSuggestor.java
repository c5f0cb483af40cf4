/*
 * Suggests every reordering of the words in a phrase, split on whitespace and rejoined by
 * StringUtil.mergeWords. With includeSubsets it instead returns, for each word, all orderings of
 * the phrase with that word left out. The full phrase's orderings are not added in that mode.
 * Repeated words give repeated results, since nothing removes duplicates.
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
import java.util.StringTokenizer;

public class WordmixSuggestor extends SingleWordKeywordSuggestor {

    /**
     * Set only by the constructor, so it fixes the mode for the object's lifetime.
     */
    private boolean includeSubsets;

    /**
     * Without an argument only full-length orderings are produced.
     */
    public WordmixSuggestor() {
        this(false);
    }

    public WordmixSuggestor(boolean includeSubsets) {
        super(KeywordSuggestorList.WORDMIX_SUGGESTOR_TYPE);
        this.includeSubsets = includeSubsets;
    }

    @Override
    public Collection<String> suggest(PageReader reader, ISearchEngineSettings searchEngineSettings, Logger log, SearchEngineManager captchaHelper, IKeywordCollectorsSettings settings, IProjectKeywordCollectorsSettings projectSettings, String keyword, Date date) {
        List<String> list = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(keyword);
        String[] words = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            words[i++] = tokenizer.nextToken();
        }

        // For "a b c" this gives the 2 orderings each of "b c", "a c" and "a b", so 6 results. A
        // one-word phrase leaves an empty subset, which yields nothing.
        if (includeSubsets) {
            // permutations of every subset with one word left out
            for (int j = 0; j < words.length; j++) {
                String[] tmp = new String[words.length - 1];
                int k = 0;
                for (int t = 0; t < words.length; t++) {
                    if (j != t) {
                        tmp[k] = words[t];
                        k++;
                    }
                }
                permute(tmp, new String[tmp.length], 0, list);
            }
            return list;
        }
        // For n words this adds n! results, e.g. 6 for "a b c" and just the word itself for one
        // word. An empty keyword gives 0 tokens and an empty list.
        permute(words, new String[words.length], 0, list);
        return list;
    }

    /**
     * Fills tmp position by position. Each candidate word i is swapped into slot k, then the
     * method recurses for slot k+1 and swaps back, so words is restored before the next candidate.
     * The base case copies the one word left into the last slot and emits the phrase. Zero words
     * never reaches the base case, so nothing is added.
     */
    private static void permute(String[] words, String[] tmp, int k, List<String> list) {
        if (k + 1 == words.length) {
            tmp[k] = words[k];
            list.add(StringUtil.mergeWords(tmp));
            return;
        }
        for (int i = k; i < words.length; i++) {
            // Taken before the swap, words[i] is the word that the swap moves into slot k.
            tmp[k] = words[i];
            String c = words[k];
            words[k] = words[i];
            words[i] = c;
            permute(words, tmp, k + 1, list);
            // Undoing the swap keeps the order of words[k..] that the loop indexes stable for the
            // next i.
            c = words[k];
            words[k] = words[i];
            words[i] = c;
        }
    }
}
