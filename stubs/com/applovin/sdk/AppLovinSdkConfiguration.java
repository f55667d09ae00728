/*
 * Stand-in for the AppLovin MAX SDK's configuration, handed to SdkInitializationListener.
 */
package com.applovin.sdk;

/**
 * Empty here; the real configuration reports things such as the country code.
 */
public class AppLovinSdkConfiguration {
}
