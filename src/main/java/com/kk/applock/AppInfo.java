/*
 * Holds one launchable app's label, launcher class, package, optional category and locked and
 * hidden flags, and orders apps with locked ones first and then by label.
 */
package com.kk.applock;

public final class AppInfo implements Comparable {
	public String packageName;
	public String label;
	public String className;
	public String category;
	public boolean locked;
	public boolean hidden;
	
	public AppInfo(String label, String className, String packageName, String category, boolean locked, boolean hidden) {
		this.label = label;
		this.className = className;
		this.packageName = packageName;
		this.category = category;
		this.locked = locked;
		this.hidden = hidden;
	}

	public final void clear() {
		label = null;
		className = null;
		packageName = null;
		category = null;
		locked = false;
		hidden = false;
	}

	@Override
	public final int compareTo(Object that) {
		AppInfo app = (AppInfo) that;
		// Locked sorts before unlocked; when both share a state the labels decide, so locked "Zoo"
		// precedes unlocked "Apps", and a null label throws.
		return locked && !app.locked ? -1 : !locked && app.locked ? 1 : label.compareTo(app.label);
	}
}
