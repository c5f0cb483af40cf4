package com.calnobex;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.pagereader.PageReader;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Date;

/** Checks one factor of a site; its type names the factor and the service that gives it. */
public abstract class FactorAnalyzer<T> {
	protected final SearchEngineFactorType<T> factorType;

	protected FactorAnalyzer(SearchEngineFactorType<T> factorType) {
		this.factorType = factorType;
	}

	public abstract T check(PageReader pageReader, SearchEngineManager manager, Logger logger, UnicodeURL url, boolean flag, Date date) throws IOException, InterruptedException;

	/** The factor's answer to a failed request; by default none: the failure is thrown on. */
	protected T handleException(Exception e, UnicodeURL url, String content) throws IOException {
		throw e instanceof IOException ? (IOException) e : IOUtils.throwIOException(e);
	}

	public String getFactorServiceDomain() {
		return factorType.getServiceDomain();
	}
}
