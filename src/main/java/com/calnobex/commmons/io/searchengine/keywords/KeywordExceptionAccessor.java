package com.calnobex.commmons.io.searchengine.keywords;

/** Lets this package build a LocalizedKeywordException. */
final class KeywordExceptionAccessor {
	KeywordExceptionAccessor() {
	}
}
