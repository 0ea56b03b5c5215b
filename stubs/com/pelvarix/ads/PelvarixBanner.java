/*
 * Makes no request: banner ID, size and request are ignored, and all banners share one static fill
 * flag.
 */
package com.pelvarix.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: a banner. loadAd answers on the main thread with NO_FILL, or shows a placeholder ad once a
 * test has called fill(true).
 */
public class PelvarixBanner extends RelativeLayout implements PelvarixAd {
    private static boolean fill;
    private PelvarixAdListener listener;

    public PelvarixBanner(Context context, String bannerId, PelvarixAdSize size) {
        super(context);
    }

    /** Only for tests: whether loads deliver a placeholder ad. */
    public static void fill(boolean deliver) {
        fill = deliver;
    }

    public void setAdListener(PelvarixAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PelvarixAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    TextView ad = new TextView(getContext());
                    ad.setText("Placeholder ad");
                    addView(ad);
                    listener.onPelvarixReceiveAd(PelvarixBanner.this);
                } else {
                    listener.onPelvarixFailedToReceiveAd(PelvarixBanner.this, PelvarixAdRequest.PelvarixErrorCode.NO_FILL);
                }
            }
        });
    }
}
