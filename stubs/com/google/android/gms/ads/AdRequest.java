/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: it never has an ad to show.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
