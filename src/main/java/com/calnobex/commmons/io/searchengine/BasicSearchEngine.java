/*
 * Defines a QueryBuildingSearchEngine whose engine type and human-emulation strategy come from the
 * caller, while its name is a fixed string built once when the class loads. The static block fills
 * defaultName before any constructor can run, so every instance passes the same interned name to
 * the superclass.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;

public class BasicSearchEngine extends QueryBuildingSearchEngine {
   /**
    * Assigned only in the static block and shared by all instances.
    */
   private static final String defaultName;

   public BasicSearchEngine(SearchEngineType type, ISearchEngineHumanEmulationStrategy strategy) {
      super(type, defaultName, strategy);
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkDone = length != 1;

      // XOR each character with a five-value rotating key
      while(true) {
         // checkDone alternates between a bounds test and one XOR step; a one-character array
         // skips the first bounds test, so its single char is XORed once and the next test ends
         // the loop.
         if(checkDone) {
            if(length <= index) {
               break;
            }

            checkDone = false;
         } else {
            int key;
            switch(index % 5) {
            case 0:
               key = 38;
               break;
            case 1:
               key = 66;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 83;
               break;
            default:
               key = 2;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }

      defaultName = new String(chars).intern();
   }
}
