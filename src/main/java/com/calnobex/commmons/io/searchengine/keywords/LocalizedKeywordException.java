/*
 * An I/O exception whose localized message always comes from one fixed key, built in the static
 * block. The accessor argument is ignored, and the no-argument constructor is private, so other
 * classes in the package can create one only through the accessor constructor.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.gui.locale.LocalizedIOException;
import com.calnobex.commons.util.CommonsStringKey;

class LocalizedKeywordException
  extends LocalizedIOException
{
  private static final String messageKey;
  
  static
  {
    messageKey = decryptString("".toCharArray());
  }
  
  private LocalizedKeywordException()
  {
    super(new CommonsStringKey(messageKey));
  }
  
  LocalizedKeywordException(KeywordExceptionAccessor accessor)
  {
    this();
  }
  
  /**
   * Same index-modulo-5 XOR scheme, with this class's own five masks.
   */
  private static String decryptString(char[] arr)
  {
    for (int i = 0; i < arr.length; i++)
    {
      switch (i % 5)
      {
        case 0:
          arr[i] ^= 0x8;
          break;
        case 1:
          arr[i] ^= 0x49;
          break;
        case 2:
          arr[i] ^= 0x1;
          break;
        case 3:
          arr[i] ^= 0x69;
          break;
        default:
          arr[i] ^= 0xa;
      }
    }
    return (new String(arr)).intern();
  }
}
