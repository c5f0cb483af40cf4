/*
 * Parses search result pages with fixed patterns held in static fields, all compiled once at class
 * load from literals run through prepareChars and decodeString. The public constructor uses the
 * LISTED_PATTERN_ENGINE type and defaultHost, while the protected one lets a subclass pick its own
 * type and host. The three overridden getters hand PatternParsingSearchEngine the shared
 * result-block, next-page and title patterns. getQueryParser builds a ListedPatternQueryParser on
 * this engine with a true flag.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.regex.Pattern;

public class ListedPatternSearchEngine extends PatternParsingSearchEngine {
   private String host;
   /**
    * Compiled with default flags, so matching is case-sensitive and a dot does not cross line
    * ends.
    */
   private static final Pattern linkPattern = Pattern.compile(decodeString(prepareChars("")));
   private static final Pattern resultPattern = Pattern.compile(decodeString(prepareChars("")));
   private static final Pattern nextPagePattern = Pattern.compile(decodeString(prepareChars("")));
   private static final Pattern countPattern = Pattern.compile(decodeString(prepareChars("")));
   private static final Pattern titlePattern = Pattern.compile(decodeString(prepareChars("")));
   /**
    * Static fields initialize in text order, so defaultHost is set before any constructor can pass
    * it on.
    */
   private static final String defaultHost = decodeString(prepareChars(""));

   public ListedPatternSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
      this(SearchEngineListImpl.LISTED_PATTERN_ENGINE, defaultHost, strategy);
   }

   protected ListedPatternSearchEngine(SearchEngineType type, String host, ISearchEngineHumanEmulationStrategy strategy) {
      super(type, strategy);
      this.host = host;
   }

   @Override
   protected Pattern getResultBlockPattern() {
      return resultPattern;
   }

   @Override
   protected Pattern getNextPagePattern() {
      return nextPagePattern;
   }

   @Override
   protected Pattern getTitlePattern() {
      return titlePattern;
   }

   public SearchEngine.SearchEngineParser getQueryParser() {
      return new ListedPatternQueryParser(this, true);
   }

   static String getHost(ListedPatternSearchEngine engine) {
      return engine.host;
   }

   static Pattern getLinkPattern() {
      return linkPattern;
   }

   static Pattern getResultPattern() {
      // Returns countPattern, not the resultPattern field that getResultBlockPattern returns.
      return countPattern;
   }

   // A single-character string is masked on its own
   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      int length;

      do {
         length = chars.length;
         if(length != 1) {
            return chars;
         }
      } while(length == 0);

      // A lone char c becomes c ^ 32 here, then c ^ 32 ^ 52 after decodeString applies its index-0
      // key.
      chars[0] = (char)(chars[0] ^ 32);
      return chars;
   }

   // XOR each character with a five-value rotating key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;
      // When length is 1, checkDone starts false, so the XOR runs before any bounds test; any
      // other length is checked first, so a zero-length array returns at once.
      boolean checkDone = length != 1;

      while(true) {
         if(checkDone) {
            if(length <= index) {
               return (new String(chars)).intern();
            }

            checkDone = false;
         } else {
            int key;
            switch(index % 5) {
            case 0:
               key = 52;
               break;
            case 1:
               key = 98;
               break;
            case 2:
               key = 40;
               break;
            case 3:
               key = 113;
               break;
            default:
               key = 32;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }
   }
}
