package com.pribenia.americano;

/**
 * Callbacks from AmericanoIntertitialAdapter, delivered on the UI thread.
 */
public interface AmericanoIntertitialListener {
    /**
     * Closed also follows a show that fails, so every show attempt ends with it.
     */
    void AmericanoOnIntertitialAdDisplayed();
    void AmericanoOnIntertitialAdClosed();
}
