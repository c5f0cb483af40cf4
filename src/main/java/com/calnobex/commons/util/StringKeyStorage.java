package com.calnobex.commons.util;

/** Values that a StringKey is formatted with. */
public interface StringKeyStorage {
	Object[] getValues();

	/** Values known when the key is made. */
	class Fixed implements StringKeyStorage {
		private final Object[] values;

		public Fixed(Object... values) {
			this.values = values;
		}

		public Object[] getValues() {
			return values;
		}
	}
}
