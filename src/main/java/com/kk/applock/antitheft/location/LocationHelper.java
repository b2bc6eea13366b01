/*
 * Declares an empty helper class in the location package.
 */
package com.kk.applock.antitheft.location;

public final class LocationHelper {
}
