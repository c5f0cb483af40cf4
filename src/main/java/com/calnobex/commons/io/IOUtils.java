package com.calnobex.commons.io;

import java.io.IOException;

public final class IOUtils {
	private IOUtils() {
	}

	/** The cause as an IOException, for the caller to throw. */
	public static IOException throwIOException(Throwable cause) {
		return cause instanceof IOException ? (IOException) cause : new IOException(cause.getMessage(), cause);
	}

	public static IOException throwIOException(String message, Throwable cause) {
		return new IOException(message, cause);
	}
}
