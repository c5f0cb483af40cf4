package com.calnobex.commons.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** String helpers of the commons library. */
public final class StringUtil {
	private StringUtil() {
	}

	/** Says which characters {@link #remove(String, CharacterEraser)} drops. */
	public abstract static class CharacterEraser {
		public abstract boolean erase(char character);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String getStringOrEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String remove(String s, final char removed) {
		return remove(s, new CharacterEraser() {
			public boolean erase(char character) {
				return character == removed;
			}
		});
	}

	public static String remove(String s, CharacterEraser eraser) {
		StringBuilder result = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (!eraser.erase(c)) {
				result.append(c);
			}
		}
		return result.toString();
	}

	/** The URL without its protocol: host, port, path and query. */
	public static String removeProtocol(UnicodeURL url) {
		String s = url.toString();
		return s.substring(s.indexOf("://") + 3);
	}

	public static String removeWWW(UnicodeURL url) {
		return removeWWW(removeProtocol(url));
	}

	/** The text without a leading "www." (after the protocol, where it has one). */
	public static String removeWWW(String s) {
		int start = s.indexOf("://") + 3;
		if (start < 3) {
			start = 0;
		}
		return s.regionMatches(true, start, "www.", 0, 4) ? s.substring(0, start) + s.substring(start + 4) : s;
	}

	public static String removeTrailingSlash(String s) {
		return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	/** The parts of the text between separators, empty parts left out. */
	public static List<String> split(String s, char separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator) {
				if (i > start) {
					parts.add(s.substring(start, i));
				}
				start = i + 1;
			}
		}
		return parts;
	}

	public static String[] stringCollectionToArray(Collection<String> strings) {
		return strings.toArray(new String[strings.size()]);
	}

	/** The words joined by single spaces. */
	public static String mergeWords(String[] words) {
		return String.join(" ", words);
	}

	/** The URL-encoded (UTF-8) text decoded. */
	public static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	public static String toString(UnicodeURL url) {
		return url.toString();
	}
}
