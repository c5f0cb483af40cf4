/*
 * Supplies the regular expressions that a PatternParsingSearchEngine uses to pick result blocks,
 * the next-page link and titles out of a page, plus a per-instance host. Every pattern text is
 * computed once at class load by passing a literal through prepareChars and then decodeString. The
 * link and result patterns are compiled at that point, while the three texts in patternSources are
 * recompiled on every getter call. getQueryParser hands this engine to a HostPatternQueryParser,
 * and the static getters expose the host and the shared patterns to code in the same package.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.regex.Pattern;

public class HostPatternSearchEngine extends PatternParsingSearchEngine {
   private String host;
   private static final Pattern linkPattern = Pattern.compile(decodeString(prepareChars("")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
   private static final Pattern resultPattern = Pattern.compile(decodeString(prepareChars("")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
   /**
    * Index 0 feeds getResultBlockPattern, 1 getNextPagePattern and 2 getTitlePattern; keep that
    * order if entries change.
    */
   private static final String[] patternSources = new String[]{decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars(""))};

   public HostPatternSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy, String host) {
      super(type, strategy);
      this.host = host;
   }

   @Override
   protected Pattern getResultBlockPattern() {
      // Compiles a new Pattern on each call, with the same case-insensitive and DOTALL flags as
      // the static patterns.
      return Pattern.compile(patternSources[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
   }

   @Override
   protected Pattern getNextPagePattern() {
      return Pattern.compile(patternSources[1], Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
   }

   @Override
   protected Pattern getTitlePattern() {
      return Pattern.compile(patternSources[2], Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
   }

   public SearchEngine.SearchEngineParser getQueryParser() {
      return new HostPatternQueryParser(this);
   }

   static String getHost(HostPatternSearchEngine engine) {
      return engine.host;
   }

   static Pattern getLinkPattern() {
      return linkPattern;
   }

   static Pattern getResultPattern() {
      return resultPattern;
   }

   // A single-character string is masked on its own
   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      int length;

      do {
         length = chars.length;
         // The while test never holds when it is reached, so the loop body runs exactly once.
         if(length != 1) {
            return chars;
         }
      } while(length == 0);

      // A lone char c becomes c ^ 125 here, then decodeString XORs it again with its index-0 key
      // 77, giving c ^ 125 ^ 77.
      chars[0] = (char)(chars[0] ^ 125);
      return chars;
   }

   // XOR each character with a five-value rotating key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;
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
               key = 77;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 73;
               break;
            case 3:
               key = 30;
               break;
            default:
               key = 125;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }
   }
}
