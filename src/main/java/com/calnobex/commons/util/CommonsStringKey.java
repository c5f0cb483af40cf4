package com.calnobex.commons.util;

/** A text of the commons library: its key, with the values it is formatted with. */
public class CommonsStringKey implements StringKey {
	private final String key;
	private final Object[] values;

	public CommonsStringKey(String key, Object... values) {
		this.key = key;
		this.values = values;
	}

	public String getString() {
		return values.length == 0 ? key : String.format(key, values);
	}

	public String toString() {
		return getString();
	}
}
