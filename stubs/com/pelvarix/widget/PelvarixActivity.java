package com.pelvarix.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: the activity that shows an ad, holding the ad's click URL (the "clickUrl" extra of the
 * intent that starts it), which it hands out once.
 */
public class PelvarixActivity extends Activity {
    private String clickUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickUrl = getIntent().getStringExtra("clickUrl");
    }

    public String getClickUrlAndRemoveClickUrl() {
        String url = clickUrl;
        clickUrl = null;
        return url;
    }
}
