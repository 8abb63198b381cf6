// Small stand-in for the outside ad library of this package, written for this project.
package com.facebook.ads;

/** The error given when an ad fails to load. */
public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
