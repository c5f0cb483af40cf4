/*
 * A QueryBuildingSearchEngine of the NAMED_ENGINE type. Its name string is produced once in the
 * static block by XORing a literal with keys picked by index mod 5, and only the human-emulation
 * strategy varies per instance.
 */
package com.calnobex.commmons.io.searchengine;

import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;

public class NamedSearchEngine extends QueryBuildingSearchEngine {
   /**
    * Written only by the static block, which always runs before the constructor can read it.
    */
   private static final String engineName;

   public NamedSearchEngine(ISearchEngineHumanEmulationStrategy strategy) {
      super(SearchEngineListImpl.NAMED_ENGINE, engineName, strategy);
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
               key = 92;
               break;
            case 1:
               key = 20;
               break;
            case 2:
               key = 126;
               break;
            case 3:
               key = 19;
               break;
            default:
               key = 81;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkDone = true;
         }
      }

      // Interned, so every use shares one String instance.
      engineName = new String(chars).intern();
   }
}
