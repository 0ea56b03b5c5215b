package com.pelvarix.ads;

/** Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: an ad. */
public interface PelvarixAd {
}
