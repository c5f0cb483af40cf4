/*
 * Character filter for StringUtil.remove: erase returns true for any non-digit, so only digits
 * survive.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.util.StringUtil.CharacterEraser;

class NonDigitEraser extends CharacterEraser {
	final DiggCountParser parser;

	NonDigitEraser(DiggCountParser diggParser) {
		this.parser = diggParser;
	}

	public boolean erase(char character) {
		return !Character.isDigit(character);
	}
}
