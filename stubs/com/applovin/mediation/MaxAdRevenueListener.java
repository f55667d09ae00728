/*
 * Stand-in for the MAX SDK's revenue listener, called when an ad is paid for.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
