/*
 * Uses the view only for its context; LENGTH_LONG takes Toast's value, not Material's own.
 */
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for Material's Snackbar, which no registry here serves: the message shows as a toast.
 */
public class Snackbar {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    public void show() {
        toast.show();
    }
}
