/*
 * Stand-in for Play in-app review's failure; the stand-in flow never fails, so it makes none.
 */
package com.google.android.play.core.review;

import com.google.android.play.core.review.model.ReviewErrorCode;

public abstract class ReviewException extends Exception {

    public abstract @ReviewErrorCode int getErrorCode();
}
