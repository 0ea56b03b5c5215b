/*
 * Only NO_FILL exists; the stub banner reports nothing else.
 */
package com.pelvarix.ads;

/** Stand-in for the Pelvarix ad SDK, an ad service that cannot be had here: an ad request; there is nothing to refresh. */
public class PelvarixAdRequest {
    public enum PelvarixErrorCode {
        NO_FILL
    }

    public void setEnableAutoRefresh(boolean enable) {
    }
}
