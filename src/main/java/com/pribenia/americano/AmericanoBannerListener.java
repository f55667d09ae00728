package com.pribenia.americano;

/**
 * Callbacks from AmericanoBannerAdapter, delivered on the UI thread.
 */
public interface AmericanoBannerListener {
    /**
     * Called only while the banner is visible; a load that ends after a hide stays silent.
     */
    void AmericanoOnBannerViewDisplayed();
    void AmericanoOnBannerViewAdClosed();
}
