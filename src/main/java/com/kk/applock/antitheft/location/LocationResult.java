/*
 * Holds one fix's coordinates as decimal strings, as Double.toString produces them.
 */
package com.kk.applock.antitheft.location;

public final class LocationResult {

	public String latitude;
	
	public String longitude;
	
}
