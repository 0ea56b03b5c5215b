/*
 * Makes no network request: every instance ignores its context and placement ID and answers from
 * one static flag shared by all.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: a native banner ad. loadAd answers on the main thread with "No fill", or with a placeholder
 * ad once a test has called fill(true).
 */
public class NativeBannerAd implements Ad {
    private static boolean fill;

    public NativeBannerAd(Context context, String placementId) {
    }

    /** Only for tests: whether loads deliver a placeholder ad. */
    public static void fill(boolean deliver) {
        fill = deliver;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(final LoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill)
                    config.listener.onAdLoaded(NativeBannerAd.this);
                else
                    config.listener.onError(NativeBannerAd.this, new AdError("No fill"));
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * Ignores the views, so taps never reach an ad as they do through Audience Network.
     */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "Placeholder advertiser";
    }

    public String getAdSocialContext() {
        return "Placeholder context";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /** The load configuration: which listener hears the answer. */
    public static class LoadAdConfig {
        NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
