/*
 * Stand-in for Google's User Messaging Platform form error; the stand-in never fails, so it makes
 * none.
 */
package com.google.android.ump;

public abstract class FormError {

    public abstract int getErrorCode();

    public abstract String getMessage();
}
