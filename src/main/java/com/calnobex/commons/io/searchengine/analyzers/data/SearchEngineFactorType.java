package com.calnobex.commons.io.searchengine.analyzers.data;

/** A kind of site factor: its name and the base URL of the service that gives it (null when a search engine gives it). */
public class SearchEngineFactorType<T> {
	private final String name;
	private final String serviceDomain;

	public SearchEngineFactorType(String name, String serviceDomain) {
		this.name = name;
		this.serviceDomain = serviceDomain;
	}

	public String toString() {
		return name;
	}

	public String getServiceDomain() {
		return serviceDomain;
	}
}
