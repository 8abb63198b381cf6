// Small stand-in for the outside ad library of this package, written for this project.
package com.google.android.gms.ads;

/** The error given when an ad fails to load. */
public class LoadAdError {
}
