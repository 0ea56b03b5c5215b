/*
 * Declares all five callbacks itself, where Audience Network's inherits four from AdListener.
 */
package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: what a native ad reports. */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
