/*
 * Search results built from a ready list of strings instead of a fetched page. The result count is
 * the list size, and both paging methods return null. Parsing ignores the response text and wraps
 * each string in a Record, stopping early on the engine-wide stop flag or at the owning request's
 * maximum.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchResults;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ListSearchResults extends SearchResults {

    final ArrayList<String> records;
    final ListSearchRequest owner;
    final ListSearchEngine engine;

    ListSearchResults(ListSearchEngine listSearchEngine, UnicodeURL url, String query, int page, int start, int end,
                      boolean isSEOUrls, ArrayList<String> pages, ListSearchRequest request) {
        super(url, query, page, start, end, isSEOUrls);
        engine = listSearchEngine;
        records = pages;
        owner = request;
    }

    protected SearchResults getNextPageSearch(int page) throws IOException, InterruptedException {
        return null;
    }

    protected SearchResults getPreviousPageSearch(int page) throws IOException, InterruptedException {
        return null;
    }

    @Override
    public long getNumberOfResults() {
        // Counts every stored string, even when parsing would cut the list at the maximum.
        return records.size();
    }

    protected List<Record> parseSearchRecordsFromPage(String responseText) {
        // The flag is read once before the loop, so a change during the loop has no effect; when
        // set, only the first Record is returned.
        boolean stop = PatternSearchEngine.stopFlag;
        List<Record> list = new ArrayList<Record>(records.size());
        for (String record : records) {
            list.add(new Record(record));
            if (stop)
                return list;
            // With a maximum of 3 and five strings the loop ends after the third Record; a maximum
            // of zero or less never matches, so all strings are kept.
            if (list.size() == ListSearchRequest.getMaxResults(owner))
                break;
        }
        return list;
    }
}
