/*
 * Stand-in for the MAX SDK's MaxError: a failed load or show.
 */
package com.applovin.mediation;

/**
 * No code or message here, unlike the real MaxError.
 */
public class MaxError {
}
