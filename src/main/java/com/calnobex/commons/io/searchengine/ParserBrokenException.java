package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** The page no longer has the form the parser expects. */
public class ParserBrokenException extends IOException {
	public ParserBrokenException() {
		super("the page could not be parsed");
	}
}
