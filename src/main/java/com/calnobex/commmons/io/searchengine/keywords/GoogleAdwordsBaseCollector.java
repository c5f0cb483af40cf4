/*
 * Base for cached keyword collectors registered under the Google keyword tool type, each fixed to
 * one match type at construction. Subclasses fill keywordList through prepareKeywords and
 * finishKeywords, and the setters store options before collection. getCacheKey folds the list, a
 * static salt and the global-volume option into the parent key, so different settings give
 * different keys.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.io.searchengine.keyword.collectors.CacheKeywordCollector;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IProjectKeywordCollectorsSettings;

import java.util.Iterator;
import java.util.List;

public abstract class GoogleAdwordsBaseCollector extends CacheKeywordCollector
{
	/**
	 * Shared by all instances and read by KeywordCollectorListImpl and KeywordDiscoveryCollector
	 * as well, and every branch on it compares against zero.
	 */
	public static int flag = 0;
	private static final String defaultKey;
	static {
		defaultKey = decryptString("".toCharArray());
	}
  protected List<String> keywordList = new CollectorKeywordList(this);
  protected boolean globalSearchVolume;
  protected IProjectKeywordCollectorsSettings settings;
  protected boolean includeSynonyms;
  protected String cacheSalt = defaultKey;
  protected MatchType matchType;

  protected GoogleAdwordsBaseCollector(MatchType matchType)
  {
    super(KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, true);
    this.matchType = matchType;
  }
  
  public void setGlobalSearchVolume(boolean globalSearchVolume)
  {
    this.globalSearchVolume = globalSearchVolume;
  }
  
  public void setIncludeSynonyms(boolean includeSynonyms)
  {
    this.includeSynonyms = includeSynonyms;
  }
  
  public void setSettings(IProjectKeywordCollectorsSettings settings)
  {
    this.settings = settings;
  }
  
  /**
   * Appends the delimiter only between values, so ["a","b","c"] with "," gives "a,b,c", and an
   * empty list gives an empty string; when flag is nonzero the loop stops after the first
   * delimiter, giving "a,".
   */
  protected static String join(List<String> values, String delimiter)
  {
    StringBuilder buffer = new StringBuilder();
    for (Iterator<String> iter = values.iterator(); iter.hasNext();) {
    	buffer.append(iter.next());
    	if (!iter.hasNext()) {
    		continue;
    	}
    	buffer.append(delimiter);
    	if (flag != 0) {
    		break;
    	}
    }
    
    return buffer.toString();
  }
  
  public abstract void prepareKeywords(List<String> languages);
  
  public abstract void finishKeywords(List<String> countries);
  
  public abstract boolean isEnoughDataForCollect(List<String> keywords);
  
  /**
   * Joins the list's hashCode, the salt's hashCode and the boolean as text, so adding or changing
   * a keyword or toggling global volume changes the key.
   */
  protected String getCacheKey(String parentCacheKey)
  {
    return parentCacheKey + this.keywordList.hashCode() + this.cacheSalt.hashCode() + this.globalSearchVolume;
  }

  /**
   * Same index-modulo-5 XOR scheme as CollectorKeywordList, with this class's own five masks.
   */
  private static String decryptString(char[] arr) {
	  for (int i = 0; i < arr.length; i++){
		  switch (i % 5) {
			  case 0:
				  arr[i] ^= 0x27;
				  break;
			  case 1:
				  arr[i] ^= 0x56;
				  break;
			  case 2:
				  arr[i] ^= 0x25;
				  break;
			  case 3:
				  arr[i] ^= 0x24;
				  break;
			  default:
				  arr[i] ^= 0x37;
		  }
	  }
	  return (new String(arr)).intern();
  }
}
