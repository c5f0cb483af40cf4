/*
 * Declares a package-private class with no members.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

class EmptyAnalyzerHolder {
}
