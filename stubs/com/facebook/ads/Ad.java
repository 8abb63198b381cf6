// Small stand-in for the outside ad library of this package, written for this project.
package com.facebook.ads;

/** An ad, as passed to listener callbacks. */
public interface Ad {
}
