/*
 * Ignores ad and layout and stays empty, where Audience Network shows an options icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: the ad's options button, left empty. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
