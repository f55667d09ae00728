package com.pribenia.americano;

/**
 * Callbacks from AmericanoRewardVideoAdapter, delivered on the UI thread.
 */
public interface AmericanoRewardVideoListener {
    /**
     * Completed comes before Closed, also when a native stands in.
     */
    void AmericanoOnRewardVideoAdDisplayed();
    void AmericanoOnRewardVideoAdCompleted();
    void AmericanoOnRewardVideoAdClosed();
}
