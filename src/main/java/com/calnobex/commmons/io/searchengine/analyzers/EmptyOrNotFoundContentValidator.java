/*
 * Treats a connection as matching (empty or not found) when its content length is zero or unknown
 * (-1), when its HTTP status is 404, or when reading the status throws.
 */
package com.calnobex.commmons.io.searchengine.analyzers;

import com.calnobex.commons.io.pagereader.ContentValidator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

class EmptyOrNotFoundContentValidator implements ContentValidator
{
    private EmptyOrNotFoundContentValidator()
    {
    }

    public boolean isValid(URLConnection urlConnection) {
        try {
            return urlConnection.getContentLength() <= 0 || (urlConnection instanceof HttpURLConnection && ((HttpURLConnection)urlConnection).getResponseCode() == 404);
        } catch (IOException ignored) {
            return true;
        }
    }
}
