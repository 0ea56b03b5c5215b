/*
 * The stub banner calls only the receive and fail callbacks.
 */
package com.pelvarix.ads;

/** Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: what an ad reports. */
public interface PelvarixAdListener {
    void onPelvarixReceiveAd(PelvarixAd ad);

    void onPelvarixFailedToReceiveAd(PelvarixAd ad, PelvarixAdRequest.PelvarixErrorCode errorCode);

    void onPelvarixPresentScreen(PelvarixAd ad);

    void onPelvarixDismissScreen(PelvarixAd ad);

    void onPelvarixLeaveApplication(PelvarixAd ad);
}
