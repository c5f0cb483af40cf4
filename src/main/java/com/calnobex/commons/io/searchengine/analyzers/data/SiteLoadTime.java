package com.calnobex.commons.io.searchengine.analyzers.data;

/** A site's load time in milliseconds and the percentage of sites that are slower; -1 when the service has no data. */
public class SiteLoadTime implements Comparable<SiteLoadTime> {
	private final int loadTime;
	private final int slowerSitesPercent;

	public SiteLoadTime(int loadTime, int slowerSitesPercent) {
		this.loadTime = loadTime;
		this.slowerSitesPercent = slowerSitesPercent;
	}

	public static SiteLoadTime createNoDataSiteLoadTime() {
		return new SiteLoadTime(-1, -1);
	}

	public String toString() {
		return loadTime + " ms, slower than " + slowerSitesPercent + "%";
	}

	public int compareTo(SiteLoadTime other) {
		return Integer.compare(loadTime, other.loadTime);
	}
}
