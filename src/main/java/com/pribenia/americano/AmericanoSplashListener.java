package com.pribenia.americano;

/**
 * Callbacks from AmericanoSplashAdapter, delivered on the UI thread.
 */
public interface AmericanoSplashListener {
    /**
     * Closed also follows a splash that fails to show.
     */
    void AmericanoOnSplashAdDisplayed();
    void AmericanoOnSplashAdClosed();
}
