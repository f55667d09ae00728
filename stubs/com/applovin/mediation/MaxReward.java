/*
 * Stand-in for the MAX SDK's MaxReward: the reward a rewarded ad grants.
 */
package com.applovin.mediation;

/**
 * No label or amount here, unlike the real MaxReward.
 */
public class MaxReward {
}
