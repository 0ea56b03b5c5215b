package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: an ad. */
public interface Ad {
}
