package com.calnobex.commmons.io.searchengine;

/** Lets a class of this package call a constructor meant for it only. */
final class ConstructorAccessToken {
}
