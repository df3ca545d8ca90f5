// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads;

/**
 * Carries nothing: the stand-in ads never make a request.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
