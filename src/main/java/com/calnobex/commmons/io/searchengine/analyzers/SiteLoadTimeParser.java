/*
 * Reads a site load time as two integers from the first two capture groups of loadTimePattern. The
 * URL, the fetch, the handling of HTTP 502 and the blocked-page check all come from
 * TimestampedFactorParser.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.util.StringUtil;

public class SiteLoadTimeParser extends TimestampedFactorParser<SiteLoadTime> {

    /**
     * Must define at least two groups, because createFactor reads data[0] and data[1].
     */
    private static final String loadTimePattern;

    static {
        loadTimePattern = decodeString("".toCharArray());
    }

    public SiteLoadTimeParser() {
        super(SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME);
    }

    @Override
    protected SiteLoadTime createFactor(String[] data) {
        // Null data from a blocked page, or an empty first group, gives the no-data value;
        // otherwise groups such as "850" and "42" give new SiteLoadTime(850, 42), and a null or
        // non-numeric group throws NumberFormatException.
        return data != null && !StringUtil.isEmpty(data[0]) ? new SiteLoadTime(Integer.parseInt(data[0]), Integer.parseInt(data[1])) : SiteLoadTime.createNoDataSiteLoadTime();
    }

    @Override
    protected String getPatternString() {
        // Returns the same interned string every time, which matches the parent's compile-once use
        // of the pattern.
        return loadTimePattern;
    }


    // XOR-decodes an obfuscated string constant
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for(int i = 0; length > i; ++i) {
            char c = chars[i];
            byte key;
            // Keys repeat every five positions: 41, 34, 31, 120, 103.
            switch(i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 103;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
