/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: it never has an ad to show.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
