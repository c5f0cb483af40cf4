package com.calnobex.commmons.io.searchengine.keywords;

import com.calnobex.commons.util.StringUtil;

/** Erases all but the digits of a number of searches (its thousands separators). */
class CharRemovalFilter extends StringUtil.CharacterEraser {
	public boolean erase(char character) {
		return !Character.isDigit(character);
	}
}
