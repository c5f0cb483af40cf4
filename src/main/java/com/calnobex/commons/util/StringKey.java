package com.calnobex.commons.util;

/** A localizable text, named by its key. */
public interface StringKey {
	String getString();
}
