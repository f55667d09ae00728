/*
 * Stand-in for a loaded MAX ad. Its revenue comes from the system property
 * "applovin.revenue.<ad unit id>" (default 0), so a run can give each ad unit its own price.
 */
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;

    private MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = Double.parseDouble(System.getProperty("applovin.revenue." + adUnitId, "0"));
    }

    /**
     * The ad that a load of this unit brings, or null when the unit id is empty or missing.
     */
    public static MaxAd load(String adUnitId, MaxAdFormat format) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return null;
        }
        return new MaxAd(adUnitId, format);
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        // Always "StandIn" here; the real SDK names the network that served the ad.
        return "StandIn";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }
}
