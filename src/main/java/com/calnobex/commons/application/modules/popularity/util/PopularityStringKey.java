package com.calnobex.commons.application.modules.popularity.util;

import com.calnobex.commons.util.CommonsStringKey;
import com.calnobex.commons.util.StringKey;
import com.calnobex.commons.util.StringKeyStorage;

/** A text of the popularity module. */
public class PopularityStringKey extends CommonsStringKey {
	private final String key;

	public PopularityStringKey(String key) {
		super(key);
		this.key = key;
	}

	/** This key formatted with the values of the storage. */
	public StringKey createExtension(StringKeyStorage storage) {
		return new CommonsStringKey(key, storage.getValues());
	}
}
