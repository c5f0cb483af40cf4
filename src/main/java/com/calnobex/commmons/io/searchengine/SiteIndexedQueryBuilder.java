/*
 * Builds the query text for a site-indexed lookup: the searched host in IDN form, prefixed by a
 * fixed string computed once in the static block. The private constructor is reached only through
 * the package-private one that takes a ConstructorAccessToken, whose value is ignored.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineQuery;

class SiteIndexedQueryBuilder extends QueryBuilder {
   final QueryBuildingSearchEngine owner;
   private static final String queryPrefix;

   private SiteIndexedQueryBuilder(QueryBuildingSearchEngine owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   protected String buildQueryParameters(SearchEngineQuery query) {
      // Ignores the query and returns the same constant on every call.
      return "";
   }

   @Override
   protected String buildQueryText(SearchEngineQuery query) {
      // Throws ClassCastException if given any query type other than
      // SearchEngineQuery.SiteIndexed.
      SearchEngineQuery.SiteIndexed siteIndexed = (SearchEngineQuery.SiteIndexed)query;
      // The prefix and the host from getIDNHost are joined directly, with no separator added
      // between them.
      return queryPrefix + siteIndexed.getSearchQuery().getIDNHost();
   }

   SiteIndexedQueryBuilder(QueryBuildingSearchEngine owner, ConstructorAccessToken token) {
      this(owner);
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkDone = length != 1;

      // XOR each character with a five-value rotating key
      while(true) {
         if(checkDone) {
            if(length <= index) {
               break;
            }

            checkDone = false;
         } else {
            int key;
            switch(index % 5) {
            case 0:
               key = 87;
               break;
            case 1:
               key = 5;
               break;
            case 2:
               key = 86;
               break;
            case 3:
               key = 109;
               break;
            default:
               key = 106;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }

      // Assigned after the loop so the field holds the fully transformed chars.
      queryPrefix = new String(chars).intern();
   }
}
