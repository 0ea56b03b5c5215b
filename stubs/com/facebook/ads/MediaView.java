/*
 * Never gets an icon: registerViewForInteraction here ignores it, where Audience Network fills it.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Facebook Audience Network SDK, an ad service that cannot be had here: the view of an ad's icon or media, left empty. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
