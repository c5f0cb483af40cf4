/*
 * Provides a PatternParsingSearchEngine with regular expressions for result blocks, next-page
 * links and titles, plus link and result patterns shared through static getters. Every pattern
 * text comes from a literal run through prepareChars and then decodeString when the class loads.
 * linkPattern and resultPattern are compiled at that point, whereas the texts in patternSources
 * are compiled afresh, with default flags, on each getter call. getQueryParser passes this engine
 * to a PatternQueryParser with a true flag, and getHost exposes the private host to package code.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngine;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

import java.util.regex.Pattern;

public class PatternSearchEngine extends PatternParsingSearchEngine {
   private static final Pattern linkPattern = Pattern.compile(decodeString(prepareChars("")));
   private static final Pattern resultPattern = Pattern.compile(decodeString(prepareChars("")));
   /**
    * Order matters: entry 0 is the result block, 1 the next page and 2 the title.
    */
   private static final String[] patternSources = new String[]{decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars(""))};
   private String host;
   static boolean stopFlag;

   public PatternSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy, String host) {
      super(type, strategy);
      this.host = host;
   }

   public SearchEngine.SearchEngineParser getQueryParser() {
      return new PatternQueryParser(this, true);
   }

   @Override
   protected Pattern getResultBlockPattern() {
      // Each call compiles anew, so two calls return distinct but equivalent Pattern objects.
      return Pattern.compile(patternSources[0]);
   }

   @Override
   protected Pattern getNextPagePattern() {
      return Pattern.compile(patternSources[1]);
   }

   @Override
   protected Pattern getTitlePattern() {
      return Pattern.compile(patternSources[2]);
   }

   static String getHost(PatternSearchEngine engine) {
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
         if(length != 1) {
            return chars;
         }
      } while(length == 0);

      // A single char c ends up as c ^ 97 ^ 56 once decodeString applies its index-0 key.
      chars[0] = (char)(chars[0] ^ 97);
      return chars;
   }

   // XOR each character with a five-value rotating key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;
      // A length of 1 starts with checkDone false, so that char is XORed before the first bounds
      // test.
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
               key = 56;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 98;
               break;
            case 3:
               key = 73;
               break;
            default:
               key = 97;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }
   }
}
