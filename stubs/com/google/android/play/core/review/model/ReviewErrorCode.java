/*
 * Stand-in for Play in-app review's error code annotation.
 */
package com.google.android.play.core.review.model;

public @interface ReviewErrorCode {
}
