// Small stand-in for the outside ad library of this package, written for this project.
package com.google.android.gms.ads;

/** An ad request; carries nothing. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
