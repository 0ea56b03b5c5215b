/*
 * SMART_BANNER carries no dimensions.
 */
package com.pelvarix.ads;

/** Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: a banner size. */
public class PelvarixAdSize {
    public static final PelvarixAdSize SMART_BANNER = new PelvarixAdSize();
}
