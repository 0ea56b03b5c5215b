/*
 * Shows only the activity_about layout; it reads no intent extras, keeps no state and handles no
 * menu or buttons itself.
 */
package com.zalletia.howard.exchange_rate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen, opened from MainActivity's menu and from setting.
 */
public class about extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
