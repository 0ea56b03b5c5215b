/*
 * Carries only a message; Audience Network's AdError also has an error code.
 */
package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: why an ad failed to load. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
