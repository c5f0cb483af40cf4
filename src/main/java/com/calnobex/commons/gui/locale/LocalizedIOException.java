package com.calnobex.commons.gui.locale;

import com.calnobex.commons.util.StringKey;

import java.io.IOException;

/** An IOException whose message is a localizable text. */
public class LocalizedIOException extends IOException {
	public LocalizedIOException(StringKey key) {
		super(key.getString());
	}
}
