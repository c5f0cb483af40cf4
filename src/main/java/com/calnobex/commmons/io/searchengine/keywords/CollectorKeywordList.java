/*
 * A string list that keeps a reference to its owning collector and starts with one fixed entry,
 * built once when the class loads by a character-masking helper.
 */
package com.calnobex.commmons.io.searchengine.keywords;

import java.util.ArrayList;

class CollectorKeywordList
        extends ArrayList<String>
{
	private static final String defaultEntry;

	static {
		defaultEntry = decryptString("".toCharArray());
	}

	final GoogleAdwordsBaseCollector owner;

	CollectorKeywordList(GoogleAdwordsBaseCollector owner)
	{
		this.owner = owner;
		add(defaultEntry);
	}

	/**
	 * Masks each character in place with one of five constants chosen by its index modulo 5, then
	 * returns the interned string.
	 */
	private static String decryptString(char[] arr) {
		for (int i = 0; i < arr.length; i++){
			switch (i % 5) {
				case 0:
					arr[i] ^= 0x7;
					break;
				case 1:
					arr[i] ^= 0x5a;
					break;
				case 2:
					arr[i] ^= 0x51;
					break;
				case 3:
					arr[i] ^= 0x4;
					break;
				default:
					arr[i] ^= 0x18;
			}
		}
		return (new String(arr)).intern();
	}
}
