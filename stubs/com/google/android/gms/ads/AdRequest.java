package com.google.android.gms.ads;

/** Stand-in for a request to the ad service. */
public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
