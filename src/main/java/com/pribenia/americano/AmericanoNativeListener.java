/*
 * Callbacks from AmericanoNativeAdapter when its overlay is shown and closed.
 */
package com.pribenia.americano;

public interface AmericanoNativeListener  {
    void AmericanoOnNativeAdDisplayed();
    void AmericanoOnNativeAdClosed();
}
