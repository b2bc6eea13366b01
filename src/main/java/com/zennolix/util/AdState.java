/*
 * Load lifecycle states that AdLoader and its callbacks move between.
 */
package com.zennolix.util;

public enum AdState {
	NONE, LOADED, FAILED, LOADING
}
