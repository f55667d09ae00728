/*
 * Stand-in for Play in-app review's ReviewInfo, which lets one review flow start.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
